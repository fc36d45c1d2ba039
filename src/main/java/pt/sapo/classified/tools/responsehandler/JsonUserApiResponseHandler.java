/*
 * Reads a 2xx body as one UserAPI; other statuses throw.
 */
package pt.sapo.classified.tools.responsehandler;

import pt.sapo.classified.api.canais.UserAPI;

public class JsonUserApiResponseHandler extends JsonApiResponseHandler<UserAPI> {

    public JsonUserApiResponseHandler() {
        super(UserAPI.class);
    }

}
