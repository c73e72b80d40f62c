/*
 * Keeps recommendations in the local SQLite database through one process-wide instance that holds
 * a writable database opened in its constructor. The methods fit a sequence.
 * getUnTransmittedRecommendation finds the open header for the current session, and
 * addRecommendation creates one when none exists. addRecQtyPrt then adds product lines under that
 * header's id, updateTransmitted flags the header, and deleteTransmittedRecommendations removes
 * flagged headers with their lines. Session values (branch, Lk, SwSQL, user, warehouse) are read
 * from ComaxApplication at each call, so a header only matches while all of them are equal.
 */
package com.talrilix.database.RecommendationDAO;

import app.util.AppUtils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talrilix.ComaxApplication;
import com.talrilix.database.ComaxSQLiteHelper;
import com.talrilix.objects.QtyPrt;

import java.util.ArrayList;

public class RecommendationDAO {
	private static final String T = RecommendationDAO.class.getSimpleName();

	private ComaxSQLiteHelper dbHelper;
	private SQLiteDatabase database;

	private static RecommendationDAO instance;

	private ArrayList<QtyPrt> products;

	private ArrayList<Recomendation> recomendationList = null;

	private ArrayList<RecomendationQtyPrt> recomendationPrtQtyList = null;

	private int recommendationId;

	/**
	 * Private so instances come only from getInstance; the database is opened here, so other
	 * methods can use it right away.
	 */
	private RecommendationDAO(Context context) {
		super();
		this.dbHelper = ComaxSQLiteHelper.getInstance(context);

		this.open();
	}

	/**
	 * Reads the line at the cursor's current position; column indexes are looked up by name, so
	 * the query's column order does not matter.
	 */
	private RecomendationQtyPrt cursorToRecommendationQtyPrt(Cursor cursor) {
		RecomendationQtyPrt rec = new RecomendationQtyPrt();

		RecomendationQtyPrtIndex r = new RecomendationQtyPrtIndex(cursor);

		rec.setRecommendationId(cursor.getInt(r.recommendationIdIndex));
		rec.setCode(cursor.getString(r.codeIndex));
		rec.setQty(cursor.getDouble(r.qtyIndex));
		rec.setSpkC(cursor.getString(r.spkCIndex));
		rec.setSaved(cursor.getInt(r.savedIndex));
		rec.setTransmitted(cursor.getInt(r.transmittedIndex));
		return rec;
	}

	/**
	 * The id is passed in rather than read from the cursor.
	 */
	private Recomendation cursorToRecommendations(Cursor cursor, int id) {
		Recomendation rec = new Recomendation();

		RecomendationIndex r = new RecomendationIndex(cursor);

		rec.setId(id);
		rec.setLk(cursor.getString(r.lkIndex));
		rec.setSwSQL(cursor.getString(r.swSqlIndex));
		rec.setUserC(cursor.getString(r.userCIndex));
		rec.setCompany(cursor.getString(r.companyIndex));
		rec.setwSpk(cursor.getString(r.wSpkIndex));
		rec.setPrtStore(cursor.getString(r.prtStoreIndex));
		rec.setSaved(cursor.getInt(r.savedIndex));
		rec.setTransmitted(cursor.getInt(r.transmittedIndex));
		return rec;
	}

	/**
	 * New lines start with saved=1 and transmitted=0. If this recommendation already has the product
	 * code, the row is updated instead of inserted. The returned object is the one built here, not a row read
	 * back.
	 */
	public RecomendationQtyPrt addRecQtyPrt(int recommendationId, String productCode, String spkCode, Double qty) {

		RecomendationQtyPrt rec = new RecomendationQtyPrt(recommendationId, productCode, spkCode, qty, 1, 0);
		// proCExists checks the code across all recommendations, so the update below is limited to
		// this recommendation's id. If it changes no row, for example when the code exists only
		// under another recommendation, the line is inserted instead.
		if (proCExists(productCode)) {

			int updated = database.update(RecomendationQtyPrt.TABLE_NAME, rec.getValues(), RecomendationQtyPrt.COLUMN_RECOMMENDATION_ID + "=" + recommendationId + " AND "
					+ RecomendationQtyPrt.COLUMN_C + "=?", new String[] { productCode });
			if (updated == 0)
				database.insert(RecomendationQtyPrt.TABLE_NAME, null, rec.getValues());

		} else
			database.insert(RecomendationQtyPrt.TABLE_NAME, null, rec.getValues());
		return rec;
	}

