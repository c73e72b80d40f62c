/*
 * Builds a project record from a JSON object with the keys C, Kod and Nm, keeping the two numbers
 * as Long and the name as a string.
 */
package com.talrilix.objects;

import org.json.JSONObject;

public class Project {
	private Long code = null;
	private Long kod = null;
	private String name = null;

	/**
	 * Each key is read in its own try block, so a missing or unconvertible value leaves only that
	 * field null while the others are still filled. A null projectJson leaves all three fields
	 * null.
	 */
	public Project(JSONObject projectJson) {
		try {
			code = projectJson.getLong("C");
		} catch (Exception e) {}
		try {
			kod = projectJson.getLong("Kod");
		} catch (Exception e) {}
		try {
			name = projectJson.getString("Nm");
		} catch (Exception e) {}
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
