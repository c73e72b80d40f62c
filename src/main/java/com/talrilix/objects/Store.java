/*
 * Holds a store's code, kod and name strings, built empty, from three values, or from a JSON
 * object.
 */
package com.talrilix.objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Store {

	private String code = null;
	private String kod = null;
	private String name = null;

	public Store(){
		
	}
	public Store(String code, String kod, String name) {
		this.code = code;
		this.kod = kod;
		this.name = name;
	}

	/**
	 * Requires C, Kod and Nm; a missing key throws JSONException out of the constructor, and the
	 * caller gets no Store.
	 */
	public Store(JSONObject json) throws JSONException {
		this.code = null;
		this.kod = null;
		this.name = null;
		this.setCode(json.getString("C"));
		this.setKod(json.getString("Kod"));
		this.setName(json.getString("Nm"));
	}

	public String getCode() {
		return code;
	}

	public String getKod() {
		return kod;
	}

	public String getName() {
		return name;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setKod(String kod) {
		this.kod = kod;
	}

	public void setName(String name) {
		this.name = name;
	}
}
