/*
 * Builds a catalog item from a JSON object. C, BarKod, Nm, Supp and SuppKod are required keys; the
 * rest are optional and leave their field at its default when absent or unreadable. After
 * construction it is a plain bean whose setters overwrite values without checks.
 */
package com.talrilix.objects;

import org.json.JSONException;
import org.json.JSONObject;

public class CatalogItem {

	private Long code = null;
	private Double barCode = null;
	private Double kod = null;
	private String name = null;
	private String supplierName = null;
	private Long supplierCod = null;
	private boolean swPic = false; // SwPic
	private String department = null; // DepNm
	private String group = null; // GrpNm

	private Double Balance = null; // Yitra
	private String subGroup = null; // GrpTtNm

	private String picSrc = null; // PicSrc

	private String alternateId = null;

	public CatalogItem(JSONObject obj) throws JSONException {
		code = obj.getLong("C");
		barCode = obj.getDouble("BarKod");
		// Kod and SwPic share one try block. If Kod is missing or not numeric, SwPic is skipped
		// too, and swPic stays false even when the JSON has it.
		try {
			kod = obj.getDouble("Kod");
			swPic = obj.getBoolean("SwPic");
		} catch (Exception e) {
		}

		try {
			setPicSrc(obj.getString("PicSrc"));
		} catch (Exception e) {
		}
		// Nm, Supp and SuppKod are read outside any try, so a missing one throws JSONException out
		// of the constructor. The optional fields read before it are already set, but the object
		// is never returned.
		name = obj.getString("Nm");
		supplierName = obj.getString("Supp");
		supplierCod = obj.getLong("SuppKod");

		try {
			department = obj.getString("DepNm");
		} catch (Exception e) {
		}
		try {
			setGroup(obj.getString("GrpNm"));
		} catch (Exception e) {
		}

		// Balance comes from Yitra if present, otherwise from a Balance key, otherwise 0.0. Unlike
		// the other optional fields, it is never null after construction; for example, JSON with
		// only Balance 5 gives 5.0.
		try {
			setBalance(obj.getDouble("Yitra"));
		} catch (Exception e) {
			try {
				Balance = obj.getDouble("Balance");
			} catch (Exception e1) {
				Balance = 0.0;
			}
		}

		try {
			subGroup = obj.getString("GrpTtNm");
		} catch (Exception e) {
		}

		try {
			setAlternateId(obj.getString("AlternateId"));
		} catch (Exception e) {
		}

	}

	public String getAlternateId() {
		return alternateId;
	}

	public Double getBalance() {
		return Balance;
	}

	public Double getBarCode() {
		return barCode;
	}

	public Long getCode() {
		return code;
	}

	public String getDepartment() {
		return department;
	}

	public String getGroup() {
		return group;
	}

	public Double getKod() {
		return kod;
	}

	public String getName() {
		return name;
	}

	public String getPicSrc() {
		return picSrc;
	}

	public String getSubGroup() {
		return subGroup;
	}

	public Long getSupplierCod() {
		return supplierCod;
	}

	public String getSupplierName() {
		return supplierName;
	}

	public boolean isSwPic() {
		return swPic;
	}

	public void setAlternateId(String alternateId) {
		this.alternateId = alternateId;
	}

	public void setBalance(Double balance) {
		Balance = balance;
	}

	public void setBarCode(Double barCode) {
		this.barCode = barCode;
	}

	public void setCode(Long code) {
		this.code = code;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public void setKod(Double kod) {
		this.kod = kod;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPicSrc(String picSrc) {
		this.picSrc = picSrc;
	}

	public void setSubGroup(String subGroup) {
		this.subGroup = subGroup;
	}

	public void setSupplierCod(Long supplierCod) {
		this.supplierCod = supplierCod;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public void setSwPic(boolean swPic) {
		this.swPic = swPic;
	}
}
