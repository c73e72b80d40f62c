package com.talrilix.api.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A return cause (code C, name Nm) for refund documents.
 */
public class Cause {

    private Long code;
    private String name;

    public Cause(long code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * C and Nm are both required.
     */
    public static Cause parseFromJSON(JSONObject json) throws JSONException {
        return new Cause(json.getLong("C"), json.getString("Nm"));
    }

    public Long getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
