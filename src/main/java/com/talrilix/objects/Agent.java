/*
 * Holds one record with two Long codes and a name, filled from the JSON keys C, Kod and Nm through
 * its own setters.
 */
package com.talrilix.objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Agent {
	private Long code = null;
	private Long kod = null;
	private String name = null;

	public Agent(JSONObject obj) throws JSONException {
		// Each key is required: a missing or mistyped one throws JSONException, and no object is
		// built.
		setCode(obj.getLong("C"));
		setKod(obj.getLong("Kod"));
		setName(obj.getString("Nm"));
	}

	public Long getCode() {
		return code;
	}

	public Long getKod() {
		return kod;
	}

	public String getName() {
		return name;
	}

	public void setCode(Long code) {
		this.code = code;
	}

	public void setKod(Long kod) {
		this.kod = kod;
	}

	public void setName(String name) {
		this.name = name;
	}
}
