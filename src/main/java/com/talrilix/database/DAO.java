/*
 * Contract for stored order documents. Call open before any data method and close after. Records
 * of both order POJO types are added, fetched, checked and deleted by integer id, and JSON
 * failures surface as JSONException.
 */
package com.talrilix.database;

import com.talrilix.database.ProcurementDAO.ProcurementOrderPOJO;

import org.json.JSONException;

public interface DAO {
    void open();
    void close();
    void drop();
    void create();

    OrderPOJO add(OrderPOJO orderPOJO) throws JSONException;
    
    void delete(int orderId);

    boolean isTableExists();

    boolean exists(int id);
	OrderPOJO get(int id) throws JSONException;

    ProcurementOrderPOJO getProcOrder(int id) throws JSONException;
    ProcurementOrderPOJO add(ProcurementOrderPOJO orderPOJO) throws JSONException;
}
