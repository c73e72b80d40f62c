package com.talrilix.objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A company (branch) the user can work in. C, Kod and Nm are required; Prt_Company is null when
 * the key is missing or empty (callers then use C); the address fields read as empty text.
 */
public class Category {

	private String c = null;
	private String code = null;
	private String name = null;
	private String prt_company = null;
	private String cityNm = null;
	private String street = null;
	private String streetNo = null;
	private String tel = null;
	private double registeredBusiness = 0;

	public Category(JSONObject json) throws JSONException {
		this.c = json.getString("C");
		this.code = json.getString("Kod");
		this.name = json.getString("Nm");
		String prtCompany = json.optString("Prt_Company");
		this.prt_company = prtCompany.isEmpty() || prtCompany.equals("null") ? null : prtCompany;
		this.cityNm = json.optString("CityNm");
		this.street = json.optString("Street");
		this.streetNo = json.optString("StreetNo");
		this.tel = json.optString("Tel");
		this.registeredBusiness = json.optDouble("RegisteredBusiness", 0);
	}

	public String getC() {
		return c;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getPrt_company() {
		return prt_company;
	}

	public String getCityNm() {
		return cityNm;
	}

	public String getStreet() {
		return street;
	}

	public String getStreetNo() {
		return streetNo;
	}

	public String getTel() {
		return tel;
	}

	public double getRegisteredBusiness() {
		return registeredBusiness;
	}
}
