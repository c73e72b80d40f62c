package com.talrilix.objects;

/**
 * A quantity typed into the size/colour grid of a model: the model (product) code, the cell's
 * column x and row y, the quantity and the item (PrtC) of that cell, kept as sizeC.
 */
public class SelectedModelItem {

	private String modelC;
	private int x;
	private int y;
	private Integer value;
	private long sizeC;

	public SelectedModelItem(String modelC, int x, int y, Integer value, long sizeC) {
		this.modelC = modelC;
		this.x = x;
		this.y = y;
		this.value = value;
		this.sizeC = sizeC;
	}

	public String getModelC() {
		return modelC;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public Integer getValue() {
		return value;
	}

	public long getSizeC() {
		return sizeC;
	}
}
