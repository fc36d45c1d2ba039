/*
 * Reads a 2xx body as one ClassifiedAPI; any other status throws.
 */
package pt.sapo.classified.tools.responsehandler;

import pt.sapo.classified.api.canais.ClassifiedAPI;

public class JsonClassifiedApiResponseHandler extends JsonApiResponseHandler<ClassifiedAPI> {

    public JsonClassifiedApiResponseHandler() {
        super(ClassifiedAPI.class);
    }

}
