package com.talrilix.database.old;

import app.util.AppUtils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talrilix.database.ComaxSQLiteHelper;
import com.talrilix.database.DAO;
import com.talrilix.database.OrderPOJO;
import com.talrilix.database.ProcurementDAO.ProcurementOrderPOJO;
import com.talrilix.objects.OrderDetailParams;
import com.talrilix.objects.Product;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class RefundCertificateDAO_.
 */
public class RefundCertificateDAO_ implements DAO {
	
	/** The database. */
	private SQLiteDatabase database;
	
	/** The db helper. */
	private ComaxSQLiteHelper dbHelper;
	
	/** The columns. */
	private String[] columns = { "id", "parameters", "products" };
	
	/** The Constant TABLE. */
	private static final String TABLE = "ShippingDocs";

	
	/**
	 * Builds an order from the current row of the cursor.
	 */
	private OrderPOJO cursorToOrders(Cursor cursor) throws JSONException {
		// Indexes 0 to 2 match the columns array and the table's declared order, which SELECT * in
		// get returns as well.
		OrderPOJO order = new OrderPOJO();

		order.setId(cursor.getInt(0));
		order.setParameters(new OrderDetailParams(new JSONObject(cursor.getString(1))));

		ArrayList<Product> products = new ArrayList<Product>();
		// Products are stored as one JSON array string; an empty array gives an empty list, and
		// malformed text throws JSONException.
		JSONArray productsArray = new JSONArray(cursor.getString(2));
		for (int i = 0; i < productsArray.length(); i++) {
			products.add(new Product(productsArray.getJSONObject(i)));
		}
		order.setProducts(products);
		return order;
	}

	
	/**
	 * Instantiates a new refund certificate dao_.
	 *
	 * @param context the context
	 */
	public RefundCertificateDAO_(Context context) {
		dbHelper = ComaxSQLiteHelper.getInstance(context);
	}

	/* (non-Javadoc)
	 * @see com.talrilix.database.DAO#close()
	 */
	@Override
	public void close() {
		dbHelper.close();
	}

	/* (non-Javadoc)
	 * @see com.talrilix.database.DAO#create()
	 */
	@Override
	public void create(){
		// Throws if the table already exists, since there is no IF NOT EXISTS clause.
		String CREATE_ORDERS_TABLE = "CREATE TABLE " + TABLE + " ( id INTEGER PRIMARY KEY, parameters TEXT, products TEXT)";
		// create table
		database.execSQL(CREATE_ORDERS_TABLE);
	}

	/* (non-Javadoc)
	 * @see com.talrilix.database.DAO#delete(int)
	 */
	@Override
	public void delete(int id) {
		// When the table is missing, this check turns delete, and the delete step in add, into a
		// no-op instead of an SQL error.
		if (isTableExists())
			database.delete(TABLE, "id = " + id, null);
	}

	/* (non-Javadoc)
	 * @see com.talrilix.database.DAO#drop()
	 */
	@Override
	public void drop() {
		// Throws when the table is absent.
		String DROP_ORDERS_TABLE = "DROP TABLE " + TABLE;
		database.execSQL(DROP_ORDERS_TABLE);
	}

	/* (non-Javadoc)
	 * @see com.talrilix.database.DAO#exists(int)
	 */
	@Override
	public boolean exists(int orderId) {
		String sql = "SELECT COUNT(*) cnt FROM " + TABLE +" WHERE id = " + orderId; 
		Cursor cursor = database.rawQuery(sql, null);
		cursor.moveToFirst();
		// COUNT(*) always returns a single row, so only the count decides.
		boolean found = !cursor.isAfterLast() && cursor.getInt(0) > 0;
		cursor.close();
		return found;
	}

	/* (non-Javadoc)
	 * @see com.talrilix.database.DAO#get(int)
	 */
	@Override
	public OrderPOJO get(int orderId) throws JSONException{
		String sql = "SELECT * FROM " + TABLE +" WHERE id = " + orderId; 
		Cursor cursor = database.rawQuery(sql, null);
		cursor.moveToFirst();
		// Remains null when no row has this id.
		OrderPOJO order = null;
		try {
			if (!cursor.isAfterLast()) order = cursorToOrders(cursor);
		} finally {
			cursor.close();
		}
		return order;
	}

	

	/* (non-Javadoc)
	 * @see com.talrilix.database.DAO#isTableExists()
	 */
	@Override
	public boolean isTableExists(){
		// Finds the table by name in sqlite_master; one or more rows means it exists.
		Cursor cursor = database.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = '" + TABLE + "'", null);
		if(cursor!=null) {
		    if(cursor.getCount()>0) {
		        cursor.close();
		        return true;
		    }
		    cursor.close();
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see com.talrilix.database.DAO#open()
	 */
	@Override
	public void open() {
		// Needed before any other call, as database is null until this runs.
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * Adds the order.
	 *
	 * @param order the order
	 * @return the order pojo
	 * @throws JSONException the JSON exception
	 */
	/* (non-Javadoc)
	 * @see com.talrilix.database.DAO#add(com.talrilix.database.OrderPOJO)
	 */
	@Override
	public OrderPOJO add(OrderPOJO order) throws JSONException {
		ContentValues values = new ContentValues();
		System.err.println(order.getId());
		// The caller's id goes into the INTEGER PRIMARY KEY column and so becomes the rowid.
		values.put("id", order.getId());
		values.put("parameters",  order.getParameters().toJSON().toString());
		// Parameters are serialised once more just for this log line.
		Log.i("PARAMETRS", order.getParameters().toJSON().toString());
		values.put("products", order.getProductsJSON().toString());
		// replace any existing row with the same id
		delete(order.getId());
		// As id is the rowid, insert returns the same id, which is used to read the row back. The
		// prior delete stops an existing id from causing a primary-key conflict.
		long insertId = database.insert(TABLE, null, values);
		Cursor cursor = database.query(TABLE, columns, AppUtils.concatWithLong("id = ", insertId), null, null, null, null);
		cursor.moveToFirst();
		// The result is parsed from the stored JSON, not copied from the argument.
		OrderPOJO parsedOrder = cursorToOrders(cursor);
		cursor.close();
		return parsedOrder;
	}

	/**
	 * This table holds no procurement orders; both procurement methods always return null.
	 */
	@Override
	public ProcurementOrderPOJO add(ProcurementOrderPOJO order) {
		// not supported by this DAO
		return null;
	}

	@Override
	public ProcurementOrderPOJO getProcOrder(int orderId) {
		// not supported by this DAO
		return null;
	}

}
