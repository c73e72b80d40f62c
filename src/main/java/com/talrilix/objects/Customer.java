/*
 * Holds one customer record, made empty, from a code and name, as a copy of another, or from a
 * server JSON row, and turned to and from Gson text. The JSON constructor stops on a missing C or
 * Nm and otherwise reads each key on its own through optString or optLong, so one odd value never
 * spoils the rest. The copy constructor and the Gson round trip both carry all eighteen fields.
 */
package com.talrilix.objects;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A customer (also used for the users of the "care by" list). From a JSON row C and Nm are
 * required; the other keys are optional: missing text reads as empty, a missing number as null.
 * serialize/deserialize keep the whole object as Gson text for the local drafts.
 */
public class Customer {

	/**
	 * code holds the row's C as text, while kod is the separate numeric Kod key.
	 */
	private String code = null;
	private Long kod = null;
	private String name = null;
	private Long osek = null;
	private String tel = null;
	private String pelefon = null;
	private String address = null;
	private String city = null;
	private Long cityC = null;
	private Long idxGrp = null;
	private String groupNm = null;
	private Long mhrC = null;
	private String mhrNm = null;
	private Long sochen = null;
	private String sochenNm = null;
	private String remIdx = null;
	private String remark = null;
	private Double aczDis = null;

	/**
	 * Gson's deserialize builds the object through this constructor, so every field starts null
	 * before the text fills it.
	 */
	public Customer() {
	}

	public Customer(String code, String name) {
		this.code = code;
		this.name = name;
	}

	/**
	 * A field by field copy.
	 */
	public Customer(Customer other) {
		// Every field has to be listed here, and a field added to the class but not here comes out
		// null in copies. The values are Strings, Longs and a Double, none of which can change, so
		// the copy can be edited without touching the original.
		this.code = other.code;
		this.kod = other.kod;
		this.name = other.name;
		this.osek = other.osek;
		this.tel = other.tel;
		this.pelefon = other.pelefon;
		this.address = other.address;
		this.city = other.city;
		this.cityC = other.cityC;
		this.idxGrp = other.idxGrp;
		this.groupNm = other.groupNm;
		this.mhrC = other.mhrC;
		this.mhrNm = other.mhrNm;
		this.sochen = other.sochen;
		this.sochenNm = other.sochenNm;
		this.remIdx = other.remIdx;
		this.remark = other.remark;
		this.aczDis = other.aczDis;
	}

	public Customer(JSONObject json) throws JSONException {
		// getString also accepts a numeric C and gives its text, e.g. 17 becomes "17".
		this.code = json.getString("C");
		this.name = json.getString("Nm");
		this.kod = optLong(json, "Kod");
		this.osek = optLong(json, "Osek");
		// A key whose JSON value is null reads as the text "null" here, while the number fields
		// below read it as null.
		this.tel = json.optString("Tel");
		this.pelefon = json.optString("Pelefon");
		this.address = json.optString("Address");
		this.city = json.optString("City");
		this.cityC = optLong(json, "CityC");
		this.idxGrp = optLong(json, "Idx_Grp");
		this.groupNm = json.optString("Group_Nm");
		this.mhrC = optLong(json, "MhrC");
		this.mhrNm = json.optString("MhrNm");
		this.sochen = optLong(json, "Sochen");
		this.sochenNm = json.optString("SochenNm");
		this.remIdx = json.optString("RemIdx");
		this.remark = json.optString("Remarks");
		// A present AczDis that is not a number reads as 0 through the fallback, while a numeric
		// text such as "12.5" gives 12.5.
		this.aczDis = json.isNull("AczDis") ? null : json.optDouble("AczDis", 0);
	}

	/**
	 * Gives null for a missing key, a JSON null or text that is not a number; numeric text is
	 * coerced, e.g. "42" gives 42.
	 */
	private static Long optLong(JSONObject json, String key) {
		try {
			return json.isNull(key) ? null : json.getLong(key);
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * Gson leaves null fields out of the text, so deserialize gives them back as null.
	 */
	public String serialize() {
		return new Gson().toJson(this);
	}

	public static Customer deserialize(String text) {
		return new Gson().fromJson(text, Customer.class);
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Long getKod() {
		return kod;
	}

	public void setKod(Long kod) {
		this.kod = kod;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getOsek() {
		return osek;
	}

	public void setOsek(Long osek) {
		this.osek = osek;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getPelefon() {
		return pelefon;
	}

	public void setPelefon(String pelefon) {
		this.pelefon = pelefon;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public Long getCityC() {
		return cityC;
	}

	public void setCityC(Long cityC) {
		this.cityC = cityC;
	}

	public Long getIdxGrp() {
		return idxGrp;
	}

	public void setIdxGrp(Long idxGrp) {
		this.idxGrp = idxGrp;
	}

	public String getGroupNm() {
		return groupNm;
	}

	public void setGroupNm(String groupNm) {
		this.groupNm = groupNm;
	}

	public Long getMhrC() {
		return mhrC;
	}

	public void setMhrC(Long mhrC) {
		this.mhrC = mhrC;
	}

	public String getMhrNm() {
		return mhrNm;
	}

	public void setMhrNm(String mhrNm) {
		this.mhrNm = mhrNm;
	}

	public Long getSochen() {
		return sochen;
	}

	public void setSochen(Long sochen) {
		this.sochen = sochen;
	}

	public String getSochenNm() {
		return sochenNm;
	}

	public void setSochenNm(String sochenNm) {
		this.sochenNm = sochenNm;
	}

	public String getRemIdx() {
		return remIdx;
	}

	public void setRemIdx(String remIdx) {
		this.remIdx = remIdx;
	}

	public String getRemark() {
		return remark;
	}

	public Double getAczDis() {
		return aczDis;
	}
}
