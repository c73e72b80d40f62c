/*
 * Holds one sales row parsed from a JSON object whose shape varies: a document-line shape with
 * ByDate, Type, Document and related keys, and a summary shape with C, Nm, Kod and comparison
 * figures. The constructor tries each group and a few single keys separately, ignoring failures,
 * so a field is null when its key is absent, except hour, which defaults to 0.
 */
package com.talrilix.objects;

import org.json.JSONObject;

public class Sale {
	
	private Long code = null;
	private String name = null;
	private Long kod = null;
	private Long workers = null;
	private Long hour = null;
	private Double profit = null;
	private Double yesterday = null;
	private Double lastWeek = null;

	private String date = null;
	private String type = null;
	private String document = null;
	private String line = null;
	private Double quantity = null;
	private String price = null;
	private String discount = null;
	private Double money = null;
    private Double profitMoney = null;


	/**
	 * Later blocks overwrite earlier ones: money takes Scm over Money when C, Nm and Kod also
	 * read, workers takes CntUsr over CntWorkers, and quantity takes Cmt over Quantity. For
	 * example, JSON with C, Nm, Kod, Money 100 and Scm 80 ends with money 80.
	 */
	public Sale(JSONObject json) {
		
		// Any failing key stops this block, leaving the keys after it unread; a document-line row
		// lacking Discount, for instance, keeps money null.
		try {
			setDate(json.getString("ByDate"));
			setType(json.getString("Type"));
			setDocument(json.getString("Document"));
			setLine(json.getString("Line"));
			setQuantity(json.getDouble("Quantity"));
			setPrice(json.getString("Price"));
			setDiscount(json.getString("Discount"));
			setMoney(json.getDouble("Money"));
		}
		catch (Exception e) {
		}
		
		// Scm is read only after C, Nm and Kod succeed, and AczRev, AczScmY and AczScmLW only
		// after Scm.
		try {
			setCode(json.getLong("C"));
			setName(json.getString("Nm"));
			setKod(json.getLong("Kod"));
			setMoney(json.getDouble("Scm"));
			setProfit(json.getDouble("AczRev"));
			setYesterday(json.getDouble("AczScmY"));
			setLastWeek(json.getDouble("AczScmLW"));
		}
		catch (Exception e) {
		}
		
		try {
			this.workers = json.getLong("CntWorkers");
		}
		catch (Exception e) {
		}

        try {
            this.workers = json.getLong("CntUsr");
        }
        catch (Exception e) {
        }
		
		
		try {
			this.hour = json.getLong("LastEskaH");
		}
		catch (Exception e) {
		}

        try {
            this.quantity = json.getDouble("Cmt");
        }
        catch (Exception e) {
        }

        try {
            this.profitMoney = json.getDouble("Revach");
        }
        catch (Exception e) {
        }

        // Guarantees a non-null hour after construction, so getHour can be unboxed unless setHour
        // later stores null.
        if (this.hour == null)
			this.hour = new Long(0);

	}
	

	public Long getCode() {
		return code;
	}

	public String getDate() {
		return date;
	}

	public String getDiscount() {
		return discount;
	}

	public String getDocument() {
		return document;
	}

	public Long getHour() {
		return hour;
	}

	public Long getKod() {
		return kod;
	}

	public Double getLastWeek() {
		return lastWeek;
	}

	public String getLine() {
		return line;
	}

	public Double getMoney() {
		return money;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public Double getProfit() {
		return profit;
	}

    public Double getProfitMoney() {
        return profitMoney;
    }

    public Double getQuantity() {
		return quantity;
	}

	public String getType() {
		return type;
	}

	public Long getWorkers() {
		return workers;
	}

	public Double getYesterday() {
		return yesterday;
	}

	public void setCode(Long code) {
		this.code = code;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setDocument(String document) {
		this.document = document;
	}

	public void setHour(Long hour) {
		this.hour = hour;
	}

	public void setKod(Long kod) {
		this.kod = kod;
	}

	public void setLastWeek(Double lastWeek) {
		this.lastWeek = lastWeek;
	}

	public void setLine(String line) {
		this.line = line;
	}

	public void setMoney(Double money) {
		this.money = money;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setProfit(Double profit) {
		this.profit = profit;
	}

    public void setProfitMoney(Double profitMoney) {
        this.profitMoney = profitMoney;
    }

    public void setQuantity(Double quantity) {
		this.quantity = quantity;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setWorkers(Long workers) {
		this.workers = workers;
	}

	public void setYesterday(Double yesterday) {
		this.yesterday = yesterday;
	}
}
