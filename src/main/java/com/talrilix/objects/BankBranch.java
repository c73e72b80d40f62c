/*
 * A plain mutable branch record of two Long codes and a name; each field stays null until its
 * setter runs.
 */
package com.talrilix.objects;

public class BankBranch {
	private Long C;
	private Long Kode;
	private String Nm;

	public Long getC() {
		return C;
	}

	public Long getKode() {
		return Kode;
	}

	public String getNm() {
		return Nm;
	}

	public void setC(Long C) {
		this.C = C;
	}

	public void setKode(Long Kode) {
		this.Kode = Kode;
	}

	public void setNm(String Nm) {
		this.Nm = Nm;
	}
}