	/**
	 * Fills the header from the current session with saved=1 and transmitted=0. getId on the
	 * returned object gives 0, because the inserted row's id is not kept;
	 * getUnTransmittedRecommendation can look it up.
	 */
	public Recomendation addRecommendation(String wSpk) {

		Recomendation rec = new Recomendation(ComaxApplication.getInstance().getLkC(), ComaxApplication.getInstance().getSwSQL(),
				ComaxApplication.getInstance().getUserC(), ComaxApplication.getInstance().getBranch().getC(), wSpk,
				ComaxApplication.getInstance().getWareHouse().getCode(), 1, 0);

		database.insert(Recomendation.TABLE_NAME, null, rec.getValues());

		return rec;
	}

	/**
	 * Closes the shared helper; the instance keeps its database field, so open has to be called
	 * before it is used again.
	 */
	public void close() {

		dbHelper.close();
	}

	/**
	 * Deletes lines first, while their headers still exist for the subquery to select, then
	 * deletes the headers with transmitted=1. In the reverse order the subquery would find no
	 * headers and the lines would stay.
	 */
	public void deleteTransmittedRecommendations() {
		database.delete(RecomendationQtyPrt.TABLE_NAME, RecomendationQtyPrt.COLUMN_RECOMMENDATION_ID + " IN (SELECT " + Recomendation.COLUMN_ID
				+ " FROM " + Recomendation.TABLE_NAME + " WHERE " + Recomendation.COLUMN_TRANSMITTED + "= 1)", null);
		database.delete(Recomendation.TABLE_NAME, Recomendation.COLUMN_TRANSMITTED + "= 1", null);
	}

	/**
	 * Lazily creates the single instance; only the first caller's context is used, and later
	 * contexts are ignored.
	 */
	public static RecommendationDAO getInstance(Context context) {
		if (instance == null)
			instance = new RecommendationDAO(context);
		return instance;
	}

