/*
 * Wraps the facets part of an API response and holds its fields object as FacetsFields. Unknown
 * keys are ignored on read, and a null fields is left out on write.
 */
package pt.sapo.classified.api.canais;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * Facets class to map content returned by canais api
 * 
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Facets implements Serializable {

    private static final long serialVersionUID = 8009826019797770208L;

    private FacetsFields fields;

    public FacetsFields getFields() {
        return fields;
    }

    public void setFields(FacetsFields fields) {
        this.fields = fields;
    }

    @Override
    public String toString() {
        return "Facets [fields=" + fields + "]";
    }

}
