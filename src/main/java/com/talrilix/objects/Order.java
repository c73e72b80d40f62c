/*
 * Builds an order record from a JSONObject in two independent groups, order details and then
 * customer details. Each group runs inside its own try block that swallows any exception. A
 * failure therefore stops only its own group at the failing key: fields read before it keep their
 * values, and that field and later ones in the group stay null. The second group runs regardless
 * of the first.
 */
package com.talrilix.objects;

import org.json.JSONObject;

public class Order {
	/**
	 * Boxed types with null defaults let callers tell a value the constructor could not read apart
	 * from a real zero or empty value.
	 */
	private Double code = null;
	private Double order = null;
	private String date = null;
	private String s_date = null;
	private String remark = null;
	private Double quantity = null;
	private Double money = null;
	private String status = null;
	private Double customer = null;
	private String name = null;
	

	// Constructor
	public Order(JSONObject p) {
		// Fill basic details
		try {
			// Order of reads matters. If "Doc" is missing, code is already set, but order, date,
			// s_date, remark, quantity, money and status all stay null.
			setCode(p.getDouble("C"));
			setOrder(p.getDouble("Doc"));
			setDate(p.getString("Date"));
			setS_date(p.getString("SupplyDate"));
			setRemark(p.getString("Remarks"));
			setQuantity(p.getDouble("Quantity"));
			setMoney(p.getDouble("Money"));
			setStatus(p.getString("Status"));			
		}
		catch(Exception ex) {
			// Ignore error
		}
		// Fill customer details
		try {
			// Runs even when the first group failed. A missing CustomerKod leaves both customer
			// and name null, because name is read after it.
			setCustomer(p.getDouble("CustomerKod"));
			setName(p.getString("CustomerNm"));
		}
		catch(Exception ex2) {
			// Ignore error
		}
	}
	
	// Getters
	public Double getCode() {
		return code;
	}
	public Double getCustomer() {
		return customer;
	}
	public String getDate() {
		return date;
	}
	public Double getMoney() {
		return money;
	}
	public String getName() {
		return name;
	}
	public Double getOrder() {
		return order;
	}
	public Double getQuantity() {
		return quantity;
	}
	public String getRemark() {
		return remark;
	}
	public String getS_date() {
		return s_date;
	}
	public String getStatus() {
		return status;
	}
	
	// Setters
	public void setCode(Double code) {
		this.code = code;
	}
	public void setCustomer(Double customer) {
		this.customer = customer;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setMoney(Double money) {
		this.money = money;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOrder(Double order) {
		this.order = order;
	}
	public void setQuantity(Double quantity) {
		this.quantity = quantity;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setS_date(String s_date) {
		this.s_date = s_date;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
}
