package com.talrilix.objects;

import org.json.JSONObject;

/**
 * One line of a product's price history. Missing keys read as empty text.
 */
public class Price {

	private String date = null;
	private String price = null;
	private String discount = null;

	public Price(JSONObject json) {
		this.date = json.optString("Date");
		this.price = json.optString("Price");
		this.discount = json.optString("Discount");
	}

	public String getDate() {
		return date;
	}

	public String getPrice() {
		return price;
	}

	public String getDiscount() {
		return discount;
	}
}
