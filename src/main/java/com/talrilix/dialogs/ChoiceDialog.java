package com.talrilix.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.adapters.ProgramAdapter;
import com.talrilix.api.TopTanServiceFactory;
import com.talrilix.api.model.SalesProfitResponse;
import com.talrilix.utils.Encrypter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Picker of the sales-and-profit filters (suppliers, items, sub groups, groups, departments,
 * stores). Each tab lists the codes of its kind for the report's dates, through the same
 * getSaleProfits request as ProgramWindow. Ticks go to the ComaxApplication _select/_remove lists
 * (ProgramAdapter.SelectBoxListener); submit moves them into the report's selection lists, any other way out drops
 * them. The caller restores its filter name and reloads when this dialog is dismissed.
 */
public class ChoiceDialog extends ComaxDialog implements DialogInterface.OnShowListener, SearchView.OnQueryTextListener {

	/**
	 * Filter names in getF() order: Spk 0, Prt 1, PrtGrpTt 2, PrtGrp 3, Dep 4, Store 5.
	 */
	private static final String[] FILTERS = {"Spk", "Prt", "PrtGrpTt", "PrtGrp", "Dep", "Store"};

	RecyclerView programList;
	ProgramAdapter programAdapter;
	SalesProfitResponse salesProfitResponse;
	WaitDialog progressDialog;
	/**
	 * The report's select-all flags; the list of the current tab starts all ticked when its flag
	 * is set.
	 */
	ArrayList<Boolean> flags;
	int selectedIndex;
	String fromDate;
	String toDate;
	/**
	 * Sent as ViewType and Sort. Like ProgramWindow, no view type is sent; the codes are listed in
	 * name order.
	 */
	String salesType = null;
	String salesKey = "Nm";
	String search_query = "";

	private Handler searchHandler = new Handler();
	private Runnable start_search = new StartSearch(this);
	private TextView[] tabs;
	private SearchView search;

	public ChoiceDialog(Context context, int layoutResID, String fromDate, String toDate) {
		super(context, layoutResID, true, 0.5, 0.85);
		this.fromDate = fromDate;
		this.toDate = toDate;
		this.flags = ComaxApplication.getInstance().getF();

		// Same order as FILTERS.
		tabs = new TextView[] {
				(TextView) findViewById(R.id.suppliers),
				(TextView) findViewById(R.id.items),
				(TextView) findViewById(R.id.sub_group),
				(TextView) findViewById(R.id.groups),
				(TextView) findViewById(R.id.departments),
				(TextView) findViewById(R.id.stores)
		};
		for (TextView tab : tabs)
			tab.setOnClickListener(this);
		findViewById(R.id.submit).setOnClickListener(this);
		findViewById(R.id.close).setOnClickListener(this);

		search = (SearchView) findViewById(R.id.search);
		search.setOnQueryTextListener(this);

		programList = (RecyclerView) findViewById(R.id.list);
		programList.setLayoutManager(new LinearLayoutManager(context));

		// Opens on the report's current tab; an unknown name falls back to departments.
		selectedIndex = 4;
		for (int i = 0; i < FILTERS.length; i++)
			if (FILTERS[i].equals(ComaxApplication.getInstance().getFilter()))
				selectedIndex = i;
		highlightTab();
		setOnShowListener(this);
	}

