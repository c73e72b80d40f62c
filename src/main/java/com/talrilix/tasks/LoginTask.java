/*
 * Logs in on a background thread: doInBackground posts the organisation, user name, password, app
 * name and the device's ANDROID_ID to the login endpoint and receives a JSON reply. On success the
 * session values (LkC, SwSQL, UserC, LogC, the two price-block flags and Super) are stored on the
 * application singleton, which the other tasks read when building their requests. A
 * server-reported error or a missing reply shows an ExceptionDialog instead. The host must be a
 * LoginActivity, since the success path casts context to it and the no-reply path calls parent.
 */
package com.talrilix.tasks;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.activities.LoginActivity;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginTask extends BaseAsyncTask<JSONObject> {
	
	public static final short LOGIN = 1;
	public static final short DEMO = 2;
	
	/**
	 * Used only when the reply is null, to hide the activity's loading view.
	 */
	LoginActivity parent;
	short task_type = LOGIN;
	/**
	 * Kept as a field so the Runnable posted for the error case can read it.
	 */
	String errorMsg;

	/**
	 * context is the LoginActivity, which is also the parent.
	 */
	public LoginTask(Context context, short type) {
		// Casts context to LoginActivity, so any other Context throws ClassCastException here; a
		// DEMO type skips the save-and-continue steps on success.
		super(context);
        this.task_type = type;
		this.parent = (LoginActivity) context;
	}
	
	public LoginTask(Context context, LoginActivity parent) {
		// Leaves task_type at LOGIN.
		super(context);
		this.parent = parent;
	}
	
	@Override
	protected final void onPreExecute() {
		showLoadingDialog();
	}

	@Override
	protected final JSONObject doInBackground(String... params) {
		JSONObject result = null;
		try {
			UniRequest request = new UniRequest("Organization/Login.aspx", "login");
			// params must hold at least four values in the order org, username, password, appName;
			// fewer throw an index exception that the catch turns into a null result without
			// posting any dialog.
			request.addLine("org", params[0]);
			request.addLine("username", params[1]);
			request.addLine("password", params[2]);
			request.addLine("appName", params[3]);
			request.addLine("deviceOpenUDID", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
			result = PostRequest.executeRequestAsJsonResult(request);
			handleLoginResult(result);
		} 

		catch (Exception e) {
			result = null;
		}
		return result;
		
	}
	
	protected final void handleLoginResult(JSONObject result) {
		try{
			if (result != null) {
                errorMsg = result.optString("ErrMessage");
                boolean isError = result.getBoolean("SwErr");
				if(isError) {
					publishProgress(new Runnable() {

						@Override
						public void run() {
							// Only this exact server text maps to the not-active message; any
							// other text, including the empty string optString gives when
							// ErrMessage is absent, shows the incorrect-login message.
							new ExceptionDialog(context, ((errorMsg.equals("There is no permission to enter from this device")) ? context.getString(R.string.login_not_active) : context.getString(R.string.login_incorect)), context.getString(R.string.error), null).show();
							Intent intent = new Intent(context, LoginActivity.class);
							context.startActivity(intent);
							LoginActivity.loggedFirstTime = false;
						}
						
					});
				}
				else {
					// getString throws JSONException if a key is missing, and that is only
					// printed, so values stored before the missing key stay set and no Runnable is
					// posted.
					ComaxApplication.getInstance().setLkC(result.getString("LkC"));
					ComaxApplication.getInstance().setSwSQL(result.getString("SwSQL"));
					ComaxApplication.getInstance().setUserC(result.getString("UserC"));
					ComaxApplication.getInstance().setLogC(result.getString("LogC"));
                    ComaxApplication.getInstance().setSwBlockToBuyPrices(result.getString("SwBlockToBuyPrices"));
                    ComaxApplication.getInstance().setSwBlockToSalePrices(result.getString("SwBlockToSalePrices"));
                    ComaxApplication.getInstance().setSwSuper(result.getString("Super"));
                    // Dots are stripped before parsing, so "2.1.5" becomes 215 and a missing
                    // Version becomes 0; a non-numeric value throws NumberFormatException, which
                    // the doInBackground catch turns into a null result.
                    final int versionCode = Integer.parseInt(result.optString("Version", "0").replace(".", ""));
					publishProgress(new Runnable() {
						
						@Override
						public void run() {
							dismissLoadingDialog();
								// A DEMO login stores the session values but does not save details
								// or move on.
								if(task_type != DEMO){
                                    ((LoginActivity) context).saveDetails();
                                    ((LoginActivity) context).saveDetailsAndClear();
                                    ((LoginActivity) context).moveOn(versionCode);

								}
						}
						
					});
				}
			}
			else {
				publishProgress(new Runnable() {

					@Override
					public void run() {
						new ExceptionDialog(context,  context.getString(R.string.no_internet), context.getString(R.string.error), null).show();
						parent.dismissLoadingView();
					}
					
				});
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected final void onPostExecute(JSONObject result) {
		// The success path already dismissed the dialog inside its Runnable; this call covers the
		// error and failure paths.
		dismissLoadingDialog();
		super.onPostExecute(result);
	}
}
