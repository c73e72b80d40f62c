/*
 * Holds one sale entry: a main Item, a list of SalesRecommendationItem, and an alternative that is
 * either a single Item or a list of Items. The constructor chosen decides which alternative form
 * is filled, and the other stays null until its setter is called.
 */
package com.talrilix.objects;

import java.util.List;

public class ItemSale {

	private List<Item> items;
	private Item mainItem;
	private Item altItem;
	private List<SalesRecommendationItem> saleRecs;
	private List<Item> altItems;
	
	/**
	 * Fills only the single alternative, so getRikuz_2 returns null for an object built this way.
	 */
	public ItemSale(Item main, Item alt, List<SalesRecommendationItem> rec) {
		this.mainItem = main;
		this.altItem = alt;
		this.saleRecs = rec;
	}
	/**
	 * Fills only the alternative list, so getRikuz_2_item returns null for an object built this
	 * way.
	 */
	public ItemSale(Item main, List<Item> alt, List<SalesRecommendationItem> rec) {
		this.mainItem = main;
		this.altItems = alt;
		this.saleRecs = rec;
	}
	public Item getRikuz() {
		return mainItem;
	}
	public List<Item> getRikuz_2() {
		return altItems;
	}
	public Item getRikuz_2_item() {
		return altItem;
	}
	public List<SalesRecommendationItem> getSaleRecs() {
		return saleRecs;
	}
	public void setRikuz(Item mainItem) {
		this.mainItem = mainItem;
	}
	public void setRikuz_2(List<Item> altItems) {
		this.altItems = altItems;
	}
	public void setRikuz_2_item(Item altItem) {
		this.altItem = altItem;
	}
	public void setSaleRecs(List<SalesRecommendationItem> saleRecs) {
		this.saleRecs = saleRecs;
	}


	
}
