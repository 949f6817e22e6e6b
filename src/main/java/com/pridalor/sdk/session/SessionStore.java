package com.pridalor.sdk.session;

import java.util.HashMap;

/**
 * Process-wide store handing objects from the SDK to the activities it starts.
 */
public class SessionStore {
    private static SessionStore instance;
    private final HashMap<String, Object> values = new HashMap<String, Object>();

    public static SessionStore getInstance() {
        if (instance == null) {
            instance = new SessionStore();
        }
        return instance;
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public boolean has(String key) {
        return values.containsKey(key);
    }

    public Object get(String key) {
        return values.get(key);
    }
}
