package pt.sapo.classified.api.canais;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * An article category returned by canais api: a taxonomy term like any other.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArticleCategoryAPI extends SimpleTaxonomie {

    private static final long serialVersionUID = 5811737281043869526L;

    /**
     * Adds nothing to SimpleTaxonomie except the class name shown here.
     */
    @Override
    public String toString() {
        return "ArticleCategoryAPI [slug=" + getSlug() + ", title=" + getTitle() + "]";
    }

}
