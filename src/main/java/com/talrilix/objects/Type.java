/*
 * Holds a type's C, Kod and Nm. It is built either from three values directly or from a JSON
 * object in which each key is optional.
 */
package com.talrilix.objects;

import org.json.JSONObject;

public class Type {

	private Long c = null;
	private Long kod = null;
	private String name = null;
	
	public Type(Long c, Long kod, String name) {
		this.c = c;
		this.kod = kod;
		this.name = name;
	}
	
	public Type(JSONObject jo) {
		// Each key has its own try, so a bad key nulls only its own field. For example, {"Kod":3}
		// gives kod 3, with name and c left null.
		try {this.kod = jo.getLong("Kod"); } catch (Exception e) {this.kod = null;}
		try {this.name = jo.getString("Nm"); } catch (Exception e) {this.name = null;}
		try {this.c = jo.getLong("C"); } catch (Exception e) {this.c = null;}
	}
	
	public Long getC() {
		return c;
	}
	public Long getKod() {
		return kod;
	}
	public String getName() {
		return name;
	}
	public void setC(Long c) {
		this.c = c;
	}
	public void setKod(Long kod) {
		this.kod = kod;
	}
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "Type{" +
				"c=" + c +
				", kod=" + kod +
				", name='" + name + '\'' +
				'}';
	}
}
