/*
 * Binds the facet fields JSON object. Each property whose value is an object becomes a map from
 * term to count, stored under the property name. Non-object values are skipped, and a repeated
 * name replaces the earlier map.
 */
package pt.sapo.classified.api.canais;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class FacetsFields implements Serializable {

    private static final long serialVersionUID = -2741173008240318335L;

    private Map<String, Map<String, Integer>> fields = new HashMap<String, Map<String, Integer>>();

    @JsonAnySetter
    private void setGeneric(String name, JsonNode value) {
        if (value != null && value.isObject()) {
            ObjectMapper mapper = new ObjectMapper();
            // The cast is unchecked: the values keep the types Jackson picks for each JSON value,
            // such as Integer for small whole numbers and Long for larger ones.
            Map<String, Integer> values = (Map<String, Integer>) mapper.convertValue(value, HashMap.class);
            fields.put(name, values);
        }
    }

    public Map<String, Map<String, Integer>> getFields() {
        return fields;
    }

    public void setFields(Map<String, Map<String, Integer>> fields) {
        this.fields = fields;
    }

    @Override
    public String toString() {
        return "FacetsFields [fields=" + fields + "]";
    }

}
