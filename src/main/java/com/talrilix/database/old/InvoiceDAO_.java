/*
 * Keeps invoices in the SQLite table Invoices, keyed by the integer order id, with parameters as a
 * JSON object string and products as a JSON array string. Call open() first, since every method
 * except the constructor and close() uses the handle it obtains. add() replaces any row with the
 * same id, then reloads the inserted row through cursorToOrders. Here exists() and get() close
 * their cursors in finally blocks, so the cursor is closed even when reading throws.
 */
package com.talrilix.database.old;

import app.util.AppUtils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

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
 * The Class InvoiceDAO_.
 */
public class InvoiceDAO_ implements DAO {
	
	/** The database. */
	private SQLiteDatabase database;
	
	/** The db helper. */
	private ComaxSQLiteHelper dbHelper;
	
	/** The columns. */
	private String[] columns = { "id", "parameters", "products" };
	
	/** The Constant TABLE. */
	private static final String TABLE = "Invoices";

	
	/**
	 * Builds an order from the current row of the cursor.
	 */
	private OrderPOJO cursorToOrders(Cursor cursor) throws JSONException {
		OrderPOJO order = new OrderPOJO();

		// Relies on the column order id, parameters, products, which both the columns array and
		// the CREATE TABLE statement use.
		order.setId(cursor.getInt(0));
		order.setParameters(new OrderDetailParams(new JSONObject(cursor.getString(1))));

		ArrayList<Product> products = new ArrayList<Product>();
		// Each array element becomes one Product, so the products string must hold a JSON array of
		// objects, and an element that is not an object throws JSONException.
		JSONArray productsArray = new JSONArray(cursor.getString(2));
		for (int i = 0; i < productsArray.length(); i++) {
			products.add(new Product(productsArray.getJSONObject(i)));
		}
		order.setProducts(products);
		return order;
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
	public void create() {
		// Throws if the table already exists. INTEGER PRIMARY KEY ties id to the rowid that add
		// reads back.
		String CREATE_ORDERS_TABLE = "CREATE TABLE " + TABLE + " ( id INTEGER PRIMARY KEY, parameters TEXT, products TEXT)";
		// create table
		database.execSQL(CREATE_ORDERS_TABLE);
	}

	/* (non-Javadoc)
	 * @see com.talrilix.database.DAO#delete(int)
	 */
	@Override
	public void delete(int id) {
		database.delete(TABLE, "id = " + id, null);
	}

	/* (non-Javadoc)
	 * @see com.talrilix.database.DAO#drop()
	 */
	@Override
	public void drop() {
		String DROP_ORDERS_TABLE = "DROP TABLE " + TABLE;
		// Throws when the table does not exist.
		database.execSQL(DROP_ORDERS_TABLE);
	}

	/* (non-Javadoc)
	 * @see com.talrilix.database.DAO#exists(int)
	 */
	@Override
	public boolean exists(int orderId) {
		String sql = "SELECT COUNT(*) cnt FROM " + TABLE + " WHERE id = " + orderId;
		Cursor cursor = database.rawQuery(sql, null);
		try {
			cursor.moveToFirst();
			// The count row is always present, so the value decides. For example, one stored
			// invoice with id 5 gives cnt 1 and true.
			if (!cursor.isAfterLast() && cursor.getInt(0) > 0)
				return true;
			return false;
		} finally {
			// Runs after either return, so the cursor is always closed.
			cursor.close();
		}
	}

	/* (non-Javadoc)
	 * @see com.talrilix.database.DAO#get(int)
	 */
	@Override
	public OrderPOJO get(int orderId) throws JSONException {
		String sql = "SELECT * FROM " + TABLE + " WHERE id = " + orderId;
		Cursor cursor = database.rawQuery(sql, null);
		try {
			cursor.moveToFirst();
			OrderPOJO order = null;
			// Returns null for an unknown id, and the cursor is still closed by the finally block.
			if (!cursor.isAfterLast())
				order = cursorToOrders(cursor);
			return order;
		} finally {
			cursor.close();
		}
	}

	

	/* (non-Javadoc)
	 * @see com.talrilix.database.DAO#isTableExists()
	 */
	@Override
	public boolean isTableExists() {
		// Any row from the catalog query means the table is present.
		Cursor cursor = database.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = '" + TABLE + "'", null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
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
		// Sets the handle used by every query and write, so it must come before them.
		database = dbHelper.getWritableDatabase();
	}

	/**
	 * Instantiates a new invoice dao_.
	 *
	 * @param context the context
	 */
	public InvoiceDAO_(Context context) {
		dbHelper = ComaxSQLiteHelper.getInstance(context);
	}

	/* (non-Javadoc)
	 * @see com.talrilix.database.DAO#add(com.talrilix.database.OrderPOJO)
	 */
	@Override
	public OrderPOJO add(OrderPOJO order) throws JSONException {
		ContentValues values = new ContentValues();
		System.err.println(order.getId());
		values.put("id", order.getId());
		values.put("parameters", order.getParameters().toJSON().toString());
		values.put("products", order.getProductsJSON().toString());
		// replace any existing row with the same id
		delete(order.getId());
		long insertId = database.insert(TABLE, null, values);
		// insertId is the new row's rowid, which equals the order id. For example, id 9 is
		// inserted, 9 is returned, and the row is read back with id = 9.
		Cursor cursor = database.query(TABLE, columns, AppUtils.concatWithLong("id = ", insertId), null, null, null, null);
		cursor.moveToFirst();
		OrderPOJO parsedOrder = cursorToOrders(cursor);
		cursor.close();
		return parsedOrder;
	}

	/**
	 * Not handled by this DAO; this overload and getProcOrder return null.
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
