/*
 * Reads a list reply into its total and its items, each an ArticleAPI so the text is kept; other
 * keys, such as a facets object, are ignored.
 */
package pt.sapo.classified.api.canais;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.List;

/**
 * A page of articles returned by canais api.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ListArticleAPI implements Serializable {

    private static final long serialVersionUID = -6164592389720374112L;

    /**
     * Taken from the reply as sent, not counted from items; 0 if the key is missing.
     */
    private int total;
    private List<ArticleAPI> items;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ArticleAPI> getItems() {
        return items;
    }

    public void setItems(List<ArticleAPI> items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "ListArticleAPI [total=" + total + ", items=" + items + "]";
    }

}
