/*
 * Reads a list reply into its total, its items as ClassifiedAPI, and the facet counts as Facets;
 * keys with no property here are ignored.
 */
package pt.sapo.classified.api.canais;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

/**
 * A page of classifieds returned by canais api, with the facet counts of the search.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ListClassifiedAPI implements Serializable {

    private static final long serialVersionUID = 3305729816734410871L;

    /**
     * Taken from the reply as sent, not counted from items.
     */
    private int total;
    private List<ClassifiedAPI> items;
    /**
     * Null when the reply has no facets; in the tests its fields read as a map like category to
     * {cars=2}.
     */
    private Facets facets;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ClassifiedAPI> getItems() {
        return items;
    }

    public void setItems(List<ClassifiedAPI> items) {
        this.items = items;
    }

    public Facets getFacets() {
        return facets;
    }

    public void setFacets(Facets facets) {
        this.facets = facets;
    }

    @Override
    public String toString() {
        return "ListClassifiedAPI [total=" + total + ", items=" + items + ", facets=" + facets + "]";
    }

}
