/*
 * Builds a customer document record from a JSON object by reading fixed keys into nullable fields,
 * which are then read and changed through getters and setters. The constructor reads the keys in
 * two separate try blocks and swallows any failure, so a bad key stops only the rest of its own
 * block. Any field not reached stays null.
 */
package com.talrilix.objects;

import org.json.JSONObject;

public class CustomerDocument {

	private Double document = null

	,c = null;

	private String date = null, store = null, status = null, remark = null;

	private Double quantity = null;

	private Double amount = null

	,customer = null;

	private String name = null;

	public CustomerDocument( JSONObject obj) {

		// Keys are read in order, and the first missing or ill-typed key ends this block. For
		// example, a missing "Remarks" leaves remark, quantity, amount, store and status null,
		// while document, c and date keep the values already read.
		try {

			setDocument( obj.getDouble("Doc") );

			setC( obj.getDouble("C") );

			setDate( obj.getString("Date") );

			setRemark( obj.getString( "Remarks" ) );

			setQuantity( obj.getDouble( "Quantity" ) );

			setAmount( obj.getDouble("Money") );

			setStore( obj.getString("StoreNm") );

			setStatus( obj.getString("Status") );

		} catch(Exception e) {

		}

		// This block is separate, so customer code and name are still read when the first block
		// failed part-way.
		try {

			setCustomer( obj.getDouble("CustomerKod") );

			setName( obj.getString("CustomerNm") );

		} catch(Exception e) {

		}

	}

	public void setName( String string) {

		this.name = string;

	}

	public void setCustomer( Double i ) {

		this.customer = i;

	}

	/**
	 * The setter is private, so only the constructor can set status.
	 */
	private void setStatus( String string ) {

		this.status = string;

	}

	public void setStore( String string ) {

		this.store = string;

	}

	public void setAmount( Double i ) {

		this.amount = i;

	}

	public void setQuantity( Double i ) {

		this.quantity = i;

	}

	public void setRemark( String string ) {

		this.remark = string;

	}

	public void setDate( String string ) {

		this.date = string;

	}

	public void setC( Double i) {

		this.c = i;

	}

	public void setDocument( Double i) {

		this.document = i;

	}

	public Double getDocument() {

		return this.document;
	}

	public Double getC() {

		return this.c;
	}

	public String getDate() {

		return this.date;
	}

	public CharSequence getStore() {

		return this.store;
	}

	public String getStatus() {

		return this.status;
	}

	public String getRemark() {

		return this.remark;
	}

	public Double getQuantity() {

		return this.quantity;
	}

	public Double getAmount() {

		return this.amount;
	}

	public Double getCustomer() {

		return this.customer;
	}

	public String getName() {

		return this.name;
	}

}
