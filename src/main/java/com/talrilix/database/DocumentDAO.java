/*
 * Stores order documents as rows of the single ORDERS table. Each subclass supplies a type through
 * getDocumentType, and every query filters on document_id plus that type, so the same id can be
 * reused across types. Customer, parameters and products are kept as serialized text columns. add
 * serializes them and picks update or insert through exists, while get and getProcOrder read the
 * first matching row back through the two cursor converters. open must run first, since database
 * is only assigned there.
 */
package com.talrilix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.talrilix.api.model.SalesRecommendation;
import com.talrilix.database.ProcurementDAO.ProcurementOrderPOJO;
import com.talrilix.objects.Customer;
import com.talrilix.objects.OrderDetailParams;
import com.talrilix.objects.Product;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class DocumentDAO implements DAO {

	private static final String T = DocumentDAO.class.getSimpleName();
	/**
	 * This stays null until open() runs, and every data method below uses it.
	 */
	private SQLiteDatabase database;
	private ComaxSQLiteHelper dbHelper;

	/**
	 * Looks up column positions by name for each converted row, so the converters don't depend on
	 * column order.
	 */
	static class Index {
		int idIndex;
		int customerIndex;
		int parametersIndex;
		int productsIndex;

		public Index(Cursor cursor) {
			idIndex = cursor.getColumnIndex(Document.COLUMN_DOC_ID);
			customerIndex = cursor.getColumnIndex(Document.COLUMN_CUSTOMER);
			parametersIndex = cursor.getColumnIndex(Document.COLUMN_PARAMETERS);
			productsIndex = cursor.getColumnIndex(Document.COLUMN_PRODUCTS);
		}
	}

	public DocumentDAO(Context context) {
		dbHelper = ComaxSQLiteHelper.getInstance(context);
	}

	@Override
	public void open() {
		database = dbHelper.getWritableDatabase();
	}

	@Override
	public void close() {
		dbHelper.close();
	}

	@Override
	public void drop() {
	}

	@Override
	public void create() {
	}

	@Override
    public OrderPOJO add(OrderPOJO orderPOJO) throws JSONException {

        Objects.toString(orderPOJO);
        ContentValues values = new ContentValues();
        System.err.println(orderPOJO.getId());
        values.put(Document.COLUMN_DOC_ID, orderPOJO.getId());
        values.put(Document.COLUMN_DOCUMENT_TYPE, getDocumentType());
        // Null parameters are stored as an empty string, which the converters treat as absent via
        // TextUtils.isEmpty.
        values.put(Document.COLUMN_PARAMETERS, orderPOJO.getParameters() != null ? orderPOJO.getParameters().serialize() : "");
        // getProductsJSON returns an empty array when products is null, so this stores "[]" rather
        // than null.
        values.put(Document.COLUMN_PRODUCTS, orderPOJO.getProductsJSON().toString());

        // Unlike parameters, an absent customer is stored as SQL NULL.
        values.put(Document.COLUMN_CUSTOMER, (orderPOJO.getCustomer()!=null)?orderPOJO.getCustomer().serialize():null);

        // This is the same id-and-type condition that exists uses, so the update touches only this
        // subclass's row.
        String clause = Document.COLUMN_DOC_ID + "=" + orderPOJO.getId() + " AND " + Document.COLUMN_DOCUMENT_TYPE + "="
                + getDocumentType();

        // exists runs as a separate query first. A matching row is then overwritten with all of
        // these values, including its customer column.
        if (exists(orderPOJO.getId())) {
            database.update(Document.TABLE_NAME, values, clause, null);
        } else {
            database.insert(Document.TABLE_NAME, null, values);

        }

		// The same object is returned. No id is generated here, so the caller must set one first,
		// because getId throws NullPointerException on a null id.
		return orderPOJO;
	}

	@Override
	public boolean isTableExists() {
		return true;
	}

	@Override
	public void delete(int orderId) {
		// This removes only the row of this document type. A missing id deletes nothing.
		database.delete(Document.TABLE_NAME, Document.COLUMN_DOC_ID + "=" + orderId + " AND "
				+ Document.COLUMN_DOCUMENT_TYPE + "=" + getDocumentType(), null);
	}

	@Override
	public boolean exists(int id) {
		// The null column list selects all columns; only the row count matters here.
		Cursor cursor = database.query(Document.TABLE_NAME,
				null, Document.COLUMN_DOC_ID + "=" + id + " AND " + Document.COLUMN_DOCUMENT_TYPE + " = " + getDocumentType(), null, null, null, null);

		try {
			return cursor.getCount() > 0;
		} finally {
			cursor.close();
		}
	}

	@Override
	public OrderPOJO get(int id) throws JSONException {
		Cursor cursor = database.rawQuery("SELECT * FROM ORDERS WHERE document_id = " + id + " AND "
				+ Document.COLUMN_DOCUMENT_TYPE + " = " + getDocumentType(), null);
		try {
			// On an empty result moveToFirst leaves the cursor past the end, so isAfterLast turns
			// a missing row into null.
			cursor.moveToFirst();
			return cursor.isAfterLast() ? null : cursorToOrders(cursor);
		} finally {
			cursor.close();
		}
	}

	private OrderPOJO cursorToOrders(Cursor cursor) throws JSONException {
		OrderPOJO orderPOJO = new OrderPOJO();
		Index index = new Index(cursor);
		orderPOJO.setId(cursor.getInt(index.idIndex));
		String customerData = cursor.getString(index.customerIndex);
		// Null or empty customer text leaves the customer unset.
		if (!TextUtils.isEmpty(customerData)) {
			orderPOJO.setCustomer(Customer.deserialize(customerData));
		}
		String parameters = cursor.getString(index.parametersIndex);
		if (!TextUtils.isEmpty(parameters)) {
			orderPOJO.setParameters(OrderDetailParams.deserialize(parameters));
		}
		String products = cursor.getString(index.productsIndex);
		if (!TextUtils.isEmpty(products)) {
			ArrayList<Product> list = new ArrayList<Product>();
			// Each array element becomes one Product. Malformed text throws JSONException to the
			// caller, and the finally block in get still closes the cursor.
			JSONArray array = new JSONArray(products);
			for (int i = 0, size = array.length(); i < size; i++) {
				list.add(new Product(array.getJSONObject(i)));
			}
			orderPOJO.setProducts(list);
		}

		return orderPOJO;
	}


    @Override
    public ProcurementOrderPOJO getProcOrder(int id) throws JSONException {
        Cursor cursor = database.rawQuery("SELECT * FROM ORDERS WHERE document_id = " + id + " AND "
                + Document.COLUMN_DOCUMENT_TYPE + " = " + getDocumentType(), null);
        try {
            cursor.moveToFirst();
            return cursor.isAfterLast() ? null : cursorToProcOrders(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * This reads the same row layout as cursorToOrders but skips the customer column and builds
     * SalesRecommendation items instead of Product.
     */
    private ProcurementOrderPOJO cursorToProcOrders(Cursor cursor) throws JSONException {
        ProcurementOrderPOJO orderPOJO = new ProcurementOrderPOJO();
        Index index = new Index(cursor);
        orderPOJO.setId(cursor.getInt(index.idIndex));
        String parameters = cursor.getString(index.parametersIndex);
        if (!TextUtils.isEmpty(parameters)) {
            orderPOJO.setParameters(OrderDetailParams.deserialize(parameters));
        }
        String products = cursor.getString(index.productsIndex);
        if (!TextUtils.isEmpty(products)) {
            ArrayList<SalesRecommendation> list = new ArrayList<SalesRecommendation>();
            JSONArray array = new JSONArray(products);
            for (int i = 0, size = array.length(); i < size; i++) {
                list.add(new SalesRecommendation(array.getJSONObject(i)));
            }
            orderPOJO.setProducts(list);
        }

        return orderPOJO;
    }


    @Override
    public ProcurementOrderPOJO add(ProcurementOrderPOJO procurementPOJO) throws JSONException {

        Objects.toString(procurementPOJO);
        ContentValues values = new ContentValues();
        System.err.println(procurementPOJO.getId());
        values.put(Document.COLUMN_DOC_ID, procurementPOJO.getId());
        values.put(Document.COLUMN_DOCUMENT_TYPE, getDocumentType());
        values.put(Document.COLUMN_PARAMETERS, procurementPOJO.getParameters() != null ? procurementPOJO.getParameters().serialize() : "");
        values.put(Document.COLUMN_PRODUCTS, procurementPOJO.getProductsJSON().toString());

        int id=procurementPOJO.getId();
        String clause = Document.COLUMN_DOC_ID + "=" + id + " AND " + Document.COLUMN_DOCUMENT_TYPE + "="
                + getDocumentType();
        // Same upsert as the order add: update when a row with this id and type exists, otherwise
        // insert.
        if (exists(id)) {
            database.update(Document.TABLE_NAME, values, clause, null);
        } else {
            database.insert(Document.TABLE_NAME, null, values);
        }

        return procurementPOJO;
    }

    /**
     * This replaces the list only on the object in memory. Nothing is written until add is called
     * with it.
     */
    public void updateProductList(ProcurementOrderPOJO procurementOrderPOJO, List<SalesRecommendation> originalListOfProduct){
        procurementOrderPOJO.setProducts(originalListOfProduct);
    }

	/**
	 * Subclasses return one of the Document TYPE_ codes. The value is stored in document_type and
	 * scopes every query.
	 */
	protected abstract int getDocumentType();
}
