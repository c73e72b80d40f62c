/*
 * Sends form-encoded HTTP POST requests with Apache HttpClient and returns the response body as a
 * string, or null for a null URL, a non-200 status or an I/O failure. executeEncryptedRequest
 * passes each parameter value through Encrypter before sending and decrypts the body on success,
 * while executeNotEncrypted sends and returns everything as-is. The UniRequest entry points and
 * the deprecated HttpPost adapter all go through the encrypted path. executeRequestAsJsonResult
 * adds a sourceDeviceType line to the request before sending it.
 */
package com.talrilix.utils;

import com.talrilix.ComaxApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PostRequest {

	/**
	 * Set by both request methods when an IOException occurs; nothing in this class clears it, so
	 * a non-null value may describe an earlier call rather than the latest one.
	 */
	public static String error;

    /**
     * Each call builds its own client with TCP no-delay and HTTP/1.1 and shuts its connection
     * manager down in finally, so no connection is reused between calls.
     */
    static String executeEncryptedRequest(String url, HashMap<String, Object> headersToAdd, HashMap<String, Object> params) {
        if (url == null) {
            return null;
        }
        HttpParams hParams = new BasicHttpParams();
        HttpConnectionParams.setTcpNoDelay(hParams, true);
        HttpProtocolParams.setVersion(hParams, HttpVersion.HTTP_1_1);
        HttpClient client = new DefaultHttpClient(hParams);
        HttpPost post = new HttpPost(url);
        // The User-Agent value is built once by Utils.getUserAgent and then reused, and building
        // it needs the application instance.
        post.addHeader("User-Agent", Utils.getUserAgent(ComaxApplication.getInstance()));
        try {
            // we should encrypt each param
            if (params != null) {
                // Must run before the pairs are built below, because it replaces the values inside
                // the caller's map; passing the same map into a second call would encrypt values
                // that are already encrypted.
                encryptParams(params);
            }

            if (headersToAdd != null) {

                for(Entry<String , Object> header : headersToAdd.entrySet()) {
                    // Header values are cast to String, so a non-String value throws
                    // ClassCastException; that is not an IOException, so it reaches the caller,
                    // although the finally block still shuts the client down.
                    post.addHeader(header.getKey(), (String) header.getValue());
                }
            }
            if (params != null) {
                // The capacity of 1 is only a starting size; the list grows to hold every
                // parameter.
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair> (1);
                for(Entry<String , Object> param:params.entrySet()) {
                    nameValuePairs.add(new BasicNameValuePair(param.getKey(), (String) param.getValue()));
                }
                post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            }

            HttpResponse response = client.execute(post);
            int responseCode = response.getStatusLine().getStatusCode();
            // Any other status, including other 2xx codes, falls through to return null without
            // setting error.
            if (responseCode == 200) {
                // The body is read as UTF-8 and then decrypted before it is returned.
                return Encrypter.decrypt(EntityUtils.toString(response.getEntity(), "UTF-8"));
            }
        }  catch (IOException e) {
            e.printStackTrace();
            error = "Sorry, try again";
        } finally {
            client.getConnectionManager().shutdown();
        }

        return null;
    }
	
	/**
	 * Replaces each non-null value with its encrypted form and leaves null values as null. Putting
	 * to a key that already exists does not change the map's structure, so updating while
	 * iterating keySet does not throw ConcurrentModificationException.
	 */
	private static void encryptParams(HashMap<String, Object> valuesToAdd) {

		if (valuesToAdd != null) {
			for (String key : valuesToAdd.keySet()) {

				Object value = valuesToAdd.get(key);
				if (value != null) {
					value = Encrypter.encrypt((String) value);
					valuesToAdd.put(key, (String) value);
				}
			}
		}
	}



    /**
     * Follows the same steps as executeEncryptedRequest but encrypts nothing, so the params map is
     * left unchanged and the body is returned as received.
     */
    public static String executeNotEncrypted(String url, HashMap<String, Object> headersToAdd, HashMap<String, Object> params) {
        if (url == null) {
            return null;
        }

        HttpParams hParams = new BasicHttpParams();
        HttpConnectionParams.setTcpNoDelay(hParams, true);
        HttpProtocolParams.setVersion(hParams, HttpVersion.HTTP_1_1);
        HttpClient client = new DefaultHttpClient(hParams);
        HttpPost post = new HttpPost(url);

        post.addHeader("User-Agent", Utils.getUserAgent(ComaxApplication.getInstance()));
        try {

            if (headersToAdd != null) {

                for(Entry<String , Object> header : headersToAdd.entrySet()) {
                    post.addHeader(header.getKey(), (String) header.getValue());
                }
            }
            if (params != null) {
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair> (1);
                for(Entry<String , Object> param:params.entrySet()) {
                    nameValuePairs.add(new BasicNameValuePair(param.getKey(), (String) param.getValue()));
                }
                post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            }

            HttpResponse response = client.execute(post);
            int responseCode = response.getStatusLine().getStatusCode();
            if (responseCode == 200) {
                return EntityUtils.toString(response.getEntity(), "UTF-8");
            }
        }  catch (IOException e) {
            e.printStackTrace();
            error = "Sorry, try again";
        } finally {
            client.getConnectionManager().shutdown();
        }
        return null;
    }

    /**
     * Only UniRequest.MyHttpPostTransfer instances are sent, using their URI, headers and params
     * on the encrypted path. Any other HttpPost returns null unsent, and any exception raised
     * while extracting the values or sending is swallowed as null.
     */
    @Deprecated
	public static String executeRequest (HttpPost httpPostTransfer) {
        if (httpPostTransfer instanceof UniRequest.MyHttpPostTransfer) {
            UniRequest.MyHttpPostTransfer myHttpPostTransfer = (UniRequest.MyHttpPostTransfer) httpPostTransfer;
            try {
                return executeEncryptedRequest(myHttpPostTransfer.getURI().toString(), myHttpPostTransfer.getHeadersAsMap(), myHttpPostTransfer.getParamsAsMap());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

		return null;
	}
	
    /**
     * The request must not be null, because addLine runs before the null check in
     * executeRequestAsStringResult. The added sourceDeviceType=2 line stays on the request even if
     * the call fails. A null result gives null, and a body that is not valid JSON throws
     * JSONException.
     */
    public static JSONObject executeRequestAsJsonResult(UniRequest request) throws JSONException {
        request.addLine("sourceDeviceType", "2");
        String result = executeRequestAsStringResult(request);
        if (result != null) {
            return new JSONObject(result);
        }
        return null;
    }

    public static String executeRequestAsStringResult(UniRequest request) {
        if (request != null ) {
            return executeEncryptedRequest(request.getUrl(), request.getHttpHeadersMap(), request.getHttpParamsMap());
        } 
        
        return null;
    }
}
