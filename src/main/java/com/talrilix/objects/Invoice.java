/*
 * Builds an invoice or ledger line from a JSON object whose set of keys varies. Five keys (C,
 * DateDoc, DatePeraon, DocType, Doc) are required, and a failure on any of them throws
 * JSONException out of the constructor. Every other field is read inside a try block that swallows
 * failures, leaving that field null when its key is absent. Two fields, money and details, can
 * each be filled from either of two keys, and the later read wins when both keys are present.
 */
package com.talrilix.objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Invoice {

	private Long c = null

	, type = null,

	document = null,

	line = null

	, acountCode = null;

	private String date = null, payment_date = null

	, details = null

	, reference = null,

	typeName = null,

	acount = null,

	alternate_acount = null,

	alternateAcountCode = null,

	accounting_date = null,

	activity_date = null;

	private Double money = null, balance = null;

	/**
	 * The required keys are read first, so a failure here escapes before any optional field is
	 * tried.
	 */
	public Invoice( JSONObject obj ) throws JSONException {

		setC( obj.getLong("C") );

		setDate( obj.getString("DateDoc") );

		setPayment_date( obj.getString("DatePeraon") );

		setType( obj.getLong("DocType") );

		setDocument( obj.getLong("Doc") );

		// These three reads share one block. If "Details" is missing, money and balance are
		// skipped too, even when "ScmDoc" and "Yitra" exist.
		try {

			setDetails( obj.getString("Details") );

			setMoney( obj.getDouble("ScmDoc") );

			setBalance( obj.getDouble("Yitra") );

		} catch(Exception e) {

		}

		// From here each key has its own try block, so a missing key affects only its own field.
		try {

			setTypeName( obj.getString("DocTypeNm") );

		} catch(Exception e) {

		}

		try {

			setLine( obj.getLong("Line") );

		} catch(Exception e) {

		}

		try {

			setAcount( obj.getString("Idx") );

		} catch(Exception e) {

		}

		try {

			setAcountCode( obj.getLong("IdxKod") );

		} catch(Exception e) {

		}

		try {

			setReference( obj.getString("Ref") );

		} catch(Exception e) {

		}

		try {

			setAlternate_acount( obj.getString("IdxNegdi") );

		} catch(Exception e) {

		}

		try {

			// Unlike acountCode, this code is read and stored as a String.
			setAlternateAcountCode( obj.getString("IdxNegdiKod") );

		} catch(Exception e) {

		}

		try {

			setAccounting_date( obj.getString("DateUpdate") );

		} catch(Exception e) {

		}

		try {

			setActivity_date( obj.getString("DateIt") );

		} catch(Exception e) {

		}

		// "Scm" overrides money set from "ScmDoc". For example, ScmDoc 100 and Scm 80 leave money
		// at 80. Without "Scm", the ScmDoc value stays.
		try {

			setMoney( obj.getDouble("Scm") );

		} catch(Exception e) {

		}

		// "Remarks" likewise replaces details read from "Details" when both keys exist.
		try {

			setDetails( obj.getString("Remarks") );

		} catch(Exception e) {

		}

	}

	public String getAccounting_date() {
		return accounting_date;
	}

	public String getAcount() {
		return acount;
	}

	public Long getAcountCode() {
		return acountCode;
	}

	public String getActivity_date() {
		return activity_date;
	}

	public String getAlternateAcountCode() {
		return alternateAcountCode;
	}

	public String getAlternate_acount() {
		return alternate_acount;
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

	public Long getDocument() {
		return document;
	}

	public Long getLine() {
		return line;
	}

	public Double getMoney() {
		return money;
	}

	public String getPayment_date() {
		return payment_date;
	}

	public String getReference() {
		return reference;
	}

	public Long getType() {
		return type;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setAccounting_date(String accounting_date) {
		this.accounting_date = accounting_date;
	}

	public void setAcount(String acount) {
		this.acount = acount;
	}

	public void setAcountCode(Long acountCode) {
		this.acountCode = acountCode;
	}

	public void setActivity_date(String activity_date) {
		this.activity_date = activity_date;
	}

	public void setAlternateAcountCode(String alternateAcountCode) {
		this.alternateAcountCode = alternateAcountCode;
	}

	public void setAlternate_acount(String alternate_acount) {
		this.alternate_acount = alternate_acount;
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

	public void setDocument(Long document) {
		this.document = document;
	}

	public void setLine(Long line) {
		this.line = line;
	}

	public void setMoney(Double money) {
		this.money = money;
	}

	public void setPayment_date(String payment_date) {
		this.payment_date = payment_date;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public void setType(Long type) {
		this.type = type;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

}
