package com.talrilix.objects;

import org.json.JSONObject;

public class Pricing {

	private String branch = null;
	private String type = null;
	private String rangeDates = null;
	private Double price = null;
	private Double discount = null;
	private Double nettoPrice = null;
	private Double profit = null;
	
	// Constructor
	public Pricing (JSONObject p) {
		
		// Each key is read in its own try block, so a missing or malformed key leaves only that
		// field null. Unlike PriceList there is no 0 default, so any getter may return null.
		try {
			branch = p.getString("Branch");
		}
		catch(Exception ex) {
			// Ignore error
		}		
		
		try {
			type = p.getString("Type");
		}
		catch(Exception ex) {
			// Ignore error
		}		
		
		try {
			rangeDates = p.getString("RangeDates");
		}
		catch(Exception ex) {
			// Ignore error
		}		
		
		try {
			price = p.getDouble("Price");
		}
		catch(Exception ex) {
			// Ignore error
		}		

		
		try {
			discount = p.getDouble("Discount");
		}
		catch(Exception ex) {
			// Ignore error
		}		

		
		try {
			// The key is spelled "NetoPrice", which matches the one PriceList reads.
			nettoPrice = p.getDouble("NetoPrice");
		}
		catch(Exception ex) {
			// Ignore error
		}		

		
		try {
			profit = p.getDouble("Profit");
		}
		catch(Exception ex) {
			// Ignore error
		}		
		
		
		
		
		
		
	}
	
	// Getters
	/**
	 * @return the branch
	 */
	public String getBranch() {
		return branch;
	}
	/**
	 * @return the discount
	 */
	public Double getDiscount() {
		return discount;
	}
	/**
	 * @return the nettoPrice
	 */
	public Double getNettoPrice() {
		return nettoPrice;
	}
	/**
	 * @return the price
	 */
	public Double getPrice() {
		return price;
	}
	/**
	 * @return the profit
	 */
	public Double getProfit() {
		return profit;
	}
	/**
	 * @return the rangeDates
	 */
	public String getRangeDates() {
		return rangeDates;
	}
	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}
	
	// Setters
	/**
	 * @param branch the branch to set
	 */
	public void setBranch(String branch) {
		this.branch = branch;
	}
	/**
	 * @param doscount the discount to set
	 */
	public void setDiscount(Double doscount) {
		this.discount = doscount;
	}
	/**
	 * @param nettoPrice the nettoPrice to set
	 */
	public void setNettoPrice(Double nettoPrice) {
		this.nettoPrice = nettoPrice;
	}
	/**
	 * @param price the price to set
	 */
	public void setPrice(Double price) {
		this.price = price;
	}
	/**
	 * @param profit the profit to set
	 */
	public void setProfit(Double profit) {
		this.profit = profit;
	}
	/**
	 * @param rangeDates the rangeDates to set
	 */
	public void setRangeDates(String rangeDates) {
		this.rangeDates = rangeDates;
	}
	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}
	
}
