/*
 * Describes one product-quantity line of a recommendation: the table and column names, and a bean
 * linked to its header through recommendationId. The quantity lives in the Cmt column and spkC in
 * the Spk column. The saved and transmitted fields are the same 0/1 integer flags as on the header
 * row.
 */
package com.talrilix.database.RecommendationDAO;

import android.content.ContentValues;

public class RecomendationQtyPrt {

	public static final String TABLE_NAME = "RECOMMENDATION_QTY_PRT";

	public static final String COLUMN_RECOMMENDATION_ID = "recommendationId";
	public static final String COLUMN_C = "C";
	public static final String COLUMN_CMT = "Cmt";
	public static final String COLUMN_SPK = "Spk";
	public static final String COLUMN_SAVED = "saved";
	public static final String COLUMN_TRANSMITTED = "transmitted";

	private int recommendationId;
	private String code;
	private Double qty;
	private String spkC;
	private int saved;
	private int transmitted;

	public RecomendationQtyPrt() {

	}

	/**
	 * Parameter order is id, code, spk, then qty; the DAO passes 1 and 0 for the two flags on
	 * every new line.
	 */
	public RecomendationQtyPrt(int recommendationQtyPrtId, String code, String spk, Double qty, int isSaved,
			int isTransmitted) {
		super();
		recommendationId = recommendationQtyPrtId;
		this.code = code;
		spkC = spk;
		this.qty = qty;
		saved = isSaved;
		transmitted = isTransmitted;
	}

	public String getCode() {
		return code;
	}

	public Double getQty() {
		return qty;
	}

	public int getRecommendationId() {
		return recommendationId;
	}

	public String getSpkC() {
		return spkC;
	}

	/**
	 * Writes the code, the quantity, Spk and the two flags; the DAO's update for an existing line
	 * puts the recommendation id in its where clause instead.
	 */
	public ContentValues getValues() {
		ContentValues values = new ContentValues();
		values.put(RecomendationQtyPrt.COLUMN_C, code);
		values.put(RecomendationQtyPrt.COLUMN_CMT, qty);
		values.put(RecomendationQtyPrt.COLUMN_SPK, spkC);
		values.put(RecomendationQtyPrt.COLUMN_SAVED, saved);
		values.put(RecomendationQtyPrt.COLUMN_TRANSMITTED, transmitted);
		return values;
	}

	public int isSaved() {
		return saved;
	}

	public int isTransmitted() {
		return transmitted;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setQty(Double qty) {
		this.qty = qty;
	}

	public void setRecommendationId(int recommendationId) {
		this.recommendationId = recommendationId;
	}

	public void setSaved(int isSaved) {
		saved = isSaved;
	}

	public void setSpkC(String spkC) {
		this.spkC = spkC;
	}

	public void setTransmitted(int isTransmitted) {
		transmitted = isTransmitted;
	}
}
