package com.facebook;

/**
 * Stand-in for the Facebook SDK's request error; of its code, type and message only the message is
 * kept.
 */
public class FacebookRequestError {
    private final String errorMessage;

    public FacebookRequestError(int errorCode, String errorType, String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
