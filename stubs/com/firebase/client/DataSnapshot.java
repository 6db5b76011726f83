package com.firebase.client;

import org.json.JSONObject;

/**
 * Stand-in for the Firebase client's DataSnapshot: one node of the JSON database read by Firebase.
 */
public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String name) {
        return new DataSnapshot(value instanceof JSONObject ? ((JSONObject) value).opt(name) : null);
    }

    /**
     * The node's value, or null where the node is missing or JSON null.
     */
    public <T> T getValue(Class<T> valueType) {
        return value == null || value == JSONObject.NULL ? null : valueType.cast(value);
    }
}
