/*
 * The super call compiles only because ListArticleCategoryAPI subtypes List<ArticleCategoryAPI>;
 * List.class alone could not name the element type.
 */
package pt.sapo.classified.tools.responsehandler;

import java.util.List;

import pt.sapo.classified.api.canais.ArticleCategoryAPI;
import pt.sapo.classified.api.canais.ListArticleCategoryAPI;

public class JsonListArticleCategoryApiResponseHandler extends JsonApiResponseHandler<List<ArticleCategoryAPI>> {

    public JsonListArticleCategoryApiResponseHandler() {
        super(ListArticleCategoryAPI.class);
    }

}
