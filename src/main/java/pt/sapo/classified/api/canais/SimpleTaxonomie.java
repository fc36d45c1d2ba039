/*
 * Reads one taxonomy term into its slug and title, the base that ArticleCategoryAPI extends; a
 * term list reads as a list of these.
 */
package pt.sapo.classified.api.canais;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * A taxonomy term returned by canais api.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class SimpleTaxonomie implements Serializable {

    private static final long serialVersionUID = -1428690133536291707L;

    private String slug;
    /**
     * Null for a term that carries only a slug.
     */
    private String title;

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "SimpleTaxonomie [slug=" + slug + ", title=" + title + "]";
    }

}
