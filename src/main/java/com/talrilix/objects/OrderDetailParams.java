/*
 * Carries a document header between the server's Params object, the JSON sent back, and the Gson
 * text of local drafts. The JSON constructor reads each key through text or flag so that no key is
 * required, toJSON writes the same keys back, and serialize and deserialize keep a draft between
 * sessions while the signature bitmap stays in memory only. Setters let the form change the fields
 * the user fills and the totals, while server-sent values such as the obligo and the flags keep
 * what was read.
 */
package com.talrilix.objects;

import android.graphics.Bitmap;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The header of the document being written: what the server's "Params" object sends when a
 * document starts (stores, price lists, project, obligo, flags) and what the user fills in
 * (dates, remarks, totals, signature). Every key is optional: missing text reads as null, a missing
 * flag as false. toJSON writes the same keys the JSON constructor reads. The signature is kept in
 * memory only (not in toJSON nor in the Gson text).
 */
public class OrderDetailParams {

	private String storeC = null;
	private String storeNm = null;
	private String toStoreC = null;
	private String toStoreNm = null;
	private String fromStoreNm = null;
	private String mhrC = null;
	private String mhrComp = null;
	private String mhrMin = null;
	private String mhrBuyLast = null;
	private boolean mhrSwMaam = false;
	private String projectCode = null;
	private String projectName = null;
	private String reference = null;
	private String dateDoc = null;
	private String dateAsp = null;
	private String aczDis = null;
	private String aczMaam = null;
	private String details = null;
	private String remark = null;
	/**
	 * Null when the server sent no MaxDocLines or a JSON null; toJSON then leaves the key out.
	 */
	private Integer maxDocLines = null;
	private Double obligo = null;
	private boolean obligoSwBlockCustomer = false;
	private String obligoMessageToDisplay = null;
	private String swLinkedItems = null;
	private int swShowRechesh = 0;
	private boolean blockChangePrice = false;
	private String scm = null;
	private String scmBeforeDis = null;
	private String scmBeforeMaam = null;
	private String scm_Dis = null;
	private String scm_Maam = null;
	private String scmNetto = null;
	private String scmNoNetto = null;
	/**
	 * transient keeps Gson from writing the bitmap, so a draft restored by deserialize has no
	 * signature until setSignature is called again.
	 */
	private transient Bitmap signature = null;

	public OrderDetailParams() {
	}

	/**
	 * Each key is read independently, so the order of these lines does not matter, and a key the
	 * server leaves out never throws.
	 */
	public OrderDetailParams(JSONObject json) {
		storeC = text(json, "StoreC");
		storeNm = text(json, "StoreNm");
		toStoreC = text(json, "ToStoreC");
		toStoreNm = text(json, "ToStoreNm");
		fromStoreNm = text(json, "FromStoreNm");
		mhrC = text(json, "MhrC");
		mhrComp = text(json, "MhrComp");
		mhrMin = text(json, "MhrMin");
		mhrBuyLast = text(json, "MhrBuyLast");
		mhrSwMaam = flag(json, "MhrSwMaam");
		projectCode = text(json, "IdxProj");
		projectName = text(json, "ProjNm");
		reference = text(json, "Reference");
		dateDoc = text(json, "DateDoc");
		dateAsp = text(json, "DateAsp");
		aczDis = text(json, "AczDis");
		aczMaam = text(json, "AczMaam");
		details = text(json, "Details");
		remark = text(json, "Remarks");
		// isNull covers both a missing key and a JSON null; otherwise optInt coerces, so "25"
		// gives 25 and a non-numeric text gives 0.
		maxDocLines = json.isNull("MaxDocLines") ? null : json.optInt("MaxDocLines");
		// Same pattern: a present but non-numeric Obligo reads as 0, not null.
		obligo = json.isNull("Obligo") ? null : json.optDouble("Obligo", 0);
		obligoSwBlockCustomer = flag(json, "ObligoSwBlockCustomer");
		obligoMessageToDisplay = text(json, "ObligoMessageToDisplay");
		swLinkedItems = text(json, "SwLinkedItems");
		// A missing key, a JSON null or a non-numeric value gives 0, while "2" gives 2.
		swShowRechesh = json.optInt("SwShowRechesh", 0);
		blockChangePrice = flag(json, "SwBlockChangePrice");
		scm = text(json, "Scm");
		scmBeforeDis = text(json, "ScmBeforeDis");
		scmBeforeMaam = text(json, "ScmBeforeMaam");
		scm_Dis = text(json, "Scm_Dis");
		scm_Maam = text(json, "Scm_Maam");
		scmNetto = text(json, "ScmNeto");
		scmNoNetto = text(json, "ScmNoNeto");
	}

	/**
	 * optString alone turns a JSON null into the text "null"; this gives null for both a missing
	 * key and a JSON null. A number comes back as its text, e.g. 5 gives "5".
	 */
	private static String text(JSONObject json, String key) {
		return json.isNull(key) ? null : json.optString(key);
	}

	/**
	 * true, "true" (any case) and 1 read as set.
	 */
	private static boolean flag(JSONObject json, String key) {
		// optString turns the JSON boolean true into "true" and the number 1 into "1". 1.0 gives
		// "1.0" and "yes" stays "yes", so both read as unset, as does a missing key, which gives
		// the empty text.
		String value = json.optString(key);
		return value.equals("1") || value.equalsIgnoreCase("true");
	}

