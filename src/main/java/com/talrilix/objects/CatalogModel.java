/*
 * Parses a catalog model from JSON in which every key is optional. Each read sits in its own try
 * block, so absent or mistyped values leave fields null or false and the constructor never throws.
 * The four picture flags are then combined by hasImage.
 */
package com.talrilix.objects;

import org.json.JSONObject;

public class CatalogModel {

	private Long code = null; // C
	private String kod = null; // Kod
	private String name = null; // Nm
	private Long items = null; // Items
	private Double balance = null; // Balance
	private boolean swPic = false;
	private boolean swPic1 = false;
	private boolean swPic2 = false;
	private boolean swPic3 = false;

	public CatalogModel(JSONObject obj) {
		try {
			code = obj.getLong("C");
		} catch (Exception e) {
		}
		try {
			// Kod and SwPic share a try block, so a missing Kod also leaves swPic false. Kod is
			// read as a String here, unlike the Double used in CatalogItem.
			kod = obj.getString("Kod");
			swPic = obj.getBoolean("SwPic");
		} catch (Exception e) {
		}
		
		try {
			// has() skips absent keys up front, and the try still guards against a value that is
			// not a boolean.
			if(obj.has("SwPic1"))
				swPic1 = obj.getBoolean("SwPic1");
		} catch (Exception e) {
		}

		try {
			if(obj.has("SwPic2"))
				swPic2 = obj.getBoolean("SwPic2");
		} catch (Exception e) {
		}
		
		try {
			if(obj.has("SwPic3"))
				swPic3 = obj.getBoolean("SwPic3");
		} catch (Exception e) {
		}
		try {
			name = obj.getString("Nm");
		} catch (Exception e) {
		}

		try {
			items = obj.getLong("Items");
		} catch (Exception e) {
		}

		try {
			balance = obj.getDouble("Balance");
		} catch (Exception e) {
		}

	}

	public Double getBalance() {
		return balance;
	}

	public Long getCode() {
		return code;
	}

	public Long getItems() {
		return items;
	}

	public String getKod() {
		return kod;
	}

	public String getName() {
		return name;
	}
	
	/**
	 * True when any of the four flags is set; for example, SwPic false and SwPic2 true gives true.
	 */
	public boolean hasImage() {
		return (swPic || swPic1 || swPic2 || swPic3);
	}

	public boolean isSwPic() {
		return swPic;
	}
	
	public boolean isSwPic1() {
		return swPic1;
	}
	
	public boolean isSwPic2() {
		return swPic2;
	}
	
	public boolean isSwPic3() {
		return swPic3;
	}
	public void setBalance(Double balance) {
		this.balance = balance;
	}

	public void setCode(Long code) {
		this.code = code;
	}

	public void setItems(Long items) {
		this.items = items;
	}

	public void setKod(String kod) {
		this.kod = kod;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSwPic(boolean swPic) {
		this.swPic = swPic;
	}

	public void setSwPic1(boolean swPic1) {
		this.swPic1 = swPic1;
	}

	public void setSwPic2(boolean swPic2) {
		this.swPic2 = swPic2;
	}

	public void setSwPic3(boolean swPic3) {
		this.swPic3 = swPic3;
	}

}
