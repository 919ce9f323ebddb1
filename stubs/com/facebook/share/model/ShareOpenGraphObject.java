package com.facebook.share.model;

import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Facebook SDK's shared Open Graph object: its values by key.
 */
public class ShareOpenGraphObject {
    private final Map<String, Object> values;

    public ShareOpenGraphObject(Map<String, Object> values) {
        this.values = values;
    }

    public Set<String> keySet() {
        return values.keySet();
    }

    public Object get(String key) {
        return values.get(key);
    }
}
