/*
 * Shared constants for the ORDERS table. They give the column names and the document_type codes
 * that let one table hold invoices, orders, refunds, shipping documents and inventory.
 */
package com.talrilix.database;

public interface Document {
	int TYPE_INVOICE = 0;
	int TYPE_ORDER = 1;
	int TYPE_REFUND_CERTIFICAT = 2;
	int TYPE_SHIPPING_DOCUMENT = 3;
	int TYPE_INVENTORY = 4;

	String TABLE_NAME = "ORDERS";
	String COLUMN_DOCUMENT_TYPE = "document_type";
	String COLUMN_DOC_ID = "document_id";
	String COLUMN_CUSTOMER = "customer";
    String COLUMN_PARAMETERS = "parameters";
    String COLUMN_PRODUCTS = "products";
}
