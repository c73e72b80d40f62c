/*
 * Maps one JSON row keyed C, DateDoc, DatePeraon, DocType, Doc, Line, Ref, Remarks, Scm and HorZ
 * into typed fields with plain getters and setters. The constructor is the only code that reads
 * JSON, and balance is the one field it never fills.
 */
package com.talrilix.objects;

import org.json.JSONException;
import org.json.JSONObject;

public class CardIndex {
	private Long c = null;
	private String date = null;
	private String pDate = null;
	private Long type = null;
	private Double document = null;
	private Long line = null;
	private Long ref = null;
	private String details = null;
	private Double money = null;
	/**
	 * Not read from JSON, so it stays null until setBalance is called; getBalance on a freshly
	 * parsed row returns null.
	 */
	private Double balance = null;
	private Long horz = null;

	/**
	 * All ten keys are required. The first one that is missing or of the wrong type throws
	 * JSONException and aborts construction.
	 */
	public CardIndex(JSONObject obj) throws JSONException {
		c = obj.getLong("C");
		// Both dates are kept as raw strings without parsing, so their format is whatever the JSON
		// holds.
		date = obj.getString("DateDoc");
		pDate = obj.getString("DatePeraon");
		type = obj.getLong("DocType");
		document = obj.getDouble("Doc");
		line = obj.getLong("Line");
		ref = obj.getLong("Ref");
		details = obj.getString("Remarks");
		money = obj.getDouble("Scm");
		horz = obj.getLong("HorZ");

	}

	public Double getBalance() {
		return balance;
	}

	public Long getC() {
		return c;
	}

	public String getDate() {
		return date;
	}

	public String getDetails() {
		return details;
	}

	public Double getDocument() {
		return document;
	}

	public Long getHorz() {
		return horz;
	}

	public Long getLine() {
		return line;
	}

	public Double getMoney() {
		return money;
	}

	public Long getRef() {
		return ref;
	}

	public Long getType() {
		return type;
	}

	public String getpDate() {
		return pDate;
	}

	public void setBalance(Double balance) {
		this.balance = balance;
	}

	public void setC(Long c) {
		this.c = c;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public void setDocument(Double document) {
		this.document = document;
	}

	public void setHorz(Long horz) {
		this.horz = horz;
	}

	public void setLine(Long line) {
		this.line = line;
	}

	public void setMoney(Double money) {
		this.money = money;
	}

	public void setRef(Long ref) {
		this.ref = ref;
	}

	public void setType(Long type) {
		this.type = type;
	}

	public void setpDate(String pDate) {
		this.pDate = pDate;
	}

}
