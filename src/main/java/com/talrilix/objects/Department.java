/*
 * Wraps a department JSON object in three string fields read from "C", "Kod" and "Nm". Any failure
 * while reading is rethrown unchanged through sneakyThrow, so the constructor passes the JSON
 * exception on without declaring it.
 */
package com.talrilix.objects;

import org.json.JSONObject;

public class Department {

	private String code = null,

	kod = null, name = null;

	public Department( JSONObject obj ) {

		try {

			setCode( obj.getString("C") );

			setKod( obj.getString("Kod") );

			setName( obj.getString("Nm") );

		} catch(Throwable e) {

			// sneakyThrow never returns normally, because its generic cast rethrows the original
			// exception. The throw here only satisfies the compiler.
			throw sneakyThrow( e );

		}

	}

	public void setName( String name ) {

		this.name = name;

	}

	public void setKod( String kod ) {

		this.kod = kod;

	}

	public void setCode( String code ) {

		this.code = code;

	}

	public String getCode() {

		return this.code;

	}

	public String getKod() {

		return this.kod;

	}

	public String getName() {

		return this.name;

	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown ) throws T {

		throw (T) thrown;

	}

}
