/*
 * Each server row becomes a Product through the JSON constructor, which sends every key through
 * one of three helpers: text for strings, number for decimals and flag for booleans, with Bonus
 * cut to a whole number inline. Order entry then changes the editable fields through the setters,
 * and a Product can be duplicated with the copy constructor before it is edited. toJSON writes the
 * fields back under the keys they were read from and leaves out keys whose field is null, so
 * reading its output again gives null for them just as before.
 */
package com.talrilix.objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An item as the product lists, the document lines and the printed lines give it, plus what the
 * user enters for it in an order (quantity, price, discount, money, bonus, remark). From JSON only
 * C is required; missing text reads as null, missing numbers as null, missing flags as false.
 * toJSON writes the same keys, so a saved draft reads back through the JSON constructor.
 */
public class Product {

	/**
	 * Only code must be present. Every other field is null, or false for the flags, when its key
	 * is absent or JSON null, so every getter except getCode and the is-flags can return null.
	 */
	private String code = null;
	private String kod = null;
	private String bar_code = null;
	private String alternateId = null;
	private String name = null;
	/**
	 * Mhr, MhrMin, AczDis and Money are kept as the text sent, so a number such as 12.5 arrives as
	 * "12.5" and is not rounded here.
	 */
	private String mhr = null;
	private String min_mhr = null;
	private String acz_dis = null;
	private String money = null;
	private Double quantity = null;
	private Double cmt = null;
	private Long bonus = null;
	private String remark = null;
	private String itemRemarks = null;
	private String line = null;
	private Double balance = null;
	private Double totalbalance = null;
	private Double orderFrom = null;
	private Double orderByCustomer = null;
	private String lastEntry = null;
	private String departementCode = null;
	private String groupCode = null;
	private Double prtKod = null;
	private String prtName = null;
	private String cmtAmr = null;
	private String mida = null;
	private String midaAmr = null;
	private String midaAmrIn = null;
	private boolean noVat = false;
	private boolean sw_pic = false;
	private boolean swPic1 = false;
	private boolean swPic2 = false;
	private boolean swPic3 = false;

	public Product(JSONObject json) throws JSONException {
		// getString throws JSONException when C is missing, so a row without a code is rejected
		// rather than built.
		code = json.getString("C");
		kod = text(json, "Kod");
		bar_code = text(json, "BarKod");
		alternateId = text(json, "AlternateId");
		name = text(json, "Nm");
		mhr = text(json, "Mhr");
		min_mhr = text(json, "MhrMin");
		acz_dis = text(json, "AczDis");
		money = text(json, "Money");
		quantity = number(json, "Quantity");
		cmt = number(json, "Cmt");
		// isNull covers both a missing key and JSON null. Otherwise optDouble with default 0 turns
		// text such as "abc" into 0, and the cast drops any fraction, so 3.7 gives 3.
		bonus = json.isNull("Bonus") ? null : (long) json.optDouble("Bonus", 0);
		remark = text(json, "Remark");
		itemRemarks = text(json, "ItemRemarks");
		line = text(json, "Line");
		balance = number(json, "Balance");
		totalbalance = number(json, "TotalBalance");
		orderFrom = number(json, "OrderFromSupp");
		orderByCustomer = number(json, "OrderByCust");
		lastEntry = text(json, "LastEntryDate");
		departementCode = text(json, "DepKod");
		groupCode = text(json, "GrpKod");
		prtKod = number(json, "PrtKod");
		prtName = text(json, "PrtNm");
		cmtAmr = text(json, "CmtAmr");
		mida = text(json, "Mida");
		midaAmr = text(json, "MidaAmr");
		midaAmrIn = text(json, "MidaAmrIn");
		noVat = flag(json, "NoVat");
		sw_pic = flag(json, "SwPic");
		swPic1 = flag(json, "SwPic1");
		swPic2 = flag(json, "SwPic2");
		swPic3 = flag(json, "SwPic3");
	}

	/**
	 * A field by field copy.
	 */
	public Product(Product p) {
		// All fields are strings, boxed numbers or primitives, which are immutable, so a setter
		// called on the copy never changes the original.
		code = p.code;
		kod = p.kod;
		bar_code = p.bar_code;
		alternateId = p.alternateId;
		name = p.name;
		mhr = p.mhr;
		min_mhr = p.min_mhr;
		acz_dis = p.acz_dis;
		money = p.money;
		quantity = p.quantity;
		cmt = p.cmt;
		bonus = p.bonus;
		remark = p.remark;
		itemRemarks = p.itemRemarks;
		line = p.line;
		balance = p.balance;
		totalbalance = p.totalbalance;
		orderFrom = p.orderFrom;
		orderByCustomer = p.orderByCustomer;
		lastEntry = p.lastEntry;
		departementCode = p.departementCode;
		groupCode = p.groupCode;
		prtKod = p.prtKod;
		prtName = p.prtName;
		cmtAmr = p.cmtAmr;
		mida = p.mida;
		midaAmr = p.midaAmr;
		midaAmrIn = p.midaAmrIn;
		noVat = p.noVat;
		sw_pic = p.sw_pic;
		swPic1 = p.swPic1;
		swPic2 = p.swPic2;
		swPic3 = p.swPic3;
	}

	/**
	 * isNull is true for both a missing key and an explicit JSON null, so both read as null. Any
	 * other value comes back in its text form: for example, the number 7 becomes "7".
	 */
	private static String text(JSONObject json, String key) {
		return json.isNull(key) ? null : json.optString(key);
	}

