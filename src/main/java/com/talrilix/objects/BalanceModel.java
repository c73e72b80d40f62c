package com.talrilix.objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An item model of the balance filter: C and Nm, both required.
 */
public class BalanceModel {

	private Long code = null;
	private String name = null;

	public BalanceModel(JSONObject obj) throws JSONException {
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