	/**
	 * put with a null value removes the key, so null fields are left out and text reads them back
	 * as null. A NaN or infinite obligo makes put throw JSONException.
	 */
	public JSONObject toJSON() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("StoreC", storeC);
		json.put("StoreNm", storeNm);
		json.put("ToStoreC", toStoreC);
		json.put("ToStoreNm", toStoreNm);
		json.put("FromStoreNm", fromStoreNm);
		json.put("MhrC", mhrC);
		json.put("MhrComp", mhrComp);
		json.put("MhrMin", mhrMin);
		json.put("MhrBuyLast", mhrBuyLast);
		// Flags go out as JSON booleans, which flag reads back as set through their text "true".
		json.put("MhrSwMaam", mhrSwMaam);
		json.put("IdxProj", projectCode);
		json.put("ProjNm", projectName);
		json.put("Reference", reference);
		json.put("DateDoc", dateDoc);
		json.put("DateAsp", dateAsp);
		json.put("AczDis", aczDis);
		json.put("AczMaam", aczMaam);
		json.put("Details", details);
		json.put("Remarks", remark);
		json.put("MaxDocLines", maxDocLines);
		json.put("Obligo", obligo);
		json.put("ObligoSwBlockCustomer", obligoSwBlockCustomer);
		json.put("ObligoMessageToDisplay", obligoMessageToDisplay);
		json.put("SwLinkedItems", swLinkedItems);
		// Written even when 0, since the field is a primitive.
		json.put("SwShowRechesh", swShowRechesh);
		json.put("SwBlockChangePrice", blockChangePrice);
		json.put("Scm", scm);
		json.put("ScmBeforeDis", scmBeforeDis);
		json.put("ScmBeforeMaam", scmBeforeMaam);
		json.put("Scm_Dis", scm_Dis);
		json.put("Scm_Maam", scm_Maam);
		// The key is spelled ScmNeto, like the one the constructor reads, so toJSON and the
		// constructor agree; both sides must change together.
		json.put("ScmNeto", scmNetto);
		json.put("ScmNoNeto", scmNoNetto);
		return json;
	}

	/**
	 * The Gson text names the Java fields (storeC, scm_Dis and so on), not the server keys, so it
	 * only suits deserialize; toJSON gives the server form.
	 */
	public String serialize() {
		return new Gson().toJson(this);
	}

	/**
	 * Fields missing from the text keep their defaults: null, false or 0.
	 */
	public static OrderDetailParams deserialize(String text) {
		return new Gson().fromJson(text, OrderDetailParams.class);
	}

	public String getStoreC() {
		return storeC;
	}

	public void setStoreC(String storeC) {
		this.storeC = storeC;
	}

	public String getStoreNm() {
		return storeNm;
	}

	public void setStoreNm(String storeNm) {
		this.storeNm = storeNm;
	}

	public String getToStoreC() {
		return toStoreC;
	}

	public void setToStoreC(String toStoreC) {
		this.toStoreC = toStoreC;
	}

	public String getToStoreNm() {
		return toStoreNm;
	}

	public void setFromStoreNm(String fromStoreNm) {
		this.fromStoreNm = fromStoreNm;
	}

	public String getMhrC() {
		return mhrC;
	}

	public String getMhrComp() {
		return mhrComp;
	}

	public String getMhrMin() {
		return mhrMin;
	}

	public String getMhrBuyLast() {
		return mhrBuyLast;
	}

	public boolean isMhrSwMaam() {
		return mhrSwMaam;
	}

	public String getProjectCode() {
		return projectCode;
	}

	public void setProjectCode(String projectCode) {
		this.projectCode = projectCode;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String getDateDoc() {
		return dateDoc;
	}

	public String getDateAsp() {
		return dateAsp;
	}

	public void setDateAsp(String dateAsp) {
		this.dateAsp = dateAsp;
	}

	public String getAczDis() {
		return aczDis;
	}

	public void setAczDis(String aczDis) {
		this.aczDis = aczDis;
	}

	public String getAczMaam() {
		return aczMaam;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Integer getMaxDocLines() {
		return maxDocLines;
	}

	public Double getObligo() {
		return obligo;
	}

	public boolean isObligoSwBlockCustomer() {
		return obligoSwBlockCustomer;
	}

	public String getObligoMessageToDisplay() {
		return obligoMessageToDisplay;
	}

	public String getSwLinkedItems() {
		return swLinkedItems;
	}

	public int getSwShowRechesh() {
		return swShowRechesh;
	}

	public boolean isBlockChangePrice() {
		return blockChangePrice;
	}

	public String getScm() {
		return scm;
	}

	public void setScm(String scm) {
		this.scm = scm;
	}

	public String getScmBeforeDis() {
		return scmBeforeDis;
	}

	public void setScmBeforeDis(String scmBeforeDis) {
		this.scmBeforeDis = scmBeforeDis;
	}

	public String getScmBeforeMaam() {
		return scmBeforeMaam;
	}

	public void setScmBeforeMaam(String scmBeforeMaam) {
		this.scmBeforeMaam = scmBeforeMaam;
	}

	public String getScm_Dis() {
		return scm_Dis;
	}

	public void setScm_Dis(String scm_Dis) {
		this.scm_Dis = scm_Dis;
	}

	public String getScm_Maam() {
		return scm_Maam;
	}

	public void setScm_Maam(String scm_Maam) {
		this.scm_Maam = scm_Maam;
	}

	public void setScmNetto(String scmNetto) {
		this.scmNetto = scmNetto;
	}

	public void setScmNoNetto(String scmNoNetto) {
		this.scmNoNetto = scmNoNetto;
	}

	public Bitmap getSignature() {
		return signature;
	}

	/**
	 * Stores the caller's bitmap reference as it is; null clears the signature.
	 */
	public void setSignature(Bitmap signature) {
		this.signature = signature;
	}
}
