package com.talrilix.manager;

import app.util.AppUtils;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.manager.response.BanksResult;
import com.talrilix.manager.response.GetBranchOfBanksResult;
import com.talrilix.objects.SalesByDayDetails;
import com.talrilix.objects.SalesByStoreDetails;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Server requests whose replies are read into models and handed to a Callback. Each request is
 * sent with the session lines (Lk, SwSQL, UserC, Company) on a background thread; the callback
 * runs on the main thread. A failed request or an unreadable reply goes to onError with the
 * request_fail text as its message, a ServerError with the server's own message.
 */
public class ComaxApiManager {

    private final Gson gson = new Gson();

    public static ComaxApiManager newInstance() {
        return new ComaxApiManager();
    }

    /**
     * One page of the product's balance per store, by store C; startStoreId is the C of the last
     * row shown (null for the first page).
     */
    public void requestItemsBalanceByStore(String productCode, Long startStoreId, Callback<ItemsBalanceByStoreResult> callback) {
        UniRequest request = newRequest("Prt/ItemBalanceByStore.aspx", "table");
        request.addLine("PrtC", productCode);
        request.addLine("Sort", "C");
        if (startStoreId != null) {
            request.addLine("lastC", String.valueOf(startStoreId));
        }
        send(request, new GsonParser<ItemsBalanceByStoreResult>(ItemsBalanceByStoreResult.class), callback);
    }

    /**
     * The payment totals of the date's day, week, month and year.
     */
    public void requestSaleDetailsByDay(Date date, Callback<SalesByDayDetails> callback) {
        UniRequest request = newRequest("Sales/SalesByDate.aspx", "item");
        request.addLine("Date", formatDate(date));
        send(request, new ReplyParser<SalesByDayDetails>() {
            @Override
            public SalesByDayDetails parse(String reply) throws Exception {
                return new SalesByDayDetails(new JSONObject(reply));
            }
        }, callback);
    }

    /**
     * One page of the day's sales per store, by store C; fromStoreCode is the StoreC of the last
     * row shown (null for the first page).
     */
    public void requestSaleByStore(Date date, String fromStoreCode, Callback<SalesByStoreDetails> callback) {
        UniRequest request = newRequest("Sales/SalesByStore.aspx", "table");
        request.addLine("Date", formatDate(date));
        request.addLine("Sort", "C");
        if (fromStoreCode != null) {
            request.addLine("lastC", fromStoreCode);
        }
        send(request, new GsonParser<SalesByStoreDetails>(SalesByStoreDetails.class), callback);
    }

    /**
     * The day's sales totals of one store.
     */
    public void requestSaleByStoreDetails(Date date, String storeCode, Callback<SalesByStoreDetails> callback) {
        UniRequest request = newRequest("Sales/SalesByStore.aspx", "item");
        request.addLine("Date", formatDate(date));
        request.addLine("StoreC", storeCode);
        send(request, new GsonParser<SalesByStoreDetails>(SalesByStoreDetails.class), callback);
    }

    /**
     * One page of banks, by C, optionally filtered by search.
     */
    public void requestLoadBanks(String search, String beforeCode, Callback<BanksResult> callback) {
        UniRequest request = newRequest("Server/Combo/Bank.aspx", "table");
        addSearchAndPaging(request, search, beforeCode);
        send(request, new GsonParser<BanksResult>(BanksResult.class), callback);
    }

    /**
     * One page of the branches of a bank (all banks when bankCode is null), by C, optionally
     * filtered by search.
     */
    public void loadBankBranches(String bankCode, String search, String beforeCode, Callback<GetBranchOfBanksResult> callback) {
        UniRequest request = newRequest("Server/Combo/BankBranch.aspx", "table");
        if (bankCode != null) {
            request.addLine("BankC", bankCode);
        }
        addSearchAndPaging(request, search, beforeCode);
        send(request, new GsonParser<GetBranchOfBanksResult>(GetBranchOfBanksResult.class), callback);
    }

    private static UniRequest newRequest(String path, String action) {
        UniRequest request = new UniRequest(path, action);
        AppUtils.addSessionInfo(request, "Lk", "SwSQL", "UserC", "Company");
        return request;
    }

    private static void addSearchAndPaging(UniRequest request, String search, String lastCode) {
        request.addLine("Sort", "C");
        if (search != null && search.trim().length() > 0) {
            request.addLine("q", search.trim());
        }
        if (lastCode != null) {
            request.addLine("lastC", lastCode);
        }
    }

    /**
     * Dates go to the server month first, like the other requests of the app.
     */
    private static String formatDate(Date date) {
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(date);
    }

    static <T> void send(UniRequest request, ReplyParser<T> parser, Callback<T> callback) {
        new RequestTask<T>(request, parser, callback).execute();
    }

    /**
     * Turns a decrypted reply body into the model the callback gets.
     */
    interface ReplyParser<T> {
        T parse(String reply) throws Exception;
    }

    /**
     * A refusal the server explained; its message reaches onError as it is.
     */
    static class ServerError extends Exception {
        ServerError(String message) {
            super(message);
        }
    }

    private class GsonParser<T> implements ReplyParser<T> {
        private final Class<T> type;

        GsonParser(Class<T> type) {
            this.type = type;
        }

        @Override
        public T parse(String reply) throws Exception {
            return gson.fromJson(reply, type);
        }
    }

    /**
     * Sends the request and parses the reply off the main thread, then calls back on it.
     */
    private static class RequestTask<T> extends AsyncTask<Void, Void, T> {
        private final UniRequest request;
        private final ReplyParser<T> parser;
        private final Callback<T> callback;
        private Exception error;

        RequestTask(UniRequest request, ReplyParser<T> parser, Callback<T> callback) {
            this.request = request;
            this.parser = parser;
            this.callback = callback;
        }

        @Override
        protected T doInBackground(Void... params) {
            try {
                String reply = PostRequest.executeRequestAsStringResult(request);
                if (reply == null) {
                    throw new IllegalStateException("no reply from " + request.getUrl());
                }
                T result = parser.parse(reply);
                if (result == null) {
                    throw new IllegalStateException("empty reply from " + request.getUrl());
                }
                return result;
            } catch (ServerError e) {
                error = e;
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                error = new Exception(ComaxApplication.getInstance().getString(R.string.request_fail), e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(T result) {
            if (error != null) {
                callback.onError(error);
            } else {
                callback.onSuccess(result);
            }
        }
    }
}
