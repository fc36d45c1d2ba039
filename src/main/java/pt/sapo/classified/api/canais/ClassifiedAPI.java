/*
 * Maps one content object of the API's JSON onto bean properties that Jackson sets by key,
 * ignoring keys with no property here. The nested metadata and taxonomies objects are handed to
 * ExtraInfo and Taxonomies. ArticleAPI adds the text, and the list replies hold several of these.
 */
package pt.sapo.classified.api.canais;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * Classified class to map a content returned by canais api. Metadata objects and taxonomy terms
 * are read into this class too.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClassifiedAPI implements Serializable {

    private static final long serialVersionUID = 4419513760288143120L;

    /**
     * An int, so it is written even when 0 and stays 0 when the reply has no id.
     */
    private int id;
    private String title;
    private String slug;
    private ExtraInfo metadata;
    private Taxonomies taxonomies;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public ExtraInfo getMetadata() {
        return metadata;
    }

    public void setMetadata(ExtraInfo metadata) {
        this.metadata = metadata;
    }

    public Taxonomies getTaxonomies() {
        return taxonomies;
    }

    public void setTaxonomies(Taxonomies taxonomies) {
        this.taxonomies = taxonomies;
    }

    /**
     * Nested objects print through their own toString.
     */
    @Override
    public String toString() {
        return "ClassifiedAPI [id=" + id + ", title=" + title + ", slug=" + slug + ", metadata=" + metadata + ", taxonomies=" + taxonomies + "]";
    }

}
