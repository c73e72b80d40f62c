/*
 * Describes one recommendation header row: the table and column names, and a bean whose getValues
 * feeds inserts. Each row records the session it was made in (the Lk, SwSQL, user, company and
 * Prt_Store values plus wSpk) and two integer flags, saved and transmitted. RecommendationDAO sets
 * these flags to 1 and 0 on creation and later tests them for equality with 1 or 0.
 */
package com.talrilix.database.RecommendationDAO;

import android.content.ContentValues;

public class Recomendation {

	public static final String TABLE_NAME = "RECOMMENDATIONS";

	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_Lk = "Lk";
	public static final String COLUMN_SW_SQL = "SwSQL";
	public static final String COLUMN_USER_C = "UserC";
	public static final String COLUMN_COMPANY = "Company";
	public static final String COLUMN_WSPK = "wSpk";
	public static final String COLUMN_PRT_STORE = "Prt_Store";
	public static final String COLUMN_SAVED = "saved";
	public static final String COLUMN_TRANSMITTED = "transmitted";

	private int id;
	private String Lk;
	private String SwSQL;
	private String UserC;
	private String Company;
	private String wSpk;
	private String PrtStore;
	private int saved;
	private int transmitted;

	public Recomendation() {

	}

	public Recomendation(String lk, String swSQL, String userC, String company, String wspk, String prtStore,
			int isSaved, int isTransmitted) {
		super();
		this.id = id;
		Lk = lk;
		SwSQL = swSQL;
		UserC = userC;
		Company = company;
		wSpk = wspk;
		PrtStore = prtStore;
		saved = isSaved;
		transmitted = isTransmitted;
	}

	/**
	 * Lists all nine columns including _id, unlike getValues.
	 */
	public String[] getColumns() {
		return new String[] { COLUMN_ID, COLUMN_Lk, COLUMN_SW_SQL, COLUMN_USER_C,
				COLUMN_COMPANY, COLUMN_WSPK, COLUMN_PRT_STORE, COLUMN_SAVED, COLUMN_TRANSMITTED };
	}

	public String getCompany() {
		return Company;
	}

	public int getId() {
		return id;
	}

	public String getLk() {
		return Lk;
	}

	public String getPrtStore() {
		return PrtStore;
	}

	public String getSwSQL() {
		return SwSQL;
	}

	public String getUserC() {
		return UserC;
	}

	/**
	 * Leaves _id out, so an insert does not set it and the id has to be looked up afterwards, as
	 * getUnTransmittedRecommendation does.
	 */
	public ContentValues getValues() {
		ContentValues values = new ContentValues();
		values.put(Recomendation.COLUMN_Lk, Lk);
		values.put(Recomendation.COLUMN_COMPANY, Company);
		values.put(Recomendation.COLUMN_SW_SQL, SwSQL);
		values.put(Recomendation.COLUMN_USER_C, UserC);
		values.put(Recomendation.COLUMN_WSPK, wSpk);
		values.put(Recomendation.COLUMN_PRT_STORE, PrtStore);
		values.put(Recomendation.COLUMN_SAVED, saved);
		values.put(Recomendation.COLUMN_TRANSMITTED, transmitted);
		return values;
	}

	public String getwSpk() {
		return wSpk;
	}

	/**
	 * Returns the raw flag rather than a boolean; in the DAO's queries, 1 means saved.
	 */
	public int isSaved() {
		return saved;
	}

	public int isTransmitted() {
		return transmitted;
	}

	public void setCompany(String company) {
		Company = company;
	}

	/**
	 * The constructor takes no id parameter, so rows read from the database get their id through
	 * this setter.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public void setLk(String lk) {
		Lk = lk;
	}

	public void setPrtStore(String prtStore) {
		PrtStore = prtStore;
	}

	public void setSaved(int isSaved) {
		saved = isSaved;
	}

	public void setSwSQL(String swSQL) {
		SwSQL = swSQL;
	}

	public void setTransmitted(int isTransmitted) {
		transmitted = isTransmitted;
	}

	public void setUserC(String userC) {
		UserC = userC;
	}

	public void setwSpk(String wspk) {
		wSpk = wspk;
	}
}
