/*
 * Collects the taxonomies JSON object. Each property whose value is an array of objects becomes a
 * list of ClassifiedAPI under that property name, along with a lookup from each item's slug to the
 * marker "active". Both views are filled together in setGeneric, so as filled there the two maps
 * always share the same keys. Both are read through paired getters that return the same live maps.
 */
package pt.sapo.classified.api.canais;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Taxonomies implements Serializable{


    private static final long serialVersionUID = -5269369528798703673L;

    private Map<String, List<ClassifiedAPI>> getListObjects = new HashMap<String, List<ClassifiedAPI>>();
    /**
     * For each taxonomy name, maps a slug to "active" so that membership can be tested by slug
     * without scanning the list.
     */
    private Map<String, Map<String, String>> getListString = new HashMap<String, Map<String, String>>();


    @JsonAnySetter
    private void setGeneric(String name, JsonNode value) {
        if (value != null) {
            ObjectMapper mapper = new ObjectMapper();
            // Values that are not arrays, including single objects and plain strings, leave no
            // entry.
            if (value.isArray()) {
                List<ClassifiedAPI> listObjects = new ArrayList<ClassifiedAPI>();
                Map<String, String> listStrings = new HashMap<String,String>();
                for (JsonNode valueItem : value) {
                    if (valueItem.isObject()) {
                        ClassifiedAPI obj = mapper.convertValue(valueItem, ClassifiedAPI.class);
                        listObjects.add(obj);
                        // Items sharing a slug keep only one map entry, so the map can hold fewer
                        // entries than the list, which keeps every item in order.
                        listStrings.put(obj.getSlug(), "active");
                    }
                }
                // Only arrays with at least one object add entries; an empty array leaves the name
                // out of both maps.
                if (!listObjects.isEmpty()) {
                    getListObjects.put(name, listObjects);
                }
                if (!listStrings.isEmpty()) {
                    getListString.put(name, listStrings);
                }
            }
        }
    }

    public Map<String, List<ClassifiedAPI>> getListObjects() {
        return getListObjects;
    }

    public Map<String, List<ClassifiedAPI>> getGetListObjects() {
        return getListObjects;
    }

    public void setGetListObjects(Map<String, List<ClassifiedAPI>> getListObjects) {
        this.getListObjects = getListObjects;
    }

    public Map<String, Map<String, String>> getListStrings() {
        return getListString;
    }

    public Map<String, Map<String, String>> getGetListStrings() {
        return getListString;
    }
    
    public void setGetListStrings(Map<String, Map<String, String>> getListString) {
        this.getListString = getListString;
    }

    @Override
    public String toString() {
        return "Taxonomies [getListObjects=" + getListObjects + ", getListString=" + getListString + "]";
    }

}
