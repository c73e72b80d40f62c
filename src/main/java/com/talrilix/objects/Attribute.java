package com.talrilix.objects;

import org.json.JSONObject;

/**
 * A service attribute. Each key is read on its own: a missing or bad key nulls only that field.
 */
public class Attribute {

	private Long code = null;
	private String name = null;

	public Attribute(JSONObject jo) {
		try {this.code = jo.getLong("C"); } catch (Exception e) {this.code = null;}
		try {this.name = jo.getString("Nm"); } catch (Exception e) {this.name = null;}
	}

	public Long getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}
