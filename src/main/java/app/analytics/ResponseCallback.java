package app.analytics;

import java.io.IOException;

/**
 * Receives the answer to the deferred deep link request.
 */
public interface ResponseCallback {
    /**
     * status is the HTTP status, error the failure if the request failed, body the response.
     */
    void onDeferredDeepLinkResponse(int status, IOException error, byte[] body);
}