	@Override
	public void onShow(DialogInterface dialog) {
		start_search.run();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.submit) {
			applySelections();
			dismiss();
			return;
		}
		for (int i = 0; i < tabs.length; i++) {
			if (v == tabs[i]) {
				selectedIndex = i;
				ComaxApplication.getInstance().setFilter(FILTERS[i]);
				highlightTab();
				searchHandler.removeCallbacks(start_search);
				start_search.run();
			}
		}
		super.onClick(v);
	}

	/**
	 * The current tab is white and the others #abafbb, as in ProgramWindow.
	 */
	private void highlightTab() {
		for (int i = 0; i < tabs.length; i++)
			tabs[i].setBackgroundColor(i == selectedIndex ? Color.WHITE : Color.parseColor("#abafbb"));
	}

	/**
	 * Ticked codes join each selection list, then unticked ones leave it.
	 */
	private void applySelections() {
		ComaxApplication app = ComaxApplication.getInstance();
		apply(app.getSuppliers(), app.getSuppliers_select(), app.getSuppliers_remove());
		apply(app.getItems(), app.getItems_select(), app.getItems_remove());
		apply(app.getSubGroup(), app.getSubGroup_select(), app.getSubGroup_remove());
		apply(app.getGroups(), app.getGroups_select(), app.getGroups_remove());
		apply(app.getDepartments(), app.getDepartments_select(), app.getDepartments_remove());
		apply(app.getStores(), app.getStores_select(), app.getStores_remove());
	}

	private void apply(ArrayList<String> selection, ArrayList<String> selected, ArrayList<String> removed) {
		for (String code : selected)
			if (!selection.contains(code))
				selection.add(code);
		selection.removeAll(removed);
	}

	/**
	 * Every way out ends here, so the ticks of this visit never carry over to the next one; submit
	 * has applied them already.
	 */
	@Override
	public void dismiss() {
		searchHandler.removeCallbacks(start_search);
		ComaxApplication app = ComaxApplication.getInstance();
		app.getSuppliers_select().clear();
		app.getSuppliers_remove().clear();
		app.getItems_select().clear();
		app.getItems_remove().clear();
		app.getSubGroup_select().clear();
		app.getSubGroup_remove().clear();
		app.getGroups_select().clear();
		app.getGroups_remove().clear();
		app.getDepartments_select().clear();
		app.getDepartments_remove().clear();
		app.getStores_select().clear();
		app.getStores_remove().clear();
		super.dismiss();
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Only a change in the trimmed text restarts the 1000 ms wait.
		if (search_query.trim().compareTo(newText.trim()) != 0) {
			search_query = newText;
			searchHandler.removeCallbacks(start_search);
			searchHandler.postDelayed(start_search, 1000);
		}
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		search_query = query;
		searchHandler.removeCallbacks(start_search);
		searchHandler.postDelayed(start_search, 10);
		return false;
	}

	/**
	 * Same request as ProgramWindow.SalesProfitRequest, with the list layout and a search text.
	 * Null values are not sent; the reply rebuilds the list with the given row layout
	 * (SalesProfitCallback).
	 */
	public void SalesProfitRequest(String viewType, String sort, String sortDescending, String fromDate, String tillDate,
								   String filter, String filter2, String maam, String wDay, String pchat, String grpTT,
								   String grpC, String depC, String spK, String prtC, String mgsC, int layout, String search) {
		progressDialog = new WaitDialog(context);
		progressDialog.show();
		String lkC = ComaxApplication.getInstance().getLkC();
		String swSQL = ComaxApplication.getInstance().getSwSQL();
		String branchC = ComaxApplication.getInstance().getBranch().getC();
		String userC = ComaxApplication.getInstance().getUserC();
		Call<SalesProfitResponse> call = TopTanServiceFactory.getInstance().getSaleProfits(
				Encrypter.encrypt("table"), Encrypter.encrypt(lkC),
				Encrypter.encrypt(swSQL), Encrypter.encrypt(branchC),
				Encrypter.encrypt(userC), enc(fromDate), enc(tillDate),
				enc(viewType), enc(sort), enc(sortDescending), enc(filter),
				enc(filter2), enc(maam), enc(wDay), enc(pchat),
				enc(prtC), enc(spK), enc(depC), enc(grpC), enc(grpTT), enc(mgsC),
				search != null && search.trim().length() > 0 ? Encrypter.encrypt(search.trim()) : null);
		call.enqueue(new SalesProfitCallback(this, layout));
	}

	private static String enc(String value) {
		return value != null ? Encrypter.encrypt(value) : null;
	}

	static class SalesProfitCallback implements Callback<SalesProfitResponse> {
	   final ChoiceDialog dialog;
	   final int type;

	   SalesProfitCallback(ChoiceDialog dialog, int type) {
	      this.dialog = dialog;
	      this.type = type;
	   }

	   @Override
	   public void onFailure(Call<SalesProfitResponse> call, Throwable tr) {
	      System.out.println("Some error!!! ");
	      tr.printStackTrace();
	      this.dialog.progressDialog.dismiss();
	   }

	   @Override
	   public void onResponse(Call<SalesProfitResponse> call, Response<SalesProfitResponse> response) {
	      SalesProfitResponse body = response.body();
	      if (body == null) {
	         this.dialog.progressDialog.dismiss();
	         return;
	      }
	      ChoiceDialog choiceDialog = this.dialog;
	      choiceDialog.salesProfitResponse = body;
	      // flags must hold an entry at selectedIndex. The adapter is rebuilt for each response with
	      // this call's type.
	      choiceDialog.programAdapter = new ProgramAdapter(choiceDialog.context, choiceDialog.salesProfitResponse.getTable(), choiceDialog.flags.get(choiceDialog.selectedIndex).booleanValue(), this.type);
	      choiceDialog.programList.setAdapter(choiceDialog.programAdapter);
	      choiceDialog.programAdapter.notifyDataSetChanged();
	      // On success the progress dialog closes here, after the new adapter is attached.
	      choiceDialog.progressDialog.dismiss();
	   }
	}

	static class StartSearch implements Runnable {
	   final ChoiceDialog dialog;

	   StartSearch(ChoiceDialog dialog) {
	      this.dialog = dialog;
	   }

	   @Override
	   public void run() {
	      try {
	         ChoiceDialog choiceDialog = this.dialog;
	         String wareHouseCode;
	         if(ComaxApplication.getInstance().getWareHouse() != null) {
	            // A warehouse code "7" is sent as ",7,". With no warehouse chosen, null is sent.
	            wareHouseCode = "," + ComaxApplication.getInstance().getWareHouse().getCode() + ",";
	         } else {
	            wareHouseCode = null;
	         }

	         choiceDialog.SalesProfitRequest(choiceDialog.salesType, choiceDialog.salesKey, null, choiceDialog.fromDate, choiceDialog.toDate, null, ComaxApplication.getInstance().getFilter(), "false", "", "false", null, null, null, null, null, wareHouseCode, R.layout.choice_list_item, choiceDialog.search_query);
	      } catch (Exception e) {
	         e.printStackTrace();
	      }
	   }
	}
}
