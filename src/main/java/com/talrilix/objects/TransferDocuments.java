/*
 * Holds one stock transfer between two stores: its C and Doc numbers, date, remarks, source and
 * destination store names and codes, and quantity and money totals. An instance is either built
 * empty and filled through setters, or read in one step from a JSON object.
 */
package com.talrilix.objects;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferDocuments {
	
	private Double StatusKod;           
	private String Status;
	private Double C;
	private Double Doc;
	private String Date;
	private String Remarks;
	private String ToStoreNm;
	private Double ToStoreKod;
	private String FromStoreNm;	
	private Double FromStoreKod;	
	private Double Quantity;
	private Double Money;
	
	/**
	 * Leaves every field null until its setter is called, for callers that fill the object by
	 * hand.
	 */
	public TransferDocuments() {}
	
	/**
	 * Reads each key in order with getDouble or getString. The first missing or mistyped key
	 * throws JSONException out of the constructor, so the caller gets no object rather than a
	 * half-filled one. Store codes are kept as Double, so a JSON value of 17 is held as 17.0 and
	 * prints that way.
	 */
	public TransferDocuments(JSONObject jsonObject) throws JSONException {
		this.C = jsonObject.getDouble("C");
		this.Doc = jsonObject.getDouble("Doc");
		this.Date = jsonObject.getString("Date");
		this.Remarks = jsonObject.getString("Remarks");
		this.ToStoreNm = jsonObject.getString("ToStoreNm");
		this.ToStoreKod = jsonObject.getDouble("ToStoreKod");
		this.FromStoreNm = jsonObject.getString("FromStoreNm");
		this.FromStoreKod = jsonObject.getDouble("FromStoreKod");
		this.Quantity = jsonObject.getDouble("Quantity");
		this.Money = jsonObject.getDouble("Money");
	}

	public Double getC() {
		return C;
	}
	public String getDate() {
		return Date;
	}
	public Double getDoc() {
		return Doc;
	}
	public Double getFromStoreKod() {
		return FromStoreKod;
	}
	public String getFromStoreNm() {
		return FromStoreNm;
	}
	public Double getMoney() {
		return Money;
	}
	public Double getQuantity() {
		return Quantity;
	}
	public String getRemarks() {
		return Remarks;
	}
	public Double getToStoreKod() {
		return ToStoreKod;
	}
	public String getToStoreNm() {
		return ToStoreNm;
	}
	public void setC(Double c) {
		C = c;
	}
	public void setDate(String date) {
		Date = date;
	}
	public void setDoc(Double doc) {
		Doc = doc;
	}
	public void setFromStoreKod(Double fromStoreKod) {
		FromStoreKod = fromStoreKod;
	}
	public void setFromStoreNm(String fromStoreNm) {
		FromStoreNm = fromStoreNm;
	}
	public void setMoney(Double money) {
		Money = money;
	}
	public void setQuantity(Double quantity) {
		Quantity = quantity;
	}
	public void setRemarks(String remarks) {
		Remarks = remarks;
	}
	public void setToStoreKod(Double toStoreKod) {
		ToStoreKod = toStoreKod;
	}
	public void setToStoreNm(String toStoreNm) {
		ToStoreNm = toStoreNm;
	}
	
}
