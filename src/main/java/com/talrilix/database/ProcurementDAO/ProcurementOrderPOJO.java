/*
 * Holds one procurement order: an id, supplier name and code, a branch, detail parameters and the
 * recommended products, and turns those products into a JSON array for sending. The four-value
 * constructor also stores the product list in the static UniRequest.procurementProducts, so
 * creating an order changes that shared field.
 */
package com.talrilix.database.ProcurementDAO;

import com.talrilix.api.model.SalesRecommendation;
import com.talrilix.objects.Category;
import com.talrilix.objects.OrderDetailParams;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ProcurementOrderPOJO {

	private String supplierName;
	
	private Integer id;
	
	private OrderDetailParams parameters;
	
	private List<SalesRecommendation> products;
	
	private Category branch;
	
	private String supplierCode;

	public ProcurementOrderPOJO() { }
	
	public ProcurementOrderPOJO(Integer id, String supplierName, String supplierCode, List<SalesRecommendation> products) 
	{

		this.id = id;

		this.products = products;
		
		this.supplierName = supplierName;
		
		this.supplierCode = supplierCode;

        // This is a plain assignment, so the static field and this order share one list. Adding or
        // removing products through either is seen by both, and the next order built replaces it.
        UniRequest.procurementProducts = products;
	}

	// The leading text argument is ignored.
	public ProcurementOrderPOJO(String description, Integer id, String supplierName, String supplierCode,
			ArrayList<SalesRecommendation> products) {
		this(id, supplierName, supplierCode, products);
	}

	public Category getBranch() {
		return branch;
	}

	/**
	 * Unboxes the Integer field, so it throws NullPointerException when the no-argument
	 * constructor was used and setId has not been called.
	 */
	public int getId() {
		return id;
	}

	public OrderDetailParams getParameters() {
		return parameters;
	}
	
	public List<SalesRecommendation> getProducts() {
		return products;
	}
	
	/**
	 * Returns an empty array when products is null; otherwise it holds one element per product, in
	 * list order, each from that product's toJSON.
	 */
	public JSONArray getProductsJSON() throws JSONException {

		JSONArray jsonArray = new JSONArray();
		
		if (products != null) {
			
			for (SalesRecommendation product : products) {
				jsonArray.put(product.toJSON());
			}
		}
		
		return jsonArray;
	}
	
	public String getSupplier() {
		return supplierName;
	}

	public String getSupplierCode() {
		return supplierCode;
	}
	
	public void setBranc(Category branch) {
		this.branch = branch;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setParameters(OrderDetailParams parameters) {
		this.parameters = parameters;
	}
	
	public void setProducts(List<SalesRecommendation> products) {
		this.products = products;
	}
	
	public void setSupplier(String supplierName) {
		this.supplierName = supplierName;
	}
	
	public void setSupplierCode(String supplierCode) {
		this.supplierCode = supplierCode;
	}
	
	@Override
	public String toString() {
		return "OrderPOJO{" + "id=" + id + ", parameters=" + parameters + ", products=" + products + ", supplier=" + supplierName + ", supplierCode=" + supplierCode + "}";
	}
}
