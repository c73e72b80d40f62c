/*
 * Plain holder for a code, a quantity and an spkC value. All three are kept as strings that stay
 * null until set, and nothing is parsed or validated here.
 */
package com.talrilix.objects;

public class QtyBalanceCatalogItems {
	
	private String code = null;
	private String qty = null;
	private String spkC = null;

	public String getCode() {
		return code;
	}

	public String getQty() {
		return qty;
	}

	public String getSpkC() {
		return spkC;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setQty(String qty) {
		this.qty = qty;
	}

	public void setSpkC(String spkC) {
		this.spkC = spkC;
	}
}
