/*
 * Holds a transaction type's Kod and Nm. The constructor throws JSONException when either key is
 * missing or mistyped, so it never returns a half-filled object.
 */
package com.talrilix.objects;

import org.json.JSONException;
import org.json.JSONObject;

public class TransactionType {

	private Long kod = null;
	private String name = null;
	
	public TransactionType(JSONObject jo) throws JSONException {
			this.kod = jo.getLong("Kod");
			this.name = jo.getString("Nm");
	}

	public Long getKod() {
		return kod;
	}

	public String getName() {
		return name;
	}

	public void setKod(Long kod) {
		this.kod = kod;
	}

	public void setName(String name) {
		this.name = name;
	}
	
}
