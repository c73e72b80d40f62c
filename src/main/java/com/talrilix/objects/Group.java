/*
 * Holds a group's code, kod and name read from a JSON object. A missing or ill-typed key
 * propagates out of the constructor as a JSONException, so a Group built from JSON has all three
 * fields read from it.
 */
package com.talrilix.objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Group {

	private Long code = null

	,kod = null;

	private String name = null;

	public Group( JSONObject obj ) throws JSONException {

		setCode( obj.getLong("C") );

		setKod( obj.getLong("Kod") );

		setName( obj.getString("Nm") );

	}

	public void setName( String name ) {

		this.name = name;

	}

	public void setKod( Long kod ) {

		this.kod = kod;

	}

	public void setCode( Long code) {

		this.code = code;

	}

	public Long getCode() {

		return this.code;

	}

	public Long getKod() {

		return this.kod;

	}

	public String getName() {

		return this.name;

	}

}