	/**
	 * Builds a new list on each call and also keeps it in a field; an id with no lines gives an
	 * empty list.
	 */
	public ArrayList<RecomendationQtyPrt> getPrtQtyList(int recommendationId) {
		recomendationPrtQtyList = new ArrayList<RecomendationQtyPrt>();
		Cursor cursor = database.rawQuery("SELECT * FROM " + RecomendationQtyPrt.TABLE_NAME + " WHERE " + RecomendationQtyPrt.COLUMN_RECOMMENDATION_ID
				+ " = " + recommendationId, null);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				recomendationPrtQtyList.add(cursorToRecommendationQtyPrt(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return recomendationPrtQtyList;
	}

	// Not implemented: always throws a NullPointerException.
	public Recomendation getRecommendation(int id) {
		throw null;
	}

	/**
	 * Returns the _id of the header that matches the current session and wSpk and is saved but not
	 * yet transmitted, or -1 when none matches; the query is limited to one row.
	 */
	public int getUnTransmittedRecommendation(String wSpk) {

		int res = -1;
		String selection = Recomendation.COLUMN_COMPANY + "=?" + " AND "
				+ Recomendation.COLUMN_Lk + "=?" + " AND " + Recomendation.COLUMN_SW_SQL + "=?"
				+ " AND " + Recomendation.COLUMN_USER_C + "=?"
				+ " AND " + Recomendation.COLUMN_PRT_STORE + "=?"
				+ " AND " + Recomendation.COLUMN_WSPK + " = ?" + " AND "
				+ Recomendation.COLUMN_SAVED + " = 1 " + " AND " + Recomendation.COLUMN_TRANSMITTED + " = 0 ";
		// Arguments follow the order of the placeholders in selection: company, Lk, SwSQL, user,
		// warehouse code, wSpk.
		String[] selectionArgs = new String[] {
				String.valueOf(ComaxApplication.getInstance().getBranch().getC()),
				String.valueOf(ComaxApplication.getInstance().getLkC()),
				String.valueOf(ComaxApplication.getInstance().getSwSQL()),
				String.valueOf(ComaxApplication.getInstance().getUserC()),
				String.valueOf(ComaxApplication.getInstance().getWareHouse().getCode()),
				String.valueOf(wSpk) };

		Cursor cursor = database.query(Recomendation.TABLE_NAME, null, selection, selectionArgs, null, null, null, "1");
		if (cursor.getCount() == 1) {
			cursor.moveToFirst();
			res = cursor.getInt(cursor.getColumnIndex(Recomendation.COLUMN_ID));
		}

		else if (cursor.getCount() > 1)
			res = -2;

		else
			res = -1;

		cursor.close();
		return res;
	}

	public void open() {

		database = dbHelper.getWritableDatabase();
	}

	/**
	 * True when any line in any recommendation has this product code.
	 */
	public boolean proCExists(String productCode) {
		Cursor cursor = database.query(RecomendationQtyPrt.TABLE_NAME, null, RecomendationQtyPrt.COLUMN_C + "=?", new String[] { productCode },
				null, null, null, null);
		boolean found = cursor.getCount() > 0;
		cursor.close();
		return found;
	}

	/**
	 * True when a header with this _id exists.
	 */
	public boolean recommendationExists(int recommendationId2) {
		Cursor cursor = database.query(Recomendation.TABLE_NAME, null, AppUtils.concatWithInt(Recomendation.COLUMN_ID + "=", recommendationId2), null, null, null, null,
				null);
		boolean found = cursor.getCount() > 0;
		cursor.close();
		return found;
	}

	/**
	 * Only the recommendation's id is used. Android stores the Boolean true as 1, which matches
	 * the transmitted= 1 conditions used when deleting.
	 */
	public void updateTransmitted(Recomendation recommendation) {
		ContentValues values = new ContentValues();

		values.put(Recomendation.COLUMN_TRANSMITTED, true);
		database.update(Recomendation.TABLE_NAME, values, Recomendation.COLUMN_ID + "=?", new String[] { String.valueOf(recommendation.getId()) });
	}

	/**
	 * Column indexes of a {@link Recomendation} row in a cursor.
	 */
	static class RecomendationIndex {

	    int lkIndex;
	    int swSqlIndex;
	    int userCIndex;
	    int companyIndex;
	    int wSpkIndex;
	    int prtStoreIndex;
	    int savedIndex;
	    int transmittedIndex;

	    public RecomendationIndex(Cursor c) {
	        this.lkIndex= c.getColumnIndex(Recomendation.COLUMN_ID);
	        this.lkIndex = c.getColumnIndex(Recomendation.COLUMN_Lk);
	        this.swSqlIndex = c.getColumnIndex(Recomendation.COLUMN_SW_SQL);
	        this.userCIndex = c.getColumnIndex(Recomendation.COLUMN_USER_C);
	        this.companyIndex = c.getColumnIndex(Recomendation.COLUMN_COMPANY);
	        this.wSpkIndex = c.getColumnIndex(Recomendation.COLUMN_WSPK);
	        this.prtStoreIndex = c.getColumnIndex(Recomendation.COLUMN_PRT_STORE);
	        this.savedIndex = c.getColumnIndex(Recomendation.COLUMN_SAVED);
	        this.transmittedIndex = c.getColumnIndex(Recomendation.COLUMN_TRANSMITTED);
	    }
	}

	/**
	 * Column indexes of a {@link RecomendationQtyPrt} row in a cursor.
	 */
	static class RecomendationQtyPrtIndex {

	    int recommendationIdIndex;
	    int codeIndex;
	    int qtyIndex;
	    int spkCIndex;
	    int savedIndex;
	    int transmittedIndex;

	    /**
	     * Looks up each column once by name; getColumnIndex gives -1 for a column the cursor
	     * lacks.
	     */
	    public RecomendationQtyPrtIndex(Cursor c) {
	        this.recommendationIdIndex = c.getColumnIndex(RecomendationQtyPrt.COLUMN_RECOMMENDATION_ID);
	        this.codeIndex = c.getColumnIndex(RecomendationQtyPrt.COLUMN_C);
	        this.qtyIndex = c.getColumnIndex(RecomendationQtyPrt.COLUMN_CMT);
	        this.spkCIndex = c.getColumnIndex(RecomendationQtyPrt.COLUMN_SPK);
	        this.savedIndex = c.getColumnIndex(RecomendationQtyPrt.COLUMN_SAVED);
	        this.transmittedIndex = c.getColumnIndex(RecomendationQtyPrt.COLUMN_TRANSMITTED);

	    }
	}
}
