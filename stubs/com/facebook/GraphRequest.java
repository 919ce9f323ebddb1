package com.facebook;

/**
 * Stand-in for the Facebook SDK's Graph request type; only its response callback is used here.
 */
public class GraphRequest {
    /** Stand-in for the request's callback: receives the finished response. */
    public interface Callback {
        void onCompleted(GraphResponse response);
    }
}
