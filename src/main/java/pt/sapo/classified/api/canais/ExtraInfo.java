/*
 * Binds a metadata JSON object: start_date and end_date become Dates, and every other property is
 * sorted by its JSON type into one of seven maps keyed by property name. Jackson drives this
 * through the date setters and the any-setter, so the maps fill in the order the properties appear
 * in the input. One value can land in two maps; for example, the text "1" goes into both getString
 * and getBoolean. Each map has two getters that return the same live map, and each setter swaps in
 * a whole map.
 */
package pt.sapo.classified.api.canais;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExtraInfo implements Serializable {

    private static final long serialVersionUID = -1700248541720955193L;

    @JsonProperty("start_date")
    private Date startDate;

    @JsonProperty("end_date")
    private Date endDate;


    private Map<String, Integer> getInteger = new HashMap<String, Integer>();

    private Map<String, String> getString = new HashMap<String, String>();

    private Map<String, ClassifiedAPI> getObject = new HashMap<String, ClassifiedAPI>();

    private Map<String, List<String>> getListString = new HashMap<String, List<String>>();

    private Map<String, List<ClassifiedAPI>> getListObject = new HashMap<String, List<ClassifiedAPI>>();

    private Map<String, Date> getDate = new HashMap<String, Date>();

    private Map<String, Boolean> getBoolean = new HashMap<String, Boolean>();

    /**
     * Jackson calls this for every property not bound to startDate or endDate. A whole number goes
     * into getInteger; other numbers and JSON booleans match no branch and are dropped.
     */
    @JsonAnySetter
    private void setGeneric(String name, JsonNode value) {
        // A JSON null arrives here as a null node rather than Java null, so it passes this check
        // but matches no branch and leaves no entry.
        if (value != null) {
            ObjectMapper mapper = new ObjectMapper();

            if (value.isTextual()) {
                // Every text value is kept as a string first, even when the checks below also
                // store it as a date or a boolean.
                getString.put(name, value.asText());
                // String.matches needs the whole text to fit, so only a bare date of four, two and
                // two digits qualifies; text that also carries a time stays a plain string.
                if (value.asText().matches("\\d{4}-\\d{2}-\\d{2}")) {
                    try {
                        // Appending midnight lets the single date-time pattern read a bare date,
                        // giving the start of that day in the JVM default zone. The parser is
                        // lenient by default, so a month of 13 rolls into the next year instead of
                        // failing.
                        getDate.put(name, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(value.asText() + " 00:00:00"));
                    } catch (ParseException e) {
                        // A failed parse only prints the trace: the string entry stays and no date
                        // entry is added.
                        e.printStackTrace();
                    }
                } else if (value.asText().equals("1") || value.asText().equals("0")) {
                    // Only the exact strings "1" and "0" count, giving true and false; text such
                    // as "true" stays only in getString.
                    getBoolean.put(name, value.asText().equals("1"));
                }
            } else if (value.isInt()) {
                // isInt is false for whole numbers beyond the int range, which Jackson holds as
                // long or big-integer nodes, so those leave no entry either.
                getInteger.put(name, value.asInt());
            } else if (value.isObject()) {
                getObject.put(name, mapper.convertValue(value, ClassifiedAPI.class));
            } else if (value.isArray()) {
                // An array may mix strings and objects. Each kind goes to its own list under the
                // same name, and numbers, booleans, nulls and nested arrays inside it are skipped.
                List<String> listStrings = new ArrayList<String>();
                List<ClassifiedAPI> listObjects = new ArrayList<ClassifiedAPI>();

                for (JsonNode valueItem : value) {
                    if (valueItem.isTextual()) {
                        listStrings.add(valueItem.asText());
                    } else if (valueItem.isObject()) {
                        listObjects.add(mapper.convertValue(valueItem, ClassifiedAPI.class));
                    }
                }

                // An empty array, or one holding only skipped items, leaves no entry in either
                // map.
                if (!listStrings.isEmpty()) {
                    getListString.put(name, listStrings);
                }
                if (!listObjects.isEmpty()) {
                    getListObject.put(name, listObjects);
                }
            }
        }
    }

    public Map<String, Integer> getInteger() {
        return getInteger;
    }

    /**
     * Returns the same map as getInteger(). Jackson treats both methods as getters, so serializing
     * writes this map under two property names, and the other map pairs below behave the same way.
     */
    public Map<String, Integer> getGetInteger() {
        return getInteger;
    }

    /**
     * Replaces the map outright. setGeneric puts into whichever map is current, so it must not be
     * null while properties are still being read.
     */
    public void setGetInteger(Map<String, Integer> getInteger) {
        this.getInteger = getInteger;
    }

    public Map<String, String> getString() {
        return getString;
    }

    public Map<String, String> getGetString() {
        return getString;
    }

    public void setGetString(Map<String, String> getString) {
        this.getString = getString;
    }

    public Map<String, ClassifiedAPI> getObject() {
        return getObject;
    }

    public Map<String, ClassifiedAPI> getGetObject() {
        return getObject;
    }

    public void setGetObject(Map<String, ClassifiedAPI> getObject) {
        this.getObject = getObject;
    }

    public Map<String, List<String>> getListString() {
        return getListString;
    }

    public Map<String, List<String>> getGetListString() {
        return getListString;
    }

    public void setGetListString(Map<String, List<String>> getListString) {
        this.getListString = getListString;
    }

    public Map<String, List<ClassifiedAPI>> getListObject() {
        return getListObject;
    }

    public Map<String, List<ClassifiedAPI>> getGetListObject() {
        return getListObject;
    }

    public void setGetListObject(Map<String, List<ClassifiedAPI>> getListObject) {
        this.getListObject = getListObject;
    }

    public Map<String, Date> getDate() {
        return getDate;
    }

    public Map<String, Date> getGetDate() {
        return getDate;
    }

    public void setGetDate(Map<String, Date> getDate) {
        this.getDate = getDate;
    }

    public Map<String, Boolean> getBoolean() {
        return getBoolean;
    }

    public Map<String, Boolean> getGetBoolean() {
        return getBoolean;
    }

    public void setGetBoolean(Map<String, Boolean> getBoolean) {
        this.getBoolean = getBoolean;
    }


    public Date getStartDate() {
        return startDate;
    }

    /**
     * Jackson hands the raw start_date string here; a JSON null clears the date. A failed parse
     * keeps the previous value, which is null on a new object.
     */
    public void setStartDate(String startDate) {
        try {
            // Every "T" and "Z" is removed, turning the shape yyyy-MM-ddTHH:mm:ssZ into
            // "yyyy-MM-dd HH:mm:ss". The UTC marker is dropped, so the time is read in the JVM
            // default zone.
            startDate = StringUtils.replace(startDate, "T", " ");
            startDate = StringUtils.replace(startDate, "Z", "");
            this.startDate = startDate == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(startDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        try {
            endDate = StringUtils.replace(endDate, "T", " ");
            endDate = StringUtils.replace(endDate, "Z", "");
            // Uses the same steps as setStartDate: T and Z are stripped, a null clears the date,
            // and an unparseable value keeps the old one.
            this.endDate = endDate == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return "ExtraInfo [startDate=" + startDate + ", endDate=" + endDate + ", getInteger=" + getInteger + ", getString=" + getString + ", getObject=" + getObject + ", getListString=" + getListString + ", getListObject="
                + getListObject + ", getDate=" + getDate + ", getBoolean=" + getBoolean + "]";
    }

}
