/*
 * Reads a card company from the JSON keys C, IdxKupa and Nm into fields with getters and setters.
 * C and Nm are required and throw JSONException if absent.
 */
package com.talrilix.objects;

import org.json.JSONException;
import org.json.JSONObject;

public class CardCompany {

	private Long code = null;
	private Long idxKupa = null;
	private String name = null;

	public CardCompany(JSONObject obj) throws JSONException {
		code = obj.getLong("C");
		// IdxKupa is optional: any failure while reading it is swallowed and the field stays null,
		// so callers must handle a null from getIdxKupa.
		try {
			idxKupa = obj.getLong("IdxKupa");
		} catch (Exception e) {
		}
		name = obj.getString("Nm");
	}

	public Long getCode() {
		return code;
	}

	public Long getIdxKupa() {
		return idxKupa;
	}

	public String getName() {
		return name;
	}

	public void setCode(Long code) {
		this.code = code;
	}

	public void setIdxKupa(Long idxKupa) {
		this.idxKupa = idxKupa;
	}

	public void setName(String name) {
		this.name = name;
	}

}
