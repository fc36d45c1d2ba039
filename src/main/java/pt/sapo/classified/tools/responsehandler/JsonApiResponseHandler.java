package pt.sapo.classified.tools.responsehandler;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.ResponseHandler;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Reads the JSON body of a 2xx response into the given class. Any other status throws an
 * HttpResponseException, which HttpClient logs before returning null.
 */
public class JsonApiResponseHandler<T> implements ResponseHandler<T> {

    /**
     * Shared by every handler and never reconfigured after creation, which keeps one mapper safe
     * across threads.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final Class<? extends T> type;

    protected JsonApiResponseHandler(Class<? extends T> type) {
        this.type = type;
    }

    @Override
    public T handleResponse(HttpResponse response) throws IOException {
        final StatusLine status = response.getStatusLine();
        // Only 200 to 299 passes; e.g. 404 or 300 throws with its code and reason, and the body is
        // never read.
        if (status.getStatusCode() < HttpStatus.SC_OK || status.getStatusCode() >= HttpStatus.SC_MULTIPLE_CHOICES) {
            throw new HttpResponseException(status.getStatusCode(), status.getReasonPhrase());
        }
        // A body that is not JSON of this type throws here too.
        return MAPPER.readValue(response.getEntity().getContent(), type);
    }

}
