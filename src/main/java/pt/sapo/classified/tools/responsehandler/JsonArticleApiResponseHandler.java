/*
 * Reads a 2xx body as one ArticleAPI, text included; other statuses throw.
 */
package pt.sapo.classified.tools.responsehandler;

import pt.sapo.classified.api.canais.ArticleAPI;

public class JsonArticleApiResponseHandler extends JsonApiResponseHandler<ArticleAPI> {

    public JsonArticleApiResponseHandler() {
        super(ArticleAPI.class);
    }

}
