/*
 * Reads a 2xx list reply as a ListArticleAPI; other statuses throw.
 */
package pt.sapo.classified.tools.responsehandler;

import pt.sapo.classified.api.canais.ListArticleAPI;

public class JsonListArticleApiResponseHandler extends JsonApiResponseHandler<ListArticleAPI> {

    public JsonListArticleApiResponseHandler() {
        super(ListArticleAPI.class);
    }

}
