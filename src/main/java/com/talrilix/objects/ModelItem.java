/*
 * Holds one row read from a JSONObject: size code and size text, color code and color name, two
 * doubles and a long under PrtC. The constructor requires every key, and setters can later
 * overwrite any field.
 */
package com.talrilix.objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelItem {

	private long sizeC;
	/**
	 * The null defaults are overwritten whenever the constructor completes, because it sets every
	 * field.
	 */
	private String sizeKod = null;
	private String colorNm = null;
	private double mhr;
	private double aczDis;
	private long colorC;
	private long prtC;

	// Constructor
	public ModelItem(JSONObject p) throws JSONException {
		// Keys are read in this order and the first missing or unconvertible one throws a
		// JSONException out of the constructor. For example, a row without ColorNm fails after
		// SizeKod, and the caller gets no object.
		setSizeC(p.getLong("SizeC"));
		setSizeKod(p.getString("SizeKod"));
		setColorNm(p.getString("ColorNm"));
		setMhr(p.getDouble("Mhr"));
		setAczDis(p.getDouble("AczDis"));
		setColorC(p.getLong("ColorC"));
		setPrtC(p.getLong("PrtC"));
		
	}
	
	
	// Getters
	public double getAczDis() {
		return aczDis;
	}
	public long getColorC() {
		return colorC;
	}
	public String getColorNm() {
		return colorNm;
	}
	public double getMhr() {
		return mhr;
	}
	public long getPrtC() {
		return prtC;
	}
	public long getSizeC() {
		return sizeC;
	}
	public String getSizeKod() {
		return sizeKod;
	}

	// Setters
	public void setAczDis(double aczDis) {
		this.aczDis = aczDis;
	}
	public void setColorC(long colorC) {
		this.colorC = colorC;
	}
	public void setColorNm(String colorNm) {
		this.colorNm = colorNm;
	}
	public void setMhr(double mhr) {
		this.mhr = mhr;
	}
	public void setPrtC(long prtC) {
		this.prtC = prtC;
	}
	public void setSizeC(long sizeC) {
		this.sizeC = sizeC;
	}
	public void setSizeKod(String sizeKod) {
		this.sizeKod = sizeKod;
	}
}
