/*
 * Reads a 2xx list reply, facets included, as a ListClassifiedAPI; other statuses throw.
 */
package pt.sapo.classified.tools.responsehandler;

import pt.sapo.classified.api.canais.ListClassifiedAPI;

public class JsonListClassifiedApiResponseHandler extends JsonApiResponseHandler<ListClassifiedAPI> {

    public JsonListClassifiedApiResponseHandler() {
        super(ListClassifiedAPI.class);
    }

}
