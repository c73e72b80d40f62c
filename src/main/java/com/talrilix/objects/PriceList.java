/*
 * Parses a price list row from a JSONObject. C and Nm are required, and a missing one makes the
 * constructor throw a JSONException. The five numeric fields are optional: each one falls back to
 * 0 on its own when its key is missing or unreadable, so after construction none of them is null.
 */
package com.talrilix.objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PriceList {

	private Long code = null;
	private String name = null;
	private Double kod = null;
	private Double aczDis = null;
	private Double mhr = null;
	private Double prtCounter = null;
	private Double netto = null;

	// Constructor
	public PriceList(JSONObject p) throws JSONException {

		// Basic details
		setCode(p.getLong("C"));
		// The name is normalized only here; setName stores its argument as given.
		setName(p.getString("Nm"));
		// Trims the ends and collapses each run of spaces to one, for example "  Red   Tea "
		// becomes "Red Tea".
		this.name = this.name.trim().replaceAll(" +", " ");

		// A separate try around each field keeps one bad key from zeroing the others. A row with
		// Price but no Kod still gets its price, with kod set to 0.
		try {
			setKod(p.getDouble("Kod"));
		} catch (Exception ex) {
			setKod(0d);
		}
		try {
			// The JSON key is Discount, but the value is stored as aczDis.
			setAczDis(p.getDouble("Discount"));
		} catch (Exception ex) {
			setAczDis(0d);
		}
		try {
			setMhr(p.getDouble("Price"));
		} catch (Exception ex) {
			setMhr(0d);
		}
		try {
			setPrtCounter(p.getDouble("PrtCounter"));
		} catch (Exception ex) {
			setPrtCounter(0d);
		}
		try {
			// The JSON key is spelled NetoPrice.
			setNetto(p.getDouble("NetoPrice"));
		} catch (Exception ex) {
			setNetto(0d);
		}

	}

	// Getters
	public Double getAczDis() {
		return aczDis;
	}

	public Long getCode() {
		return code;
	}

	public Double getKod() {
		return kod;
	}

	public Double getMhr() {
		return mhr;
	}

	public String getName() {
		return name;
	}

	public Double getNetto() {
		return netto;
	}

	public Double getPrtCounter() {
		return prtCounter;
	}

	// Setters
	public void setAczDis(Double aczDis) {
		this.aczDis = aczDis;
	}

	public void setCode(Long code) {
		this.code = code;
	}

	public void setKod(Double kod) {
		this.kod = kod;
	}

	public void setMhr(Double mhr) {
		this.mhr = mhr;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNetto(Double netto) {
		this.netto = netto;
	}

	public void setPrtCounter(Double prtCounter) {
		this.prtCounter = prtCounter;
	}

}
