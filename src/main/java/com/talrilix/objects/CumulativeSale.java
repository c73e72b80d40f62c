/*
 * Holds a store code, a name and three Double amounts parsed from the JSON keys C, Nm, Scm_Today,
 * Scm_Week and Scm_Month, with plain getters and setters.
 */
package com.talrilix.objects;

import org.json.JSONObject;

public class CumulativeSale {

	private Long store = null;
	private String name = null;
	private Double today = null;
	private Double thisWeek = null;
	private Double thisMonth = null;

	public CumulativeSale(JSONObject obj) {
		// All five reads share one try whose exception is discarded, so the constructor never
		// throws. Reading stops at the first bad key, leaving that field and later ones null; for
		// example, a missing Scm_Week leaves thisWeek and thisMonth null.
		try {
			store = obj.getLong("C");
			name = obj.getString("Nm");
			today = obj.getDouble("Scm_Today");
			thisWeek = obj.getDouble("Scm_Week");
			thisMonth = obj.getDouble("Scm_Month");
		} catch (Exception e) {

		}

	}

	public String getName() {
		return name;
	}

	public Long getStore() {
		return store;
	}

	public Double getThisMonth() {
		return thisMonth;
	}

	public Double getThisWeek() {
		return thisWeek;
	}

	public Double getToday() {
		return today;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStore(Long store) {
		this.store = store;
	}

	public void setThisMonth(Double thisMonth) {
		this.thisMonth = thisMonth;
	}

	public void setThisWeek(Double thisWeek) {
		this.thisWeek = thisWeek;
	}

	public void setToday(Double today) {
		this.today = today;
	}

}
