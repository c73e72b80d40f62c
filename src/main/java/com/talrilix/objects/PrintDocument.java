/*
 * Holds the values a printed document needs: header data such as company, customer, date and
 * address, the money figures (total, discount, VAT and the amounts before each), a signature image
 * and the product list. It has no logic. Every field is set and read through its own accessor
 * pair, and nothing is computed or checked. The figures before and after discount or VAT must
 * therefore be filled in consistently by the caller. Fields never set keep their defaults: zero
 * for numbers, false for flags and null for references.
 */
package com.talrilix.objects;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class PrintDocument
{
	private double documentNumber;
	private double customerId; 
	private double totalItems;
	private double total;
	private double discount;
	private double discountPercent;
	private double beforeDiscount;
	private double vat;
	private double vatPercent;
	private double beforeVat;
	private double companyStoreId;
	/**
	 * Stored by reference, so the getter hands back the same Bitmap object the caller passed in,
	 * and changes made to it elsewhere show up here.
	 */
	private Bitmap signature;
	private double registeredBusiness;
	private String companyName;
	private String companyId;
	private String dateDoc;
	private String timeDoc;
	/**
	 * Boxed, unlike the other amounts, so it stays null when no balance was set; callers must
	 * check for null before using it as a number.
	 */
	private Double customerBalance;
	private double taxId;
	private String date = null;
	private String street = null;
	private String streetNo = null;
	private String cityNm = null;
	private boolean toPrintCopy;
	private String customerName;
	private String phoneNumber;
	
	/**
	 * Read through isOriginal() and written through setOriginal(); like toPrintCopy it is false
	 * until set.
	 */
	private boolean isOriginal;
	/**
	 * Null until setProductsList is called. The getter returns this same list instance, so adding
	 * or removing items through it changes this document's products.
	 */
	private ArrayList<Product> productsList;
	private String docType = null;
	

    public String getDocType() {
		return docType;
	}

	public boolean isOriginal() {
		return isOriginal;
	}
	 
	public double getDocumentNumber() {
		return documentNumber;
	}
	
	public double getCustomerId() {
		return customerId;
	}
	
	public double getTotalItems() {
		return totalItems;
	}
	
	public double getTotal() {
		return total;
	}
	
	public double getDiscount() {
		return discount;
	}
	
	public double getDiscountPercent() {
		return discountPercent;
	}
	
	public double getBeforeDiscount() {
		return beforeDiscount;
	}
	
	public double getVat() {
		return vat;
	}
	
	public double getVatPercent() {
		return vatPercent;
	}
	
	public double getBeforeVat() {
		return beforeVat;
	}
	
	public double getCompanyStoreId() {
		return companyStoreId;
	}
	
	public Bitmap getSignature() {
		return signature;
	}
	
	public double getRegisteredBusiness() {
		return registeredBusiness;
	}
	
	public String getCompanyName() {
		return companyName;
	}
	
	public String getCompanyId() {
		return companyId;
	}
	
	public String getDateDoc() {
		return dateDoc;
	}
	
	public String getTimeDoc() {
		return timeDoc;
	}
	
	public Double getCustomerBalance() {
		return customerBalance;
	}
	
	/**
	 * Boxes the primitive field, so this never returns null; an id that was never set comes back
	 * as 0.0.
	 */
	public Double getTaxId() {
		return taxId;
	}
	
	public String getDate() {
		return date;
	}
	
	public String getStreet() {
		return street;
	}
	
	public String getStreetNo() {
		return streetNo;
	}
	
	public String getCityNm() {
		return cityNm;
	}
	
	public ArrayList<Product> getProductsList() {
		return productsList;
	}
	
	public boolean isToPrintCopy() {
		return toPrintCopy;
	}
	
	public String getCustomerName() {
		return customerName;
	}
	
	public String getPhoneNumber() {
		return phoneNumber;
	}
	
	public void setDocumentNumber(double documentNumber) {
		this.documentNumber = documentNumber;
	}
	
	public void setCustomerId(double customerId) {
		this.customerId = customerId;
	}
	
	public void setTotalItems(double totalItems) {
		this.totalItems = totalItems;
	}
	
	public void setTotal(double total) {
		this.total = total;
	}
	
	public void setDiscount(double discount) {
		this.discount = discount;
	}
	
	public void setDiscountPercent(double discountPercent) {
		this.discountPercent = discountPercent;
	}
	
	public void setBeforeDiscount(double beforeDiscount) {
		this.beforeDiscount = beforeDiscount;
	}
	
	public void setVat(double vat) {
		this.vat = vat;
	}
	
	public void setVatPercent(double vatPercent) {
		this.vatPercent = vatPercent;
	}
	
	public void setBeforeVat(double beforeVat) {
		this.beforeVat = beforeVat;
	}
	
	public void setCompanyStoreId(double companyStoreId) {
		this.companyStoreId = companyStoreId;
	}
	
	public void setSignature(Bitmap signature) {
		this.signature = signature;
	}
	
	public void setRegisteredBusiness(double registeredBusiness) {
		this.registeredBusiness = registeredBusiness;
	}
	
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	
	public void setDateDoc(String dateDoc) {
		this.dateDoc = dateDoc;
	}
	
	public void setTimeDoc(String timeDoc) {
		this.timeDoc = timeDoc;
	}
	
	public void setCustomerBalance(Double customerBalance) {
		this.customerBalance = customerBalance;
	}
	
	/**
	 * The argument is unboxed into the primitive field, so passing null throws
	 * NullPointerException.
	 */
	public void setTaxId(Double taxId) {
		this.taxId = taxId;
	}
	
	public void setDate(String date) {
		this.date = date;
	}
	
	public void setStreet(String street) {
		this.street = street;
	}
	
	public void setStreetNo(String streetNo) {
		this.streetNo = streetNo;
	}
	
	public void setCityNm(String cityNm) {
		this.cityNm = cityNm;
	}
	
	/**
	 * Keeps the caller's list itself rather than a copy, so the caller and this document share one
	 * list.
	 */
	public void setProductsList(ArrayList<Product> productsList) {
		this.productsList = productsList;
	}
	
	public void setToPrintCopy(boolean toPrintCopy) {
		this.toPrintCopy = toPrintCopy;
	}
	
	public void setOriginal(boolean isOriginal) {
		this.isOriginal = isOriginal;
	}
	
	public void setDocType(String docType) {
		this.docType = docType;
	}
	
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
}
