package com.talrilix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Keeps session values in the app's private preferences: strings as they are, objects and lists
 * as Gson text.
 */
public class PersistenceManager {

	private static final String PREFS_NAME = "session_values";

	private final SharedPreferences preferences;
	private final Gson gson = new Gson();

	public PersistenceManager(Context context) {
		preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Returns the "" constant itself when nothing is stored, so callers may compare with != "".
	 */
	public String getString(String key) {
		return preferences.getString(key, "");
	}

	public void saveString(String key, String value) {
		preferences.edit().putString(key, value).apply();
	}

	/**
	 * Null when nothing (or null) was stored.
	 */
	public <T> T getObject(String key, Class<T> type) {
		String json = preferences.getString(key, null);
		return json == null ? null : gson.fromJson(json, type);
	}

	public <T> void saveObject(String key, T object) {
		preferences.edit().putString(key, gson.toJson(object)).apply();
	}

	/**
	 * Null when nothing (or null) was stored.
	 */
	public <T> ArrayList<T> getArrayList(String key, Class<T> type) {
		String json = preferences.getString(key, null);
		return json == null ? null : gson.<ArrayList<T>>fromJson(json, TypeToken.getParameterized(ArrayList.class, type).getType());
	}

	public <T> void saveArrayList(String key, ArrayList<T> list) {
		preferences.edit().putString(key, gson.toJson(list)).apply();
	}
}
