/*
 * Envelope for an API reply: a success flag plus the payload as APIResponseData. Unknown keys are
 * ignored on read, a missing success reads as false, and a null data is left out when written.
 */
package pt.sapo.classified.api.canais;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class APIResponse implements Serializable {

    private static final long serialVersionUID = 2690156262965845253L;


    private boolean success;

    private APIResponseData data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public APIResponseData getData() {
        return data;
    }

    public void setData(APIResponseData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "APIResponse [success=" + success + ", data=" + data + "]";
    }

}
