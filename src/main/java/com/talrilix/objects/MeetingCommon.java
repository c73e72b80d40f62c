package com.talrilix.objects;

import org.json.JSONObject;

/**
 * A meeting of the list of all meetings: a Meeting that also names its customer and user. A list
 * row gives the customer's name (CustomerNm) and the user's (UserNm); a full row gives the
 * customer's code (IdxC), the value the update sends.
 */
public class MeetingCommon extends Meeting {

	private String customer = null;
	private String user = null;

	public MeetingCommon() {
	}

	public MeetingCommon(JSONObject json) {
		super(json);
		this.customer = json.optString("CustomerNm");
		this.user = json.optString("UserNm");
	}

	@Override
	public void fill(JSONObject json) {
		super.fill(json);
		this.customer = json.optString("IdxC");
		this.user = json.optString("UserNm");
	}

	public String getCustomer() {
		return customer;
	}

	public void setCustomer(String customer) {
		this.customer = customer;
	}

	public String getUser() {
		return user;
	}
}
