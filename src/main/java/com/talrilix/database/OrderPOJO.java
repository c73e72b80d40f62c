/*
 * Holds one order in memory: an id, order parameters, a product list and a customer. DocumentDAO
 * converts each of these to and from a column of an ORDERS row. The fields start as null, and
 * setters only assign references.
 */
package com.talrilix.database;

import com.talrilix.objects.Customer;
import com.talrilix.objects.OrderDetailParams;
import com.talrilix.objects.Product;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class OrderPOJO {
	/**
	 * The id is boxed so it can stay unset. getId unboxes it and throws NullPointerException while
	 * it is still null.
	 */
	private Integer id = null;
	private OrderDetailParams parameters = null;
	private ArrayList<Product> products = null;
	private Customer customer;

	/* Constructors ------------------------------------------------------------- */

	public OrderPOJO() {
		super();
	}

	public OrderPOJO(Integer id, Customer customer, OrderDetailParams parameters, ArrayList<Product> products) {
		super();

		this.id = id;
		this.parameters = parameters;
		this.products = products;
		this.customer = customer;
	}

	/**
	 * The String argument is not used, and the customer is set to null.
	 */
	public OrderPOJO(String customer, Integer id, OrderDetailParams parameters, ArrayList<Product> products) {
		this(id, null, parameters, products);
	}

	/* Getters ------------------------------------------------------------------ */

	public Customer getCustomer() {
		return customer;
	}

	public int getId() {
		return id;
	}

	public OrderDetailParams getParameters() {
		return parameters;
	}

	public ArrayList<Product> getProducts() {
		return products;
	}

	/**
	 * Each call builds a new array. A null list gives an empty array, whose text form is "[]".
	 */
	public JSONArray getProductsJSON() throws JSONException {
		JSONArray productsJSON = new JSONArray();

		if (products != null) {
			for (Product p : products) {
				productsJSON.put(p.toJSON());
			}
		}

		return productsJSON;
	}

	/* Setters ------------------------------------------------------------------ */

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setParameters(OrderDetailParams parameters) {
		this.parameters = parameters;
	}

	public void setProducts(ArrayList<Product> products) {
		this.products = products;
	}

	/* ToString ----------------------------------------------------------------- */

	@Override
	public String toString() {
		return "OrderPOJO{" +
				"id=" + id +
				", parameters=" + parameters +
				", products=" + products +
				", customer=" + customer +
				"}";
	}
}
