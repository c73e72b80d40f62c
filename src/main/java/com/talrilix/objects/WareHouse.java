package com.talrilix.objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A warehouse row: C and Nm read as strings, both required.
 */
public class WareHouse {

	private String code = null;
	private String name = null;

	public WareHouse(JSONObject json) throws JSONException {
		this.code = json.getString("C");
		this.name = json.getString("Nm");
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}
