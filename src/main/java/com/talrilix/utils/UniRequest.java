package com.talrilix.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.api.model.SalesRecommendation;

import java.util.HashMap;
import java.util.List;

import org.apache.http.client.methods.HttpPost;

/**
 * One form request to the server: a page path, the action (sent as the line "cmd") and the lines
 * added with addLine. Lines live in a map, so a name added twice keeps the last value. Also holds
 * the session checks and the per-screen access table filled by MainMenuLoadTask.
 */
public class UniRequest {

	/**
	 * Menu access flags: row = Entry / 10 - 1, column = R2 / 10 (column 0 = the menu item itself).
	 */
	public static boolean[][] access = new boolean[9][6];
	public static int CurrentProcurementOrderId = 0;
	public static List<SalesRecommendation> procurementProducts = null;

	private final String path;
	private final HashMap<String, Object> params = new HashMap<String, Object>();
	private final HashMap<String, Object> headers = new HashMap<String, Object>();

	public UniRequest(String path, String action) {
		this.path = path;
		addLine("cmd", action);
	}

	public void addLine(String name, String value) {
		params.put(name, value);
	}

	public HashMap<String, Object> getHttpParamsMap() {
		return params;
	}

	public HashMap<String, Object> getHttpHeadersMap() {
		return headers;
	}

	/**
	 * The server base URL followed by the path without its leading '/'.
	 */
	public String getUrl() {
		return getBaseUrl() + (path.startsWith("/") ? path.substring(1) : path);
	}

	/**
	 * The setting "server_url" of the default preferences, or the string resource server_url;
	 * always ends with '/'.
	 */
	public static String getBaseUrl() {
		Context context = ComaxApplication.getInstance();
		String url = PreferenceManager.getDefaultSharedPreferences(context).getString("server_url", context.getString(R.string.server_url));
		return url.endsWith("/") ? url : url + "/";
	}

	/**
	 * True once the login stored the session lines Lk and UserC.
	 */
	public static boolean isLogged() {
		ComaxApplication app = ComaxApplication.getInstance();
		return app.getLkC() != null && !app.getLkC().isEmpty() && app.getUserC() != null && !app.getUserC().isEmpty();
	}

	/**
	 * True when a company (branch) has been chosen.
	 */
	public static boolean isOnBranch() {
		return ComaxApplication.getInstance().getBranch() != null;
	}

	/**
	 * Clears the session lines, the chosen company, the role (back to user) and the access table.
	 */
	public static void logout() {
		ComaxApplication app = ComaxApplication.getInstance();
		app.setLkC("");
		app.setSwSQL("");
		app.setUserC("");
		app.setLogC("");
		app.setBranch(null);
		app.setRole(app.getUSER());
		access = new boolean[9][6];
	}

	/**
	 * An HttpPost that carries the header and param maps of a request.
	 */
	public static class MyHttpPostTransfer extends HttpPost {
		private final HashMap<String, Object> headersMap;
		private final HashMap<String, Object> paramsMap;

		public MyHttpPostTransfer(UniRequest request) {
			super(request.getUrl());
			headersMap = request.getHttpHeadersMap();
			paramsMap = request.getHttpParamsMap();
		}

		public HashMap<String, Object> getHeadersAsMap() {
			return headersMap;
		}

		public HashMap<String, Object> getParamsAsMap() {
			return paramsMap;
		}
	}
}
