/*
 * Holds the data object of a save-content reply; Jackson fills the single id through its setter
 * and skips any other key.
 */
package pt.sapo.classified.api.canais;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * Data payload of an APIResponse: the id of the saved content.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class APIResponseData implements Serializable {

    private static final long serialVersionUID = -8851427740193127367L;

    /**
     * A reply without an id key leaves this at 0.
     */
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "APIResponseData [id=" + id + "]";
    }

}
