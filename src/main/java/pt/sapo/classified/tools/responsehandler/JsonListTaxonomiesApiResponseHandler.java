/*
 * Reads a 2xx term array; ListTaxonomieAPI must subtype List<SimpleTaxonomie> for the super call
 * to compile.
 */
package pt.sapo.classified.tools.responsehandler;

import java.util.List;

import pt.sapo.classified.api.canais.ListTaxonomieAPI;
import pt.sapo.classified.api.canais.SimpleTaxonomie;

public class JsonListTaxonomiesApiResponseHandler extends JsonApiResponseHandler<List<SimpleTaxonomie>> {

    public JsonListTaxonomiesApiResponseHandler() {
        super(ListTaxonomieAPI.class);
    }

}
