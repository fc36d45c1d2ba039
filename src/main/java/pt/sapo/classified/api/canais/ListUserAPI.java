/*
 * Reads a list reply into its total and its items, each mapped as a UserAPI; any other key, such
 * as facets, is ignored.
 */
package pt.sapo.classified.api.canais;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

/**
 * A page of users returned by canais api.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ListUserAPI implements Serializable {

    private static final long serialVersionUID = 1907251484532980645L;

    /**
     * Taken from the reply as sent, not counted from items; 0 if absent.
     */
    private int total;
    private List<UserAPI> items;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<UserAPI> getItems() {
        return items;
    }

    public void setItems(List<UserAPI> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "ListUserAPI [total=" + total + ", items=" + items + "]";
    }

}
