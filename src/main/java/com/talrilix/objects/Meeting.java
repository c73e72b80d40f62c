package com.talrilix.objects;

import org.json.JSONObject;

/**
 * A meeting of a customer. The list rows carry PgishaC, Date, Hour, TypeName and Remark; a full
 * row (fill) carries the keys the update sends: PgishaC, D, Hour, Long, SugPeilot and
 * SwStatusPgisha (spinner positions), Mikom, Nachecho, TeurPgisha, Cikom, Dact, Hact. Text is read
 * like getString, so a JSON null reads as "null"; a missing key reads as empty text.
 */
public class Meeting {

	private String code = null;
	private String date = null;
	private String hour = null;
	private String long_ = null;
	private String type = null;
	private String state_id = null;
	private String where = null;
	private String who = null;
	private String remark = null;
	private String summary = null;
	private String follow_up_at = null;
	private String time = null;

	public Meeting() {
	}

	/**
	 * A list row.
	 */
	public Meeting(JSONObject json) {
		this.code = json.optString("PgishaC");
		this.date = json.optString("Date");
		this.hour = json.optString("Hour");
		this.type = json.optString("TypeName");
		this.remark = json.optString("Remark");
	}

	/**
	 * Reads a full row; the two spinner positions default to "0".
	 */
	public void fill(JSONObject json) {
		this.code = json.optString("PgishaC");
		this.date = json.optString("D");
		this.hour = json.optString("Hour");
		this.long_ = json.optString("Long");
		this.type = json.optString("SugPeilot", "0");
		this.state_id = json.optString("SwStatusPgisha", "0");
		this.where = json.optString("Mikom");
		this.who = json.optString("Nachecho");
		this.remark = json.optString("TeurPgisha");
		this.summary = json.optString("Cikom");
		this.follow_up_at = json.optString("Dact");
		this.time = json.optString("Hact");
	}

	public String getCode() {
		return code;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getHour() {
		return hour;
	}

	public void setHour(String hour) {
		this.hour = hour;
	}

	public String getLong_() {
		return long_;
	}

	public void setLong_(String long_) {
		this.long_ = long_;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getState_id() {
		return state_id;
	}

	public void setState_id(String state_id) {
		this.state_id = state_id;
	}

	public String getWhere() {
		return where;
	}

	public void setWhere(String where) {
		this.where = where;
	}

	public String getWho() {
		return who;
	}

	public void setWho(String who) {
		this.who = who;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getFollow_up_at() {
		return follow_up_at;
	}

	public void setFollow_up_at(String follow_up_at) {
		this.follow_up_at = follow_up_at;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