	private static Double number(JSONObject json, String key) {
		if (json.isNull(key)) {
			return null;
		}
		// optDouble gives NaN for a value it cannot read as a number, so "12" reads as 12.0, while
		// "n/a" reads as null rather than NaN.
		double value = json.optDouble(key);
		return Double.isNaN(value) ? null : value;
	}

	/**
	 * true, "true" (any case) and 1 read as set.
	 */
	private static boolean flag(JSONObject json, String key) {
		// optString gives "" for a missing key and the value's text form otherwise, and only these
		// exact texts count. So the number 1.0, which arrives as "1.0", and the text "yes" both
		// read as false.
		String value = json.optString(key);
		return value.equals("1") || value.equalsIgnoreCase("true");
	}

	public JSONObject toJSON() throws JSONException {
		JSONObject json = new JSONObject();
		// put with a null value leaves the key out, and the JSON constructor reads a missing key
		// back as null, so null fields survive the round trip. For a Product read from JSON, code
		// is never null, so C is written.
		json.put("C", code);
		json.put("Kod", kod);
		json.put("BarKod", bar_code);
		json.put("AlternateId", alternateId);
		json.put("Nm", name);
		json.put("Mhr", mhr);
		json.put("MhrMin", min_mhr);
		json.put("AczDis", acz_dis);
		json.put("Money", money);
		// A NaN or infinite value set through setQuantity, setBalance or a similar setter makes
		// put throw JSONException, since JSON has no such numbers.
		json.put("Quantity", quantity);
		json.put("Cmt", cmt);
		json.put("Bonus", bonus);
		json.put("Remark", remark);
		json.put("ItemRemarks", itemRemarks);
		json.put("Line", line);
		json.put("Balance", balance);
		json.put("TotalBalance", totalbalance);
		json.put("OrderFromSupp", orderFrom);
		json.put("OrderByCust", orderByCustomer);
		json.put("LastEntryDate", lastEntry);
		json.put("DepKod", departementCode);
		json.put("GrpKod", groupCode);
		json.put("PrtKod", prtKod);
		json.put("PrtNm", prtName);
		json.put("CmtAmr", cmtAmr);
		json.put("Mida", mida);
		json.put("MidaAmr", midaAmr);
		json.put("MidaAmrIn", midaAmrIn);
		// Flags are written as JSON booleans, which flag reads back through their text "true".
		json.put("NoVat", noVat);
		json.put("SwPic", sw_pic);
		json.put("SwPic1", swPic1);
		json.put("SwPic2", swPic2);
		json.put("SwPic3", swPic3);
		return json;
	}

	public String getCode() {
		return code;
	}

	public String getKod() {
		return kod;
	}

	public String getBar_code() {
		return bar_code;
	}

	public String getAlternateId() {
		return alternateId;
	}

	public String getName() {
		return name;
	}

	public String getMhr() {
		return mhr;
	}

	public void setMhr(String mhr) {
		this.mhr = mhr;
	}

	public String getMin_mhr() {
		return min_mhr;
	}

	public String getAcz_dis() {
		return acz_dis;
	}

	public void setAcz_dis(String acz_dis) {
		this.acz_dis = acz_dis;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public Double getQuantity() {
		return quantity;
	}

	/**
	 * This overload can only set a value; pass a null Double to the other overload to clear the
	 * quantity.
	 */
	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}

	public void setQuantity(Double quantity) {
		this.quantity = quantity;
	}

	public Double getCmt() {
		return cmt;
	}

	public Long getBonus() {
		return bonus;
	}

	public void setBonus(Long bonus) {
		this.bonus = bonus;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getItemRemarks() {
		return itemRemarks;
	}

	public void setItemRemarks(String itemRemarks) {
		this.itemRemarks = itemRemarks;
	}

	public String getLine() {
		return line;
	}

	public Double getBalance() {
		return balance;
	}

	/**
	 * setBalance and the other setters below that take only a primitive can set their field but
	 * never clear it back to null.
	 */
	public void setBalance(double balance) {
		this.balance = balance;
	}

	public Double getTotalbalance() {
		return totalbalance;
	}

	public void setTotalbalance(double totalbalance) {
		this.totalbalance = totalbalance;
	}

	public Double getOrderFrom() {
		return orderFrom;
	}

	public void setOrderFrom(double orderFrom) {
		this.orderFrom = orderFrom;
	}

	public Double getOrderByCustomer() {
		return orderByCustomer;
	}

	public void setOrderByCustomer(double orderByCustomer) {
		this.orderByCustomer = orderByCustomer;
	}

	public String getLastEntry() {
		return lastEntry;
	}

	public String getDepartementCode() {
		return departementCode;
	}

	public String getGroupCode() {
		return groupCode;
	}

	public Double getPrtKod() {
		return prtKod;
	}

	public String getPrtName() {
		return prtName;
	}

	public String getCmtAmr() {
		return cmtAmr;
	}

	public void setCmtAmr(String cmtAmr) {
		this.cmtAmr = cmtAmr;
	}

	public String getMida() {
		return mida;
	}

	public void setMida(String mida) {
		this.mida = mida;
	}

	public void setMidaAmr(String midaAmr) {
		this.midaAmr = midaAmr;
	}

	public String getMidaAmrIn() {
		return midaAmrIn;
	}

	public void setMidaAmrIn(String midaAmrIn) {
		this.midaAmrIn = midaAmrIn;
	}

	public boolean isNoVat() {
		return noVat;
	}

	public boolean isSw_pic() {
		return sw_pic;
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

	/**
	 * True when the model has a picture (any of the three model picture flags).
	 */
	public boolean hasModelImage() {
		// sw_pic, read from SwPic, is a separate flag and does not count here.
		return swPic1 || swPic2 || swPic3;
	}
}
