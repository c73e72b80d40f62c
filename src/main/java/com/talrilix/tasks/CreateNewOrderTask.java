/*
 * Sends the products picked in a selection dialog to a server as one new document, then acts on
 * the reply. The write endpoint, the doc-type line and the local draft store all follow the
 * application's current mode number. onPreExecute sets the running flag and shows a loading
 * dialog. doInBackground builds a JSON body of "Params" (header fields from the shared order
 * parameters) and "Table" (item rows, plus bonus rows), posts it, and passes the reply to
 * handleResponse on the same thread. handleResponse hands every dialog and parent change to
 * publishProgress as Runnables. onPostExecute hides the loading dialog and clears the flag.
 */
package com.talrilix.tasks;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.database.DAO;
import com.talrilix.database.InventoryOrderDAO;
import com.talrilix.database.InvoiceDAO;
import com.talrilix.database.OrderDAO;
import com.talrilix.database.RefundCertificateDAO;
import com.talrilix.database.ShippingDocDAO;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.dialogs.OrderDetailsDialog;
import com.talrilix.dialogs.PrintYesNoDialog;
import com.talrilix.dialogs.SelectedProductsDialog;
import com.talrilix.eventbus.EventBusDispatcher;
import com.talrilix.objects.Product;
import com.talrilix.objects.SelectedModelItem;
import com.talrilix.printer.MiniPrinterFunctions;
import com.talrilix.utils.BarcodeUtils;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class CreateNewOrderTask extends ListAsyncTaskNew<String> {

    /**
     * Set in onPreExecute and cleared in onPostExecute, so it stays true for the whole request.
     */
    private boolean running = false;
    SelectedProductsDialog parent;
    /**
     * The caller's own list, not a copy, so handleResponse's resets and its later clear() change
     * what the caller holds.
     */
    ArrayList<Product> products;
    /**
     * Filled from the reply's "Doc" value on success, and read later by the print-prompt
     * Runnables.
     */
    String docNum = null;

    /**
     * Runs after doInBackground returns, whether the result is the raw reply or null after a
     * failure.
     */
    @Override
    protected final void onPostExecute(String object) {
        super.onPostExecute(object);
        dismissLoadingDialog();
        this.running = false;
    }

    public CreateNewOrderTask(Context context,ArrayList<Product> products, SelectedProductsDialog parent) {
        super(context);
        this.parent = parent;
        this.products = products;
    }

    /**
     * Returns the raw reply, or null when building or sending the request throws.
     */
    @Override
    protected final String doInBackground(String... params) {

        // Stays null for any mode other than 1, 2, 4, 5, 6, 7 and 8.
        UniRequest req = null;

        // Mode 6 is tested apart from the else-if chain below, but no branch of that chain also
        // matches 6, so the mode-6 endpoint stands.
        if (ComaxApplication.getInstance().getMode() == 6) {
            req = new UniRequest("Erp/Doc612/Write.aspx", "execute");
        }
        if (ComaxApplication.getInstance().getMode() == 1) {
            req = new UniRequest("Erp/Doc616/Write.aspx", "execute");
        } else if (ComaxApplication.getInstance().getMode() == 2) {
            req = new UniRequest("Erp/Doc650/Write.aspx", "execute");
        } else if (ComaxApplication.getInstance().getMode() == 7) {
            req = new UniRequest("Erp/Doc651/Write.aspx", "execute");
        } else if (ComaxApplication.getInstance().getMode() == 4) {
            req = new UniRequest("Erp/Doc670/Write.aspx", "execute");
        } else if (ComaxApplication.getInstance().getMode() == 5) {
            req = new UniRequest("Erp/Doc671/Write.aspx", "execute");
        } else if (ComaxApplication.getInstance().getMode() == 8) {
            req = new UniRequest("Erp/Doc416/Write.aspx", "execute");
        }

        // These four lines go with every request, before any mode-specific lines.
        req.addLine("Lk", ComaxApplication.getInstance().getLkC());
        req.addLine("SwSQL", ComaxApplication.getInstance().getSwSQL());
        req.addLine("UserC", ComaxApplication.getInstance().getUserC());
        req.addLine("Company", ComaxApplication.getInstance().getBranch().getC());

        // Each mode's DocType matches the number in its endpoint path, e.g. mode 4 posts to Doc670
        // with DocType 670. Mode 8 sends no DocType; it sends LogC, Prt_Company and an empty
        // MhrSwMaam instead.
        if (ComaxApplication.getInstance().getMode() == 6) {
            req.addLine("DocType", "612");
        } else if (ComaxApplication.getInstance().getMode() == 1) {
            req.addLine("DocType", "616");
        } else if (ComaxApplication.getInstance().getMode() == 2) {
            req.addLine("DocType", "650");
        } else if (ComaxApplication.getInstance().getMode() == 7) {
            req.addLine("DocType", "651");
        } else if (ComaxApplication.getInstance().getMode() == 4) {
            req.addLine("DocType", "670");
        } else if (ComaxApplication.getInstance().getMode() == 5) {
            req.addLine("DocType", "671");
        }else if (ComaxApplication.getInstance().getMode() == 8) {
            req.addLine("LogC", ComaxApplication.getInstance().getLogC());
            req.addLine("Prt_Company", ComaxApplication.getInstance().getBranch().getPrt_company());
            req.addLine("MhrSwMaam", "");
        }

        // A project index is sent only when one is set and the mode is not 8.
        if (ComaxApplication.getInstance().getOrderParams().getProjectCode() != null && ComaxApplication.getInstance().getMode() != 8) {
            req.addLine("IdxProj", ComaxApplication.getInstance().getOrderParams().getProjectCode());
        }

        // Any exception while the body is built or sent, or one escaping handleResponse, lands in
        // the catch below, which posts an error dialog and returns null.
        try {
            JsonObject jsonObject = new JsonObject();
            JsonObject params1 = new JsonObject();

            JsonArray itemsArray = new JsonArray();

            // Each product yields zero or more rows in the "Table" array, depending on whether
            // model items are in use.
            for (Product product : products) {

                if (ComaxApplication.getInstance().isWorkWithModels()) {
                    // For each selected model item whose model code matches this product, one
                    // priced line is written; the model's bonus, if any, goes once, after the
                    // first match, on its item. A product with no matching item writes no lines.
                    boolean bonus = product.getBonus() != null && product.getBonus() > 0;
                    for (SelectedModelItem item : OrderDetailsDialog.selectedModelItems) {
                        if (item.getModelC() == product.getCode())
                        {
                            Log.w("atf","" + item.getSizeC());

                            JsonObject prod1 = new JsonObject();
                            // In the model branch the row key is the item's size code and the
                            // quantity is the item's value, while price, remark and discount come
                            // from the parent product. Example: a product with bonus 2 and three
                            // matching items gives four rows: priced, bonus, priced, priced.
                            prod1.addProperty("C", item.getSizeC());
                            prod1.addProperty("Mhr", Float.valueOf(product.getMhr()));
                            prod1.addProperty("Cmt", item.getValue());
                            if (product.getRemark() != null && !product.getRemark().isEmpty()) prod1.addProperty("Remark", product.getRemark());
                            else prod1.addProperty("Remark", "");
                            prod1.addProperty("AczDis", Float.valueOf(product.getAcz_dis()));

                            // Only mode 8 rows carry a barcode and a name. The barcode is the
                            // alternate id when BarcodeUtils.SwViewItemCode is set, and the plain
                            // bar code otherwise.
                            if (ComaxApplication.getInstance().getMode() == 8) {
                                if (BarcodeUtils.SwViewItemCode)
                                    prod1.addProperty("BarKod", product.getAlternateId());
                                else prod1.addProperty("BarKod", product.getBar_code());

                                prod1.addProperty("name", product.getName());
                            }
                            // SwBonus 0 marks a priced row; the bonus rows below carry 1.
                            prod1.addProperty("SwBonus", 0);
                            // A null or non-positive bonus writes no second line, so only the
                            // first match can give two rows, with the priced row first.
                            itemsArray.add(prod1);

                            // bonus quantity goes as a separate line without price or discount
                            if (bonus) {
                                // Bonus rows hold no Remark, barcode or name, only key, zero
                                // price, bonus count, zero discount and the flag.
                                JsonObject prod2 = new JsonObject();
                                prod2.addProperty("C", item.getSizeC());
                                prod2.addProperty("Mhr", 0.0);
                                prod2.addProperty("Cmt", product.getBonus());
                                prod2.addProperty("AczDis", 0.0);
                                prod2.addProperty("SwBonus", 1);

                                itemsArray.add(prod2);
                                // Cleared so that later matching items of the same product add no
                                // further bonus row.
                                bonus = false;
                            }
                        }
                    }
                } else {
                    // Without models, each product gives one row keyed by its own code. Example:
                    // quantity 10 and bonus 2 give a priced row with Cmt 10, then a row with Cmt
                    // 2, Mhr 0.0, AczDis 0.0 and SwBonus 1.
                    JsonObject prod1 = new JsonObject();
                    prod1.addProperty("C", product.getCode());
                    prod1.addProperty("Mhr", Float.valueOf(product.getMhr()));
                    prod1.addProperty("Cmt", product.getQuantity());
                    if (product.getRemark() != null && !product.getRemark().isEmpty()) prod1.addProperty("Remark", product.getRemark());
                    else prod1.addProperty("Remark", "");
                    prod1.addProperty("AczDis", Float.valueOf(product.getAcz_dis()));

                    if (ComaxApplication.getInstance().getMode() == 8) {
                        if (BarcodeUtils.SwViewItemCode)
                            prod1.addProperty("BarKod", product.getAlternateId());
                        else prod1.addProperty("BarKod", product.getBar_code());

                        prod1.addProperty("name", product.getName());
                    }
                    prod1.addProperty("SwBonus", 0);
                    itemsArray.add(prod1);

                    // bonus quantity goes as a separate line without price or discount
                    if (product.getBonus() != null && product.getBonus() > 0) {
                        JsonObject prod2 = new JsonObject();
                        prod2.addProperty("C", product.getCode());
                        prod2.addProperty("Mhr", 0.0);
                        prod2.addProperty("Cmt", product.getBonus());
                        prod2.addProperty("AczDis", 0.0);
                        prod2.addProperty("SwBonus", 1);

                        itemsArray.add(prod2);
                    }
                }
            }

            // The customer index is left out of Params when no customer is set.
            if (ComaxApplication.getInstance().getCustomer()!= null)
                params1.addProperty("IdxC", ComaxApplication.getInstance().getCustomer().getCode());

            // In mode 8 this StoreC is replaced further down by a numeric value, since addProperty
            // on an existing key overwrites it.
            params1.addProperty("StoreC", ComaxApplication.getInstance().getOrderParams().getStoreC());
            // Falls back to "0" when the value is null or the literal text "null".
            params1.addProperty("MhrC",ComaxApplication.getInstance().getOrderParams().getMhrC() != null && !"null".equals(ComaxApplication.getInstance().getOrderParams().getMhrC())?ComaxApplication.getInstance().getOrderParams().getMhrC() : "0");
            params1.addProperty("Reference", ComaxApplication.getInstance().getOrderParams().getReference() != null ?ComaxApplication.getInstance().getOrderParams().getReference() : "");
            params1.addProperty("DateDoc", ComaxApplication.getInstance().getOrderParams().getDateDoc() != null ?ComaxApplication.getInstance().getOrderParams().getDateDoc() : "");
            params1.addProperty("DateAsp", ComaxApplication.getInstance().getOrderParams().getDateAsp());
            params1.addProperty("ScmBeforeDis", ComaxApplication.getInstance().getOrderParams().getScmBeforeDis());
            // ScmNeto is always "0", and ScmNoNeto repeats the before-discount total.
            params1.addProperty("ScmNeto", "0");
            params1.addProperty("ScmNoNeto", ComaxApplication.getInstance().getOrderParams().getScmBeforeDis());
            params1.addProperty("AczDis", ComaxApplication.getInstance().getOrderParams().getAczDis());
            params1.addProperty("Scm_Dis", ComaxApplication.getInstance().getOrderParams().getScm_Dis());

            params1.addProperty("ScmBeforeMaam", ComaxApplication.getInstance().getOrderParams().getScmBeforeMaam());
            // Rounded to a whole number with no decimals, e.g. 17.4 becomes "17". A null value is
            // sent as an empty string.
            params1.addProperty("AczMaam", ComaxApplication.getInstance().getOrderParams().getAczMaam() != null ? String.format("%.0f", Float.valueOf(ComaxApplication.getInstance().getOrderParams().getAczMaam())) : "");
            params1.addProperty("Scm_Maam", ComaxApplication.getInstance().getOrderParams().getScm_Maam());
            params1.addProperty("Scm", ComaxApplication.getInstance().getOrderParams().getScm());
            params1.addProperty("Details", ComaxApplication.getInstance().getOrderParams().getDetails());
            params1.addProperty("Remarks", ComaxApplication.getInstance().getOrderParams().getRemark());

            // Mode 8 adds the device's current time as HH:mm, a numeric ToStoreC, and a numeric
            // StoreC that replaces the earlier one.
            if (ComaxApplication.getInstance().getMode() == 8) {
                Calendar c = Calendar.getInstance();
                SimpleDateFormat dateformat = new SimpleDateFormat("HH:mm");
                params1.addProperty("DocTime", dateformat.format(c.getTime()));
                params1.addProperty("ToStoreC", Long.valueOf(ComaxApplication.getInstance().getOrderParams().getToStoreC()));
                params1.addProperty("StoreC", Long.valueOf(ComaxApplication.getInstance().getOrderParams().getStoreC()));
            }

            // A signature bitmap is sent as JPEG at quality 60, Base64-encoded with the DEFAULT
            // flag, which breaks the text into lines. Without a signature, ImgSign is an empty
            // string.
            if (ComaxApplication.getInstance().getOrderParams().getSignature() != null)
            {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ComaxApplication.getInstance().getOrderParams().getSignature().compress(Bitmap.CompressFormat.JPEG, 60, baos);
                byte[] b = baos.toByteArray();
                String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);

                params1.addProperty("ImgSign", Base64.encodeToString(b, Base64.DEFAULT));
            }
            else {
                params1.addProperty("ImgSign", "");
            }

            // MhrComp goes only with modes 2, 4 and 5, empty when null. Modes 4 and 5 also stamp
            // DocTime the same way mode 8 does.
            if (ComaxApplication.getInstance().getMode() == 2)
                params1.addProperty("MhrComp",ComaxApplication.getInstance().getOrderParams().getMhrComp()!= null ? ComaxApplication.getInstance().getOrderParams().getMhrComp() : "");
            else if (ComaxApplication.getInstance().getMode() == 4 ||
                    ComaxApplication.getInstance().getMode() == 5) {
                params1.addProperty("MhrComp",ComaxApplication.getInstance().getOrderParams().getMhrComp()!= null ? ComaxApplication.getInstance().getOrderParams().getMhrComp() : "");
                params1.addProperty("Scm_Dis", ComaxApplication.getInstance().getOrderParams().getScm_Dis());
                Calendar c = Calendar.getInstance();
                SimpleDateFormat dateformat = new SimpleDateFormat("HH:mm");
                params1.addProperty("DocTime", dateformat.format(c.getTime()));
            }

            // The posted text has the shape {"Params":{...},"Table":[...]} and travels as the
            // single "Data" line.
            jsonObject.add("Params", params1);
            jsonObject.add("Table", itemsArray);

            String out = jsonObject.toString();

            req.addLine("Data", out);
            String response = PostRequest.executeRequestAsStringResult(req);
            // The reply is handled here, on the background thread, before onPostExecute sees it,
            // so any dialogs from handleResponse are queued through publishProgress first.
            handleResponse(response);
            return response;

        } catch (Exception e) {
            // Nothing in the try block may still be pending here; the caller then gets null.
            BaseAsyncTask.postErrorDialog(context);
        }

        return null;
    }

    /**
     * Shows a request-fail dialog for a null reply. A non-null reply must be a JSON object with a
     * boolean "Result".
     */
    protected final void handleResponse(final String rVal) {
        if (rVal == null) {
            publishProgress(new Runnable() {
                @Override
                public void run() {
                    String title = context.getResources().getString(R.string.request_fail);
                    ExceptionDialog d = new ExceptionDialog(context, title, context.getString(R.string.error), null);
                    d.show();
                }
            });
            return;

        } else {
            try {
                // A reply that does not parse, or that lacks "Result" (or "Doc" when Result is
                // true), throws JSONException. That jumps to the generic failure dialog below,
                // before any product or draft is touched.
                JSONObject jVal = new JSONObject(rVal);

                if (jVal.getBoolean("Result")) {
                    docNum = jVal.getString("Doc");

                    // The print prompt is offered only when the printer status check passes. Its
                    // doc-type code follows the same mode mapping as the request, with "616" for
                    // any other mode.
                    if (jVal.getBoolean("Result") && MiniPrinterFunctions.CheckPrinterStatus(context)) {
                        if (ComaxApplication.getInstance().getMode() == 6) {
                            publishProgress(new Runnable() {
                                @Override
                                public void run() {
                                    new PrintYesNoDialog(context, docNum, "612", true, true).show();
                                }
                            });
                        }
                        else if (ComaxApplication.getInstance().getMode() == 1) {
                            publishProgress(new Runnable() {
                                @Override
                                public void run() {
                                    new PrintYesNoDialog(context, docNum, "616", true, true).show();
                                }
                            });
                        } else if (ComaxApplication.getInstance().getMode() == 2) {

                            publishProgress(new Runnable() {
                                @Override
                                public void run() {
                                    new PrintYesNoDialog(context, docNum, "650", true, true).show();
                                }
                            });
                        } else if (ComaxApplication.getInstance().getMode() == 7) {

                            publishProgress(new Runnable() {
                                @Override
                                public void run() {
                                    new PrintYesNoDialog(context, docNum, "651", true, true).show();
                                }
                            });
                        } else if (ComaxApplication.getInstance().getMode() == 4) {

                            publishProgress(new Runnable() {
                                @Override
                                public void run() {
                                    new PrintYesNoDialog(context, docNum, "670", true, true).show();
                                }
                            });
                        } else if (ComaxApplication.getInstance().getMode() == 5) {
                            publishProgress(new Runnable() {
                                @Override
                                public void run() {
                                    new PrintYesNoDialog(context, docNum, "671", true, true).show();
                                }
                            });
                        } else if (ComaxApplication.getInstance().getMode() == 8) {
                            publishProgress(new Runnable() {
                                @Override
                                public void run() {
                                    new PrintYesNoDialog(context, docNum, "416", true, true).show();
                                }
                            });
                        } else {
                            publishProgress(new Runnable() {
                                @Override
                                public void run() {
                                    new PrintYesNoDialog(context, docNum, "616", true, true).show();
                                }
                            });
                        }
                    }

                    // Each product is reset in place, whatever the printer check gave, so the
                    // caller's objects lose their quantity, discount and amount.
                    for (Product product :products){
                        product.setQuantity(0);
                        product.setAcz_dis("");
                        product.setMoney("");
                    }

                    // Modes 1 and 6 share the order store, and modes 2 and 7 share the invoice
                    // store. The draft under the current order id is deleted between open and
                    // close.
                    DAO dao = null;

                    if (ComaxApplication.getInstance().getMode() == 1 || ComaxApplication.getInstance().getMode() == 6) {
                        dao = new OrderDAO(context);
                    } else if (ComaxApplication.getInstance().getMode() == 2) {
                        dao = new InvoiceDAO(context);
                    } else if (ComaxApplication.getInstance().getMode() == 7) {
                        dao = new InvoiceDAO(context);
                    } else if (ComaxApplication.getInstance().getMode() == 4) {
                        dao = new ShippingDocDAO(context);
                    } else if (ComaxApplication.getInstance().getMode() == 5) {
                        dao = new RefundCertificateDAO(context);
                    } else if (ComaxApplication.getInstance().getMode() == 8) {
                        dao = new InventoryOrderDAO(context);
                    }

                    dao.open();
                    dao.delete(ComaxApplication.getInstance().getCurrentOrderId());
                    dao.close();

                    // Sent after the local draft is gone, so listeners see a store that no longer
                    // holds it.
                    EventBusDispatcher.notifyCleanDraftOrder();

                    String msg;
                    // "Msg" is optional. When it is missing, message is null and the success text
                    // ends in ('null').
                    try {
                        msg = jVal.getString("Msg");

                    } catch (Exception e) {
                        msg = null;
                    }
                    final String message = msg;
                        publishProgress(new Runnable() {
                            @Override
                            public void run() {
                                // The list is cleared and the parent marked submitted before the
                                // dismiss, so the parent sees the finished state when it closes.
                                products.clear();
                                parent.setSubmited(true);
                                parent.dismiss();

                                ExceptionDialog d = new ExceptionDialog(context, String.format(context.getString(R.string.new_document_created_alert) + " ('%s')", message), context.getString(R.string.new_order_alert_title), null);
                                d.show();
                            }
                        });
                } else {
                    // On a false Result, the server's "Msg" is shown, or the generic request-fail
                    // text when there is none. Products and the draft stay as they were.
                    String message1;
                    try {
                        message1 = jVal.getString("Msg");
                    } catch (Exception e) {
                        message1 = context.getString(R.string.request_fail);
                    }
                    final String rVal2 = message1;

                        publishProgress(new Runnable() {
                            @Override
                            public void run() {
                                String title = context.getString(R.string.error);
                                ExceptionDialog d = new ExceptionDialog(context, rVal2, title, null);
                                d.show();
                            }
                        });

                }

            } catch (JSONException je) {
                // Only JSON errors are caught here; other runtime exceptions go back to the catch
                // in doInBackground.
                je.printStackTrace();
                publishProgress(new Runnable() {
                    @Override
                    public void run() {
                        ExceptionDialog d = new ExceptionDialog(context, context.getString(R.string.request_fail), context.getString(R.string.error), null);
                        d.show();
                    }
                });
            }
        }
    }

    /**
     * True from onPreExecute until onPostExecute finishes.
     */
    public boolean isRunning() {

        return running;

    }

    @Override
    protected final void onPreExecute() {
        this.running = true;
        showLoadingDialog();
    }

    @Override
    public void setLastItem(Object o) {

    }

}
