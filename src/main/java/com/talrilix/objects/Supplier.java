package com.talrilix.objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A supplier. From a JSON row C, Kod and Nm are required; the contact fields (Pelefon, Tel, Fax,
 * Address, City, Group_Nm) are optional and read as empty text when missing. mCode is the
 * supplier number given by the quick procurement list, where Kod is a text.
 */
public class Supplier {

	private Long code = null;
	private Long kod = null;
	private String mCode = null;
	private String name = null;
	private String mobile = null;
	private String telephone = null;
	private String fax = null;
	private String address = null;
	private String city = null;
	private String group = null;

	public Supplier(long code, String name, String mCode) {
		this.code = code;
		this.name = name;
		this.mCode = mCode;
	}

	public Supplier(JSONObject json) throws JSONException {
		this.code = json.getLong("C");
		this.kod = json.getLong("Kod");
		this.name = json.getString("Nm");
		this.mobile = json.optString("Pelefon");
		this.telephone = json.optString("Tel");
		this.fax = json.optString("Fax");
		this.address = json.optString("Address");
		this.city = json.optString("City");
		this.group = json.optString("Group_Nm");
	}

	public Long getCode() {
		return code;
	}

	public Long getKod() {
		return kod;
	}

	public String getmCode() {
		return mCode;
	}

	public String getName() {
		return name;
	}

	public String getMobile() {
		return mobile;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getFax() {
		return fax;
	}

	public String getAddress() {
		return address;
	}

	public String getCity() {
		return city;
	}

	public String getGroup() {
		return group;
	}
}
