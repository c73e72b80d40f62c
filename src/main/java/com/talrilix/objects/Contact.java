/*
 * Reads a contact from JSON. Only Nm is required, and all other keys are grouped into two
 * best-effort try blocks.
 */
package com.talrilix.objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Contact {

	private Long code = null;
	private String name = null;
	private Long swSug = null;
	private Long kod = null;
	private String mobile = null;
	private String telephone = null;
	private String fax = null;
	private String address = null;

	public Contact(JSONObject obj) throws JSONException {
		// If IdxC is missing, SwSug is not read either, leaving both code and swSug null.
		try {
			code = obj.getLong("IdxC");
			setSwSug(obj.getLong("SwSug"));
		} catch (Exception e) {
		}
		// The one key read outside a try; a missing Nm throws JSONException to the caller.
		name = obj.getString("Nm");
		try {
			// These reads run in order and stop at the first failure. For example, if Phone is
			// absent, telephone, fax and address all stay null even when Fax and Address exist.
			kod = obj.getLong("Kod");
			mobile = obj.getString("CellPhone");
			telephone = obj.getString("Phone");
			fax = obj.getString("Fax");
			address = obj.getString("Address");
		} catch (Exception e) {
		}
	}

	public String getAddress() {
		return address;
	}

	public Long getCode() {
		return code;
	}

	public String getFax() {
		return fax;
	}

	public Long getKod() {
		return kod;
	}

	public String getMobile() {
		return mobile;
	}

	public String getName() {
		return name;
	}

	public Long getSwSug() {
		return swSug;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCode(Long code) {
		this.code = code;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public void setKod(Long kod) {
		this.kod = kod;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSwSug(Long swSug) {
		this.swSug = swSug;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
}
