/*
 * Reads a 2xx list reply as a ListUserAPI; other statuses throw.
 */
package pt.sapo.classified.tools.responsehandler;

import pt.sapo.classified.api.canais.ListUserAPI;

public class JsonListUserApiResponseHandler extends JsonApiResponseHandler<ListUserAPI> {

    public JsonListUserApiResponseHandler() {
        super(ListUserAPI.class);
    }

}
