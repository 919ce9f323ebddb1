package com.facebook;

/**
 * Stand-in for the Facebook SDK's unchecked exception.
 */
public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }

    public FacebookException(String message, Throwable cause) {
        super(message, cause);
    }
}
