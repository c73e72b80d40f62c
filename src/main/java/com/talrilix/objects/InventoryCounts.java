/*
 * Holds six values read from a JSON object under the same key names: two numbers, CountLines and
 * Page, and four strings. An instance is built either empty and filled through setters, or from
 * JSON. In the JSON case every key is required, because each read throws JSONException on a
 * missing or ill-typed value.
 */
package com.talrilix.objects;

import org.json.JSONException;
import org.json.JSONObject;

public class InventoryCounts {

	private Double CountLines,

	Page;

	private String SfiraDate,

	SfiraRemark,

	SfiraTime,

	StoreNm;

	/**
	 * Leaves all six fields null until the setters fill them.
	 */
	public InventoryCounts() {

	}

	/**
	 * The first failing key ends construction, so no object exists with some JSON fields set and
	 * others missing.
	 */
	public InventoryCounts ( JSONObject obj ) throws JSONException {

		CountLines = obj.getDouble("CountLines");

		Page = obj.getDouble("Page");

		SfiraDate = obj.getString("SfiraDate");

		SfiraRemark = obj.getString("SfiraRemark");

		SfiraTime = obj.getString("SfiraTime");

		StoreNm = obj.getString("StoreNm");

	}

	public  Double getCountLines() {
		return CountLines;
	}

	public  Double getPage() {
		return Page;
	}

	public  String getSfiraDate() {
		return SfiraDate;
	}

	public  String getSfiraRemark() {
		return SfiraRemark;
	}

	public  String getSfiraTime() {
		return SfiraTime;
	}

	public  String getStoreNm() {
		return StoreNm;
	}

	public  void setCountLines(Double countLines) {
		CountLines = countLines;
	}

	public  void setPage(Double page) {
		Page = page;
	}

	public  void setSfiraDate(String sfiraDate) {
		SfiraDate = sfiraDate;
	}

	public  void setSfiraRemark(String sfiraRemark) {
		SfiraRemark = sfiraRemark;
	}

	public  void setSfiraTime(String sfiraTime) {
		SfiraTime = sfiraTime;
	}

	public  void setStoreNm(String storeNm) {
		StoreNm = storeNm;
	}

}
