/*
 * Loads one page of open inventory orders (document type 416) in the background, filtered by up to
 * eight positional values, and appends them to the orders list adapter. Paging is keyset-based:
 * the caller passes the last shown Inventory through setLastItem, and its counter is sent as
 * "lastC" so the server continues after it. The flow matches the other list loaders: the loading
 * dialog is shown in onPreExecute, the "Table" rows and "HasMoreRows" go to the adapter via
 * publishProgress, and the dialog is dismissed in onPostExecute. Errors are printed and reported
 * through postErrorDialog.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;
import android.util.Log;

import com.talrilix.adapters.InventoryOrdersListAdapter;
import com.talrilix.objects.Inventory;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InventoryOrdersListLoadTask extends ListAsyncTaskNew<String> {

    InventoryOrdersListAdapter adapter;

    private Inventory last_item = null;
    private boolean running = false;

    public InventoryOrdersListLoadTask(Context context, InventoryOrdersListAdapter adapter) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    protected void onPreExecute() {
        running = true;
        showLoadingDialog();
    }

    @Override
    protected String doInBackground(String... values) {

        String response = null;

        UniRequest request = new UniRequest("Erp/OpenOrders.aspx", "table");

        AppUtils.addSessionInfo(request, "Lk", "SwSQL", "UserC", "Company");

        request.addLine("Sort", "Date");
        request.addLine("DocType", "416");

        // Positions are Doc, Date, SupplyDate, FromStoreNm, StoreNm, StatusKod, Money and
        // ShippDoc, in that order. A null entry is skipped, so unused filters are passed as null.
        if (values.length > 0) {
            String Doc = values[0];
            if (Doc != null)
                request.addLine("Doc", Doc);

            String Date = values[1]; // Date
            if (Date != null)
                request.addLine("Date", Date);

            String SupplyDate = values[2]; // Supply Date
            if (SupplyDate != null)
                request.addLine("SupplyDate", SupplyDate);

            String FromStoreNm = values[3]; // FromStoreNm
            if (FromStoreNm != null)
                request.addLine("FromStoreNm", FromStoreNm);

            String StoreNm = values[4]; // StoreNm
            if (StoreNm != null)
                request.addLine("StoreNm", StoreNm);

            String StatusKod = values[5]; // StatusKod
            if (StatusKod != null)
                request.addLine("StatusKod", StatusKod);

            String Money = values[6]; // Money
            if (Money != null) {
                request.addLine("Money", Money);
                Log.w("atf",values[6]);
            }

            String ShippDoc = values[7]; // ShippDoc
            if (ShippDoc != null)
                request.addLine("ShippDoc", ShippDoc);

        }

        request.addLine("Sort", "Doc");

        // now set last item
        if (last_item != null) {
            // The counter is sent with no decimals: a getC() of 1520.0 becomes "1520". Because
            // "%.0f" rounds, 1520.6 would become "1521".
            request.addLine("lastC", String.format("%.0f", last_item.getC()));
        }

        try {
            // Cleared before the request, even if the request then fails, so a later load without
            // a new setLastItem call starts again from the first page.
            last_item = null;
            response = PostRequest.executeRequestAsStringResult(request);

            final JSONObject json_response = new JSONObject(response);

            JSONArray jsonArray = json_response.getJSONArray("Table");
            final ArrayList<Inventory> items = new ArrayList<>();
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    Inventory item = new Inventory(json);
                    items.add(item);
                }
            }

            final boolean hasMoreRows = json_response.getBoolean("HasMoreRows");

            publishProgress(new Runnable() {
                @Override
                public void run() {
                    adapter.addItems(items);
                    adapter.setHasMoreRows(hasMoreRows);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            postErrorDialog(context);
        }

        return null;
    }


    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        dismissLoadingDialog();
        running = false;
    }

    @Override
    public void setLastItem(Object lastItem) {
        // The cast expects an Inventory. Any other type throws ClassCastException here, in the
        // caller.
        this.last_item = (Inventory) lastItem;
    }

    public boolean isRunning() {
        return running;
    }
}
