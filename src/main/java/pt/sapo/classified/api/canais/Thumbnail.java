/*
 * Reads a thumbnail object into its url string; any other key in it is ignored, and a missing url
 * leaves null.
 */
package pt.sapo.classified.api.canais;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * Thumbnail of a user returned by canais api.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Thumbnail implements Serializable {

    private static final long serialVersionUID = 6372055108813474212L;

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "Thumbnail [url=" + url + "]";
    }

}
