/*
 * Downloads the user's menu permissions after login and writes them into the shared static table
 * UniRequest.access and into the application role. Each row of the reply's "Table" array carries
 * an Entry code, an optional R2 screen code and an Access text, and the codes are divided by 10 to
 * pick the table's row and column. The running flag, read through isRunning, is true from
 * onPreExecute until onPostExecute.
 */
package com.talrilix.tasks;

import android.content.Context;

import com.talrilix.ComaxApplication;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainMenuLoadTask extends ListAsyncTaskNew<String> {

	private boolean running = false;
	

	public boolean isRunning() {
		return running;
	}

	public MainMenuLoadTask(Context context) {
		super(context);
	}
	
	@Override
	protected final void onPreExecute() {
		running = true;
	}

	@Override
	protected final String doInBackground(String ... params) {
		String result = null;
		UniRequest request = new UniRequest("Organization/Menu.aspx", "getMenuAccess");
		request.addLine("Lk", ComaxApplication.getInstance().getLkC());
		request.addLine("SwSQL", ComaxApplication.getInstance().getSwSQL());
		request.addLine("UserC", ComaxApplication.getInstance().getUserC());
		request.addLine("SwAllMenues", "1");
		try {
			result = PostRequest.executeRequestAsStringResult(request);
			parseMenuAccess(result);
		}
		catch(Exception e) {
			e.printStackTrace();
			postErrorDialog(context);
			result = null;
		}
		return result;

	}
	
	protected final void parseMenuAccess(String result) {
		if((!result.equals(null)) && (!result.trim().isEmpty())) {
			try {
				JSONArray resArray = new JSONObject(result).getJSONArray("Table");
				JSONObject jsonObject;
				int entry, screen;
				String access;
				boolean value = false;
				for(int i = 0; i < resArray.length(); i++) {
                    jsonObject = resArray.getJSONObject(i);
                    entry = jsonObject.getInt("Entry");
                    // A row without a readable R2 keeps screen 0 and writes column 0 of its
                    // entry's row.
                    screen = 0;
                    try {
                        screen = jsonObject.getInt("R2");
                    } catch (Exception e) {
                        // R2 is optional
                    }
                    access = jsonObject.getString("Access");

					// Entry 0 with Access ALL makes the user admin and stops the loop, so later
					// rows are not read; every other row sets the role back to user.
					if(entry == 0 && access.compareToIgnoreCase("ALL") == 0) {
                    	ComaxApplication.getInstance().setRole(ComaxApplication.getInstance().getADMIN());
                    	break;
                    }
                    else ComaxApplication.getInstance().setRole(ComaxApplication.getInstance().getUSER());
                    value = false;
                    // Only YES, in any letter case, grants access; any other text writes false.
                    if(access.compareToIgnoreCase("YES") == 0 ) {
                    	value = true;
                    }

                    if(screen == 0){
                        // The row is entry/10 - 1: entry 30 writes row 2, while an entry below 10
                        // gives -1 and is ignored, as is a row past the table's length.
                        if((entry/10 - 1) >= 0 && (entry/10 - 1) < UniRequest.access.length) {
                            UniRequest.access[entry/10 - 1][0] = value ? true : false;
                        }
                    }
                    else {
                        // With a screen code the column is screen/10: entry 30 with R2 20 writes
                        // access[2][2], and a column beyond that row's length is ignored.
                        if((entry/10 - 1) >= 0 && ((entry/10 - 1) < UniRequest.access.length) && ((screen/10) < UniRequest.access[entry/10 - 1].length)) {
                            UniRequest.access[entry/10 - 1][screen/10] = value ? true : false;
                        }
                    }

				}

			} catch (JSONException e) {
				// A malformed reply is only printed; any rows already applied keep their values.
				e.printStackTrace();
			}
		}

	}	
	@Override
	public void setLastItem(Object item) {
		
	}

	@Override
	protected final void onPostExecute(String result) {
		super.onPostExecute(result);
		running = false;
	}
}
