/*
 * Carries one record with two store names and codes, dates, a quantity, money and a status. It is
 * built either empty, through the no-arg constructor and then the setters, or from a JSON object.
 * The JSON constructor reads all thirteen keys with no fallback, so any missing or ill-typed key
 * aborts construction with a JSONException. Fields are named exactly like the JSON keys they come
 * from.
 */
package com.talrilix.objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Inventory {

	/**
	 * These six string fields stay null after the no-arg constructor until a setter runs.
	 */
	private String Date,

	SupplyDate,

	Remarks,

	ToStoreNm,

	FromStoreNm,

	Status;

	/**
	 * Numeric fields are boxed Doubles, so an instance from the no-arg constructor reports null,
	 * not 0, until set.
	 */
	private Double C,

	Doc,

	ToStoreKod,

	FromStoreKod,

	Quantity,

	Money,

	StatusKod;

	public Inventory() {

	}

	/**
	 * Keys are read one after another, and the first failure leaves the partly filled object
	 * unreachable because the exception escapes the constructor.
	 */
	public Inventory ( JSONObject obj ) throws JSONException {

		C = obj.getDouble("C");

		Doc = obj.getDouble("Doc");

		Date = obj.getString("Date");

		SupplyDate = obj.getString("SupplyDate");

		Remarks = obj.getString("Remarks");

		ToStoreNm = obj.getString("ToStoreNm");

		ToStoreKod = obj.getDouble("ToStoreKod");

		FromStoreNm = obj.getString("FromStoreNm");

		FromStoreKod = obj.getDouble("FromStoreKod");

		Quantity = obj.getDouble("Quantity");

		Money = obj.getDouble("Money");

		Status = obj.getString("Status");

		StatusKod = obj.getDouble("StatusKod");

	}

	public  Double getC() {
		return C;
	}

	public  String getDate() {
		return Date;
	}

	public  Double getDoc() {
		return Doc;
	}

	public  Double getFromStoreKod() {
		return FromStoreKod;
	}

	public  String getFromStoreNm() {
		return FromStoreNm;
	}

	public  Double getMoney() {
		return Money;
	}

	public  Double getQuantity() {
		return Quantity;
	}

	public  String getRemarks() {
		return Remarks;
	}

	public  String getStatus() {
		return Status;
	}

	public  Double getStatusKod() {
		return StatusKod;
	}

	public  String getSupplyDate() {
		return SupplyDate;
	}

	public  Double getToStoreKod() {
		return ToStoreKod;
	}

	public  String getToStoreNm() {
		return ToStoreNm;
	}

	public  void setC(Double c) {
		C = c;
	}

	public  void setDate(String date) {
		Date = date;
	}

	public  void setDoc(Double doc) {
		Doc = doc;
	}

	public  void setFromStoreKod(Double fromStoreKod) {
		FromStoreKod = fromStoreKod;
	}

	public  void setFromStoreNm(String fromStoreNm) {
		FromStoreNm = fromStoreNm;
	}

	public  void setMoney(Double money) {
		Money = money;
	}

	public  void setQuantity(Double quantity) {
		Quantity = quantity;
	}

	public  void setRemarks(String remarks) {
		Remarks = remarks;
	}

	public  void setStatus(String status) {
		Status = status;
	}

	public  void setStatusKod(Double statusKod) {
		StatusKod = statusKod;
	}

	public  void setSupplyDate(String supplyDate) {
		SupplyDate = supplyDate;
	}

	public  void setToStoreKod(Double toStoreKod) {
		ToStoreKod = toStoreKod;
	}

	public  void setToStoreNm(String toStoreNm) {
		ToStoreNm = toStoreNm;
	}

}
