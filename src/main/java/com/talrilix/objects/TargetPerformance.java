/*
 * Builds a store's monthly target and performance figures from a JSON object, after the Sale
 * constructor has read its own fields from that same object. The getters and setters expose the
 * six values; any value the JSON did not supply stays null.
 */
package com.talrilix.objects;

import org.json.JSONObject;

/**
 * A store's target and performance in a month; it is also the store's Sale (C, Nm, Kod), which a
 * click on its row opens.
 */
public class TargetPerformance extends Sale {

	private Long year = null;
	private Long month = null;
	private Double target = null;
	private Double orders = null;
	private Double shipDocs = null;
	private String status = null;
	
	public TargetPerformance(JSONObject jo) {
		super(jo);
		// The keys are read in order inside one try. A missing or mistyped key throws, the empty
		// catch swallows it, and every field after that key stays null. For example, with no
		// "orders" key, year, month and target are set, while orders, shipDocs and status stay
		// null. Key case matters: "Year" and "Month" are capitalised, but "target" and "orders"
		// are not.
		try {
			this.year = jo.getLong("Year");
			this.month = jo.getLong("Month");
			this.target = jo.getDouble("target");
			this.orders = jo.getDouble("orders");
			this.shipDocs = jo.getDouble("shippingDocument");
			this.status = jo.getString("Status");
		} catch(Exception ex) {}
	}

	public Long getMonth() {
		return month;
	}

	public Double getOrders() {
		return orders;
	}

	public Double getShipDocs() {
		return shipDocs;
	}

	public String getStatus() {
		return status;
	}

	public Double getTarget() {
		return target;
	}

	public Long getYear() {
		return year;
	}

	public void setMonth(Long month) {
		this.month = month;
	}

	public void setOrders(Double orders) {
		this.orders = orders;
	}

	public void setShipDocs(Double shipDocs) {
		this.shipDocs = shipDocs;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTarget(Double target) {
		this.target = target;
	}

	public void setYear(Long year) {
		this.year = year;
	}
	
}
