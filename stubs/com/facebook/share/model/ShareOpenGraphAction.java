package com.facebook.share.model;

import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Facebook SDK's share action content: its values by key.
 */
public class ShareOpenGraphAction {
    private final Map<String, Object> values;

    public ShareOpenGraphAction(Map<String, Object> values) {
        this.values = values;
    }

    public Set<String> keySet() {
        return values.keySet();
    }

    public Object get(String key) {
        return values.get(key);
    }
}
