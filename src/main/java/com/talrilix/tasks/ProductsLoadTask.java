/*
 * Fetches a page of up to twenty products for an order and appends it to a product list adapter.
 * doInBackground picks the endpoint and base fields by application mode and adds optional filters
 * from positional arguments. When a last item was set, it also adds the paging keys that continue
 * after that item. parseProducts builds Product objects, drops the row that repeats the adapter's
 * last item, sets the adapter's more-rows flag, and queues the append. isRunning reports activity
 * from the AsyncTask status.
 */
package com.talrilix.tasks;

import app.util.AppUtils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.talrilix.ComaxApplication;
import com.talrilix.adapters.ProductListAdapter;
import com.talrilix.objects.OrderDetailParams;
import com.talrilix.objects.Product;
import com.talrilix.utils.PostRequest;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductsLoadTask extends ListAsyncTaskNew<String> {
  private boolean running = true;
  ProductListAdapter adapter;
  private OrderDetailParams order_params;
  /**
   * The last product already shown. When it is set, the request asks for the page after it.
   */
  private Product last_product = null;

  public ProductsLoadTask(Context context, ProductListAdapter adapter, OrderDetailParams order_params)
  {
    super(context);
    this.adapter = adapter;
    this.order_params = order_params;
    setRunnning(true);
  }

  protected void onPostExecute(String result)
  {
    super.onPostExecute(result);
    dismissLoadingDialog();
    this.running = false;
    setRunnning(false);
  }

  protected void onPreExecute()
  {
    this.running = true;
    showLoadingDialog();
  }

  public void setLastItem(Object item)
  {
    this.last_product = ((Product)item);
  }

  public void setRunnning(boolean running)
  {
    this.running = running;
  }

  protected final String doInBackground(String[] args)
  {
    // Mode 8 sends a document type 416 request without customer, minimum or project fields, while
    // other modes send document type 616 with them. Both branches use the models endpoint when
    // isWorkWithModels is true.
    boolean isMode8 = ComaxApplication.getInstance().getMode() == 8;
    Object request;
    String result;
    if (isMode8)
    {
      UniRequest docRequest = new UniRequest(ComaxApplication.getInstance().isWorkWithModels() ? "Erp/Models_Doc.aspx" : "Erp/Doc416/Prt.aspx", "table");
      docRequest.addLine("MhrComp", ComaxApplication.getInstance().getOrderParams().getMhrComp());
      docRequest.addLine("DocType", "416");
      docRequest.addLine("Prt_Company", ComaxApplication.getInstance().getBranch().getPrt_company());
      docRequest.addLine("LogC", "25875339");
      docRequest.addLine("MhrC", this.order_params.getMhrC());
      docRequest.addLine("DateDoc", this.order_params.getDateDoc());
      docRequest.addLine("Lk", ComaxApplication.getInstance().getLkC());
      docRequest.addLine("SwSQL", ComaxApplication.getInstance().getSwSQL());
      docRequest.addLine("UserC", ComaxApplication.getInstance().getUserC());
      docRequest.addLine("Company", ComaxApplication.getInstance().getBranch().getC());
	  docRequest.addLine("StoreC", this.order_params.getStoreC());

    	  
      request = docRequest;
    }
    else
    {
      UniRequest prtRequest = new UniRequest(ComaxApplication.getInstance().isWorkWithModels() ? "Erp/Models_Doc.aspx" : "Erp/Prt.aspx", "table");
      prtRequest.addLine("Lk", ComaxApplication.getInstance().getLkC());
      prtRequest.addLine("SwSQL", ComaxApplication.getInstance().getSwSQL());
      prtRequest.addLine("UserC", ComaxApplication.getInstance().getUserC());
      prtRequest.addLine("Company", ComaxApplication.getInstance().getBranch().getC());
      prtRequest.addLine("Prt_Company", ComaxApplication.getInstance().getBranch().getPrt_company());

      String idxC = "0";

      // idxC stays "0" only when there is no branch; otherwise the customer code from AppUtils is
      // sent.
      if(ComaxApplication.getInstance().getBranch() != null){
          idxC = AppUtils.getCustomerCode();
      }


      prtRequest.addLine("idxC",idxC);
      prtRequest.addLine("DocType", "616");
      prtRequest.addLine("MhrC", this.order_params.getMhrC());
   	  prtRequest.addLine("MhrMin", (this.order_params.getMhrMin() != null ? this.order_params.getMhrMin() : "0"));
	  
	  prtRequest.addLine("StoreC", this.order_params.getStoreC());
      prtRequest.addLine("MhrComp", this.order_params.getMhrComp());
      prtRequest.addLine("DateDoc", this.order_params.getDateDoc());
      // IdxProj is added only when the application's order params hold a project code, and its
      // value is taken from this task's order_params.
      if (ComaxApplication.getInstance().getOrderParams().getProjectCode() != null)
      {
        prtRequest.addLine("IdxProj", this.order_params.getProjectCode());
      }
      request = prtRequest;
    }
    ((UniRequest)request).addLine("TableRows", "20");
    

    // MhrBuyLast is sent in both modes whenever the order params carry it.
    if(this.order_params.getMhrBuyLast() != null)
    	((UniRequest)request).addLine("MhrBuyLast",this.order_params.getMhrBuyLast());

    // The request fields are logged at warning level under the tag atf.
    Log.w("atf", "Lk" + ComaxApplication.getInstance().getLkC());
    Log.w("atf", "SwSQL" + ComaxApplication.getInstance().getSwSQL());
    Log.w("atf", "UserC" + ComaxApplication.getInstance().getUserC());
    Log.w("atf", "Company" + ComaxApplication.getInstance().getBranch().getC());
    Log.w("atf", "Prt_Company" + ComaxApplication.getInstance().getBranch().getPrt_company());
    Log.w("atf", "idxC" + (ComaxApplication.getInstance().getBranch() != null ? ComaxApplication.getInstance().getBranch().getCode() : ""));
    Log.w("atf", "DocType" + "616");
    Log.w("atf", "MhrC" + this.order_params.getMhrC());
    Log.w("atf", "MhrMin" + this.order_params.getMhrMin());
    Log.w("atf", "StoreC" + this.order_params.getStoreC());
    Log.w("atf", "MhrComp" + this.order_params.getMhrComp());
    Log.w("atf", "DateDoc" + this.order_params.getDateDoc());
    Log.w("atf", "IdxProj" + this.order_params.getProjectCode());
    Log.w("atf", "MhrBuyLast" + this.order_params.getMhrBuyLast());
    String value;
    // Positional arguments are: 0 sort column, 1 department, 2 group, 3 list type, 4 search text,
    // 5 supplier, 6 linked-items flag and 7 descending flag. Null entries are skipped.
    if (args.length > 0)
    {
      value = args[0];
      if (value != null) {
        ((UniRequest)request).addLine("Sort", value);
      }
      // The group is sent only together with a non-null department, and only when at least three
      // arguments are given.
      if (args.length > 2)
      {
        value = args[1];
        if (value != null)
        {
          ((UniRequest)request).addLine("DepC", value);
          value = args[2];
          if (value != null) {
            ((UniRequest)request).addLine("Prt_GrpC", value);
          }
        }
      }
      if (args.length > 3)
      {
        value = args[3];
        if (value != null) {
          ((UniRequest)request).addLine("SwListType", value);
        }
      }
      if (args.length > 4)
      {
        value = args[4];
        if (value != null) {
          ((UniRequest)request).addLine("q", value);
        }
      }
      if (args.length > 5)
      {
        value = args[5];
        if (value != null) {
          ((UniRequest)request).addLine("SupplierC", value);
        }
      }
      if (args.length > 6)
      {
        value = args[6];
        if (value != null) {
          ((UniRequest)request).addLine("SwLinkedItems", value);
        }
      }
      if (args.length > 7)
      {
        value = args[7];
        // The descending flag is sent only if its text contains "1", so "1" is sent and "0" is
        // not.
        if ((value != null) && (value.contains("1"))) {
          ((UniRequest)request).addLine("IsSortDesc", args[7]);
        }
      }
    }
    // paging: continue after the last loaded item, by the value of the sort column
    if (this.last_product != null)
    {
      ((UniRequest)request).addLine("lastC", this.last_product.getCode());

      // SortValue is the last product's value in the column named by args[0], compared ignoring
      // case; for example, a sort of "Nm" sends the last product's name. A sort name not listed
      // here sends only lastC, and paging reads args[0], so the sort argument has to be supplied.
      if(args[0].trim().compareToIgnoreCase("BarKod") == 0){
          ((UniRequest) request).addLine("SortValue", this.last_product.getBar_code());
      }
      else if(args[0].trim().compareToIgnoreCase("Nm") == 0){
          ((UniRequest) request).addLine("SortValue", this.last_product.getName());
      }
      else if(args[0].trim().compareToIgnoreCase("Mhr") == 0){
          ((UniRequest) request).addLine("SortValue", this.last_product.getMhr());
      }
      else if(args[0].trim().compareToIgnoreCase("C") == 0){
          ((UniRequest) request).addLine("SortValue", this.last_product.getKod());
      }
      else if(args[0].trim().compareToIgnoreCase("Balance") == 0){
          ((UniRequest) request).addLine("SortValue", (this.last_product.getBalance().toString()));
      }
      else if(args[0].trim().compareToIgnoreCase("LastEntryDate") == 0){
          ((UniRequest) request).addLine("SortValue", (this.last_product.getLastEntry()));
      }
      else if("DepKod".equalsIgnoreCase(args[0]))
          ((UniRequest)request).addLine("SortValue", String.valueOf(this.last_product.getDepartementCode()));
      else if ("GrpKod".equalsIgnoreCase(args[0]))
          ((UniRequest)request).addLine("SortValue", String.valueOf(this.last_product.getGroupCode()));

    }
    try {
      // The response is parsed before it is returned, so the adapter update is queued from the
      // background step.
      result = PostRequest.executeRequestAsStringResult((UniRequest)request);
      parseProducts(result);
      setRunnning(false);
      return result;
    } catch (Exception e) {
      e.printStackTrace();
      BaseAsyncTask.postErrorDialog(this.context);
      setRunnning(false);
      // On failure, the runnable goes through onProgressUpdate directly on the current thread, not
      // through publishProgress.
      onProgressUpdate(new Runnable[] { new Runnable() {
        public void run() {
          setRunnning(false);
        }
      }
      });
    }
    return null;
  }

  protected final void parseProducts(String data)
  {
    if (data == null)
      BaseAsyncTask.postErrorDialogIfNotNull(this.context);
    else
      try {
        JSONObject json = new JSONObject(data);
        JSONArray table = json.getJSONArray("Table");
        final ArrayList list = new ArrayList();
        // The adapter's last item filters out the overlapping row. For example, if the list ends
        // with code "A1" and the response holds A1 and B2, only B2 is added.
        Product lastItem = this.adapter.getlastItem();
        for (int i = 0; i < table.length(); i++)
        {
        	JSONObject item = table.getJSONObject(i);
        	Product product = new Product(item);
        	// skip the item that is already the last one in the list
        	if ((lastItem == null) || (lastItem.getCode() == null) || (!lastItem.getCode().equalsIgnoreCase(product.getCode())))
        	   list.add(product);
        }
        boolean hasMoreRows = json.getBoolean("HasMoreRows");
        // The more-rows flag is set on the adapter right away, while the rows themselves are added
        // later through the queued runnable.
        this.adapter.setHasMoreRows(hasMoreRows);
        publishProgress(new Runnable() {
          public void run() {
            adapter.addItems(list);
        } });
        return;
      } catch (JSONException e) {
        // A malformed response is logged and, like a null one, shows the error dialog.
        e.printStackTrace();
        BaseAsyncTask.postErrorDialog(this.context);
      }
      finally
      {
        // This finally runs only for a non-null response, after success or a JSON failure. A null
        // response leaves last_product set.
        this.last_product = null;
      }
  }

  /**
   * The task counts as running while its AsyncTask status is PENDING or RUNNING, and it returns
   * false once the status reaches FINISHED.
   */
  public boolean isRunning()
  {
    AsyncTask.Status status = getStatus();
    synchronized (ProductsLoadTask.class) {
      return status == AsyncTask.Status.PENDING || status == AsyncTask.Status.RUNNING;
    }
  }
}
