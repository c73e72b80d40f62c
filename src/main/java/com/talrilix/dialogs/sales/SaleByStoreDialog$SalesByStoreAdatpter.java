package com.talrilix.dialogs.sales;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.objects.SalesByStoreDetails;
import com.talrilix.objects.SalesByStoreDetails.StoreInfo;
import com.talrilix.utils.Formatter;

import java.util.List;

/**
 * Lists stores with their sales and share of the day's total. Binding the last row requests the
 * next page.
 */
class SaleByStoreDialog$SalesByStoreAdatpter extends BaseAdapter {
	 public SaleByStoreDialog$SalesByStoreAdatpter(SaleByStoreDialog dialog, Context context, SalesByStoreDetails dataTable) {
		this.dialog = dialog;
		this.details = dataTable;
		storeList = dataTable.getStoreListInfo();
		inflater = LayoutInflater.from(context);
	}

	final SaleByStoreDialog dialog;

	List<SalesByStoreDetails.StoreInfo> storeList;
	LayoutInflater inflater ;
	SalesByStoreDetails details;
	String requestedFromStoreCode;

	@Override public int getCount() {
		return storeList != null ? storeList.size() : 0;
	}

	@Override public Object getItem(int position) {
		Object item =  storeList != null ? storeList.get(position) : null;
		return item;
	}

	/**
	 * Ids are not used. Rows are found by position.
	 */
	@Override public long getItemId(int position) {return 0;}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SaleByStoreDialog$SalesByStoreAdatpter$Tag tag;

		// Rows are reused through convertView, and the holder is read back from its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.sales_by_store_list_item, null);
			tag = new SaleByStoreDialog$SalesByStoreAdatpter$Tag();

			tag.percentView = (TextView) convertView.findViewById(R.id.textView1);
			tag.valueView = (TextView) convertView.findViewById(R.id.textView2);
			tag.nameView = (TextView) convertView.findViewById(R.id.textView3);

			convertView.setTag(tag);

		} else tag = (SaleByStoreDialog$SalesByStoreAdatpter$Tag) convertView.getTag();

		Object item = storeList.get(position);

		if (item != null) {
			SalesByStoreDetails.StoreInfo storeInfo = (SalesByStoreDetails.StoreInfo) item;
			
			double totalSales = 0;
			
			if (details.getSalesInfo().TotalSales != null)
				totalSales = details.getSalesInfo().TotalSales;
			
			Double percent = null;
			
			// Share of the day's total. For example, Scm 300 of TotalSales 1200 gives 0.25. It
			// stays null when either value is missing or the total is 0.
			if (storeInfo.Scm != null && totalSales != 0)
				percent = storeInfo.Scm / totalSales;
			
			
			tag.percentView.setText(Formatter.formatPercent(percent));
			tag.valueView.setText(Formatter.formatValue(storeInfo.Scm));
			tag.nameView.setText(Formatter.formatValue(storeInfo.StoreNm));
			
			// load more..
			if (position == getCount() - 1) {
				if (details.getHasMoreRows()) {
					String fromStoreCode = String.valueOf(storeInfo.StoreC);
					if (!fromStoreCode.equals(requestedFromStoreCode)) {
						requestedFromStoreCode = fromStoreCode;
						dialog.loadData(fromStoreCode, false);
					}
				}
			}
		}

		return convertView;
	}
	/**
	 * This is the live list. Later pages are appended into it.
	 */
	public List<SalesByStoreDetails.StoreInfo> getDataList() {
		return this.storeList;
	}
	/**
	 * details is replaced so getHasMoreRows reflects the latest page. New stores go after the
	 * existing ones.
	 */
	public void updateSalesByStoreDetails(SalesByStoreDetails newDetails) {
		
		this.details = newDetails;
		List<SalesByStoreDetails.StoreInfo> list = this.storeList;
		List<SalesByStoreDetails.StoreInfo> otherStoreList = newDetails.getStoreListInfo();
		
		if (list != null) list.addAll(otherStoreList);
		else list = otherStoreList;
		
		this.storeList = list;
		notifyDataSetChanged();
	}
}
