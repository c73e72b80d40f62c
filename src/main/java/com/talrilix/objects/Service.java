/*
 * Holds one service call parsed from a JSON object: display names read from IdxNm, AttNm,
 * StatusNm, CareByNm and Type, date and time strings, remarks, a description and numeric codes.
 * Parsing happens in the constructor, where some keys are required and others optional, and the
 * setters allow changes afterwards.
 */
package com.talrilix.objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Service {
	
	private Long code = null;

	private String idxcName = null;
	private String attributeName = null;
	private String statusName = null;
	private String careByName = null;
	
	private String date = null;
	private String time = null;
	private String until = null;
	private String remark = null;

	private Long serviceC = null;
	private Long idxC = null;
	private Long careByC = null;
	private Long attC = null;
	private Long statusC = null;
	private String description = null;

	private Long typeC = null;
	private String typeName = null;
	
	/**
	 * Throws JSONException when IdxNm, AttNm, StatusNm, CareByNm, Type, ServiceC or Remarks is
	 * missing or unreadable; every other key is optional and leaves its field null when absent.
	 */
	public Service(JSONObject json) throws JSONException {
		
		this.idxcName = json.getString("IdxNm");
		this.attributeName = json.getString("AttNm");
		this.statusName = json.getString("StatusNm");
		this.careByName = json.getString("CareByNm");
		this.typeName = json.getString("Type");

		// Date and Time share one block, so JSON with Date but no Time keeps date and leaves time
		// null, while a missing Date leaves both null.
		try {
			this.date = json.getString("Date");
			this.time = json.getString("Time");
		}
		catch (Exception e) {
		}
		
		try {
			this.until = json.getString("FixUntil");
		}
		catch (Exception e) {
		}
		
		// ServiceC is read twice: here as a required key for code, and again below for serviceC.
		this.code = json.getLong("ServiceC");
		this.remark = json.getString("Remarks");


		
		// The first key that fails ends this block, so a missing AttC leaves attC, serviceC,
		// statusC and typeC null even though code already holds the ServiceC value.
		try {
			this.idxC = json.getLong("IdxC");
			this.careByC = json.getLong("CareByC");
			this.attC = json.getLong("AttC");
			this.serviceC = json.getLong("ServiceC");
			this.statusC = json.getLong("StatusC");
			this.typeC = json.getLong("TypeC");
		}
		catch (Exception e) {
		}
		
		// Description is read last and on its own, so it is set whenever present regardless of the
		// codes block.
		try {
			this.description = json.getString("Description");
		}
		catch (Exception e) {
		}
	}

	
	public Long getAttC() {
		return attC;
	}

	public String getAttributeName() {
		return attributeName;
	}

	public Long getCareByC() {
		return careByC;
	}

	public String getCareByName() {
		return careByName;
	}

	public Long getCode() {
		return code;
	}

	public String getDate() {
		return date;
	}

	public String getDescription() {
		return description;
	}

	public Long getIdxC() {
		return idxC;
	}

	public String getIdxcName() {
		return idxcName;
	}

	public String getRemark() {
		return remark;
	}

	public Long getServiceC() {
		return serviceC;
	}

	public Long getStatusC() {
		return statusC;
	}
	
	public String getStatusName() {
		return statusName;
	}
	
	public String getTime() {
		return time;
	}
	
	public Long getTypeC() {
		return typeC;
	}
	
	public String getTypeName() {
		return typeName;
	}
	
	public String getUntil() {
		return until;
	}

	public void setAttC(Long attc)
	{
		this.attC = attc;
	}

	public void setAttributeName(String attrname) {
		this.attributeName = attrname;
	}

	public void setCareByC(Long carecode) {
		this.careByC = carecode;
	}

	public void setCareByName(String carename) {
		this.careByName = carename;
	}

	public void setCode(Long code) {
		this.code = code;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setIdxC(Long idxc) {
		this.idxC = idxc;
	}

	public void setIdxcName(String idxcname) {
		this.idxcName = idxcname;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setServiceC(Long servicec) {
		this.serviceC = servicec;
	}

	public void setStatusC(Long statusc) {
		this.statusC = statusc;
	}

	public void setStatusName(String statusname) {
		this.statusName = statusname;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setTypeC(Long typec) {
		this.typeC = typec;
	}

	public void setTypeName(String typename) {
		this.typeName = typename;
	}

	public void setUntil(String until) {
		this.until = until;
	}
}
