package com.talrilix.objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A city of the customer form: C and Nm, both required.
 */
public class City {

	private Long code = null;
	private String name = null;

	public City(JSONObject obj) throws JSONException {
		this.code = obj.getLong("C");
		this.name = obj.getString("Nm");
	}

	public Long getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}
