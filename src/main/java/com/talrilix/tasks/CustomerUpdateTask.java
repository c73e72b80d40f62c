/*
 * Sends a customer's edited fields to the server under the action named in params[0], which
 * execute must supply. Only the action "update_record" also sends the customer's idxC. On a reply
 * that parses as JSON, onPostExecute takes the server's Counter as the code when present and
 * copies the edited fields into the application's current customer. It then marks the
 * CustomerUpdateDialog submitted and dismisses it. A failed request or unparsable reply shows a
 * failure toast instead and leaves the dialog open.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;
import android.widget.Toast;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.dialogs.CustomerUpdateDialog;
import com.talrilix.objects.Customer;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerUpdateTask extends ListAsyncTaskNew<String> {

    /**
     * The edited values, read by doInBackground and copied onto the application's customer in
     * onPostExecute.
     */
    private Customer customer;
    private boolean running = false;
    private CustomerUpdateDialog parent;

    public CustomerUpdateTask(Context context, Customer customer, CustomerUpdateDialog parent) {
        super(context);

        this.parent = parent;
        this.customer = customer;
    }


    @Override
    protected void onPreExecute() {
        running = true;
        showLoadingDialog();
    }

    @Override
    protected String doInBackground(String... params) {

        UniRequest request = new UniRequest("Lk/Lk.aspx", params[0]);
        AppUtils.addSessionInfo(request, "Lk", "SwSQL", "UserC", "Company");
        request.addLine("Kod", customer.getKod().toString());
        request.addLine("CompanyId", customer.getOsek().toString());
        request.addLine("Nm", customer.getName().toString());
        request.addLine("Phone", customer.getTel().toString());
        request.addLine("Mobile", customer.getPelefon().toString());


        // Group and City are sent only when non-zero, so a zero code omits the line rather than
        // sending 0.
        if (customer.getIdxGrp().longValue() != 0L) {
            request.addLine("Group", customer.getIdxGrp().toString());
        }
        if (customer.getCityC().longValue() != 0L) {
            request.addLine("City", customer.getCityC().toString());
        }

        request.addLine("Street", customer.getAddress().toString());


        // PriceList and Agent may be null as well as zero, and either case leaves the line out.
        if (customer.getMhrC() != null) {
            if( customer.getMhrC().longValue() != 0L) {
                request.addLine("PriceList", customer.getMhrC().toString());
            }
        }

        if (customer.getSochen() != null) {
            if( customer.getSochen().longValue() != 0L) {
                request.addLine("Agent", customer.getSochen().toString());
            }
        }

        request.addLine("Remarks", customer.getRemIdx().toString());

        // Other actions send no idxC line.
        if (params[0].compareTo("update_record") == 0) {
            request.addLine("idxC", customer.getCode().toString());
        }

        String result = null;

        try {
            result = PostRequest.executeRequestAsStringResult(request);
        } catch (Exception e) {
            e.printStackTrace();
            BaseAsyncTask.postErrorDialog(context);
        }

        // Null when the request threw; onPostExecute then shows the failure toast.
        return result;

    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        if(result != null) {
            try {
                // The reply only has to be valid JSON; apart from the optional Counter nothing in
                // it is checked.
                JSONObject jObject = new JSONObject(result);

                // Without a current customer in the application nothing is copied, but the dialog
                // is still marked submitted and dismissed.
                if (ComaxApplication.getInstance().getCustomer() != null) {

                    try {
                            // For example, a reply {"Counter":"57"} sets the code to "57".
                            ComaxApplication.getInstance().getCustomer().setCode(jObject.getString("Counter"));
                    } catch (Exception e) {
                        // without a counter in the response the code stays as it was
                    }

                    // GroupNm, City, MhrNm and SochenNm are copied as well, although the request
                    // did not send them.
                    ComaxApplication.getInstance().getCustomer().setKod(customer.getKod());
                    ComaxApplication.getInstance().getCustomer().setName(customer.getName());
                    ComaxApplication.getInstance().getCustomer().setOsek(customer.getOsek());
                    ComaxApplication.getInstance().getCustomer().setAddress(customer.getAddress());
                    ComaxApplication.getInstance().getCustomer().setTel(customer.getTel());
                    ComaxApplication.getInstance().getCustomer().setPelefon(customer.getPelefon());
                    ComaxApplication.getInstance().getCustomer().setRemIdx(customer.getRemIdx());
                    ComaxApplication.getInstance().getCustomer().setIdxGrp(customer.getIdxGrp());
                    ComaxApplication.getInstance().getCustomer().setGroupNm(customer.getGroupNm());
                    ComaxApplication.getInstance().getCustomer().setCityC(customer.getCityC());
                    ComaxApplication.getInstance().getCustomer().setCity(customer.getCity());
                    ComaxApplication.getInstance().getCustomer().setMhrC(customer.getMhrC());
                    ComaxApplication.getInstance().getCustomer().setMhrNm(customer.getMhrNm());
                    ComaxApplication.getInstance().getCustomer().setSochen(customer.getSochen());
                    ComaxApplication.getInstance().getCustomer().setSochenNm(customer.getSochenNm());
                }

                parent.setSubmited(true);

                parent.dismiss();

            } catch (JSONException e) {
                e.printStackTrace();

                Toast.makeText(context, context.getResources().getString(R.string.request_fail), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Also reached when the request threw, after BaseAsyncTask.postErrorDialog was already
            // called.
            Toast.makeText(context, context.getResources().getString(R.string.request_fail), Toast.LENGTH_SHORT).show();
        }

        dismissLoadingDialog();
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * This task does not page, so the cursor is ignored.
     */
    @Override
    public void setLastItem(Object last) {
    }
}
