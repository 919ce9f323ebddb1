/*
 * IOException whose message appends the code, e.g. "timeout" with 504 becomes "timeout, status
 * code: 504".
 */
package app.imagedecode;

import java.io.IOException;

public final class StatusCodeException extends IOException {
    private static final long serialVersionUID = 1L;

    public StatusCodeException(String message, int statusCode, Throwable e) {
        super(message + ", status code: " + statusCode, e);
    }
}
