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
 * The Class ShippingDocDAO_.
 */
public class ShippingDocDAO_ implements DAO {
	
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
		// Indexes 0 to 2 follow the columns array and the declared column order, which is also
		// what SELECT * in get yields.
		OrderPOJO order = new OrderPOJO();

		order.setId(cursor.getInt(0));
		order.setParameters(new OrderDetailParams(new JSONObject(cursor.getString(1))));

		ArrayList<Product> products = new ArrayList<Product>();
		// Products are one JSON array string; an empty array makes an empty list, and malformed
		// text throws JSONException.
		JSONArray productsArray = new JSONArray(cursor.getString(2));
		for (int i = 0; i < productsArray.length(); i++) {
			products.add(new Product(productsArray.getJSONObject(i)));
		}
		order.setProducts(products);
		return order;
	}

	
	/**
	 * Instantiates a new shipping doc dao_.
	 *
	 * @param context the context
	 */
	public ShippingDocDAO_(Context context) {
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
		// Without IF NOT EXISTS this throws when the table already exists.
		String CREATE_ORDERS_TABLE = "CREATE TABLE " + TABLE + " ( id INTEGER PRIMARY KEY, parameters TEXT, products TEXT)";
		// create table
		database.execSQL(CREATE_ORDERS_TABLE);
	}

	/* (non-Javadoc)
	 * @see com.talrilix.database.DAO#delete(int)
	 */
	@Override
	public void delete(int id) {
		// If the table is missing, delete, and the delete step in add, does nothing instead of
		// raising an SQL error.
		if (isTableExists())
			database.delete(TABLE, "id = " + id, null);
	}

	/* (non-Javadoc)
	 * @see com.talrilix.database.DAO#drop()
	 */
	@Override
	public void drop() {
		// Throws if the table does not exist.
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
		// COUNT(*) always gives exactly one row, so the decision rests on the count alone.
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
		// Stays null when no row matches.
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
		// Looks for a table with this name in sqlite_master; any row means it is present.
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
		// Must run first, because database is null until it does.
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
		// The caller's id fills the INTEGER PRIMARY KEY column, which makes it the rowid.
		values.put("id", order.getId());
		values.put("parameters",  order.getParameters().toJSON().toString());
		// Parameters are serialised again here only to be logged.
		Log.i("PARAMETRS", order.getParameters().toJSON().toString());
		values.put("products", order.getProductsJSON().toString());
		// replace any existing row with the same id
		delete(order.getId());
		// With id as the rowid, insert returns that same id, used to read the row back. The delete
		// before it keeps an already stored id from causing a primary-key conflict.
		long insertId = database.insert(TABLE, null, values);
		Cursor cursor = database.query(TABLE, columns, AppUtils.concatWithLong("id = ", insertId), null, null, null, null);
		cursor.moveToFirst();
		// The returned order comes from the stored row, not from the argument.
		OrderPOJO parsedOrder = cursorToOrders(cursor);
		cursor.close();
		return parsedOrder;
	}

	/**
	 * No procurement orders are kept here; both procurement methods always return null.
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
