/*
 * Binds a list of Product objects to list rows, reusing each row view through a holder kept in the
 * view's tag. getView fills seven text fields per row and blanks a field when its value is null,
 * empty or zero. Quantity and money are coloured red when negative. The list passed in is kept
 * rather than copied, and addItems and clear change it and then redraw. A separate flag records
 * whether more rows can be loaded and is only set and read by callers.
 */
package com.talrilix.adapters;

import app.util.AppUtils;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.objects.Product;
import com.talrilix.utils.BarcodeUtils;
import com.talrilix.utils.ColorChooser;
import com.talrilix.utils.Utils;

import java.util.ArrayList;

public class ProductsInOrderListAdapter extends SimpleAdapter {
	private ArrayList<Product> list;
	private boolean has_more_rows = false;
	/**
	 * Reassigned on every getView call, so after a call it holds the holder of the last row drawn.
	 */
	private ViewHolder holder = null;
	private LayoutInflater layout_inflater = null;
	private Context context;

	public ProductsInOrderListAdapter(Context context, int resource,
			ArrayList<Product> list) {
		// The null data and mapping are never read, because getView, getCount and getItem below
		// all use list instead.
		super(context, null, resource, null, null);
		this.list = list;
		this.context = context;
		// A null list becomes an empty one, so getCount returns 0 and addItems can append.
		if (list == null) this.list = new ArrayList<Product>(0);
		layout_inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = layout_inflater.inflate(R.layout.product_in_order_list_item,
					parent, false);
			holder = new ViewHolder();
			holder.lineView = (TextView) view.findViewById(R.id.line);
			holder.lineView.setSelected(true);
			holder.workersView = (TextView) view.findViewById(R.id.workers);
			holder.workersView.setSelected(true);
			holder.hourView = (TextView) view.findViewById(R.id.hour);
			holder.hourView.setSelected(true);
			holder.quantityView = (TextView) view.findViewById(R.id.quantity);
			holder.quantityView.setSelected(true);
			holder.priceView = (TextView) view.findViewById(R.id.price);
			holder.priceView.setSelected(true);
			holder.profitView = (TextView) view.findViewById(R.id.profit);
			holder.profitView.setSelected(true);
			holder.yesterdayView = (TextView) view.findViewById(R.id.yesterday);
			holder.yesterdayView.setSelected(true);
			view.setTag(holder);
		}

		// A recycled row reads back the holder stored when it was inflated, so findViewById runs
		// only once per row view.
		holder = (ViewHolder) view.getTag();
		
		// Set the text in the list item elements
		Product currentProduct = list.get(position);
		
		if (currentProduct.getLine() == null || currentProduct.getLine().isEmpty()) {
			// The field is cleared only when it holds text, so a recycled row does not keep the
			// previous product's value.
			if (!AppUtils.isTextViewEmpty(holder.lineView))
				holder.lineView.setText("");
		} else {
			holder.lineView.setText(currentProduct.getLine());
		}
		
		// The product name is shown in hourView.
		if (currentProduct.getName() == null || currentProduct.getName().isEmpty()) {
			if (!AppUtils.isTextViewEmpty(holder.hourView))
				holder.hourView.setText("");
		} else {
			holder.hourView.setText(currentProduct.getName());
		}
		
		if (currentProduct.getBar_code() == null || currentProduct.getBar_code().isEmpty()) {
			if (!AppUtils.isTextViewEmpty(holder.workersView))
				holder.workersView.setText("");
		} else {
			String barcodeOrAlternateId;
			// The flag picks the alternate id over the barcode, but only the barcode is checked
			// for emptiness above.
			if (BarcodeUtils.SwViewItemCode)
				barcodeOrAlternateId = currentProduct.getAlternateId();
			else
				barcodeOrAlternateId = currentProduct.getBar_code();
			holder.workersView.setText(barcodeOrAlternateId);
		}
		
		if (currentProduct.getQuantity() == null || currentProduct.getQuantity().doubleValue() == 0d) {
			if (!AppUtils.isTextViewEmpty(holder.quantityView))
				holder.quantityView.setText("");
		} else {
			// The colour is set in both branches because a recycled view keeps whatever colour it
			// had last.
			if (currentProduct.getQuantity() < 0d)
			    holder.quantityView.setTextColor(Color.RED);
			else
			    AppUtils.setTextColorFromResource(context, R.color.medium_gray, holder.quantityView);
			// Rounds to a whole number, so a quantity of 2.5 shows as "3".
			String quantityStr = String.format("%.0f", currentProduct.getQuantity());
			holder.quantityView.setText(quantityStr);
		}
		
		// The text is shown exactly as stored; the parse is used only to hide zero values.
		if (currentProduct.getMhr() == null || currentProduct.getMhr().isEmpty() || Utils.parseDouble(currentProduct.getMhr()) == 0d) {
			if (!AppUtils.isTextViewEmpty(holder.priceView))
				holder.priceView.setText("");
		} else {
			holder.priceView.setText(currentProduct.getMhr());
		}
		
		if (currentProduct.getAcz_dis() == null || currentProduct.getAcz_dis().isEmpty() || Utils.parseDouble(currentProduct.getAcz_dis()) == 0d) {
			if (!AppUtils.isTextViewEmpty(holder.profitView))
				holder.profitView.setText("");
		} else {
			holder.profitView.setText(currentProduct.getAcz_dis());
		}
		
		if (currentProduct.getMoney() == null || currentProduct.getMoney().isEmpty() || Utils.parseDouble(currentProduct.getMoney()) == 0d)  {
			if (!AppUtils.isTextViewEmpty(holder.yesterdayView))
				holder.yesterdayView.setText("");
		} else {
			double toCompare = 0d;
			try {
				// If the text does not parse, toCompare stays 0 and the field is drawn in gray.
				// For example, "-12.5" parses below zero and is drawn red.
				toCompare = Double.valueOf(currentProduct.getMoney());
			} catch (NumberFormatException e) {
			}
			if (Double.compare(toCompare, 0d) < 0)
				holder.yesterdayView.setTextColor(Color.RED);
			else
			    AppUtils.setTextColorFromResource(context, R.color.medium_gray, holder.yesterdayView);
			holder.yesterdayView.setText(currentProduct.getMoney());
	    }

		// Rows alternate backgrounds, so row 0 gets the dark colour and row 1 gets the light one.
		view.setBackgroundResource(position % 2 == 0 ? ColorChooser.getColorDark() : ColorChooser.getColoLight());
		return view;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when clear or addItems changes the list.
		return position;
	}

	public void addItems(ArrayList<Product> items) {
		list.addAll(items);
		notifyDataSetChanged();
	}

	public void clear() {
		list.clear();
		notifyDataSetChanged();
	}
	
	public Product getlastItem() {
		return (Product) AppUtils.getFromEnd(list, -1);
	}

	public boolean hasMoreRows() {
		return has_more_rows;
	}

	/**
	 * The adapter never reads this flag itself; it only stores it for callers.
	 */
	public void setHasMoreRows(boolean has_more_rows) {
		this.has_more_rows = has_more_rows;
	}

	private class ViewHolder {
		TextView lineView;
		TextView workersView;
		TextView hourView;
		TextView quantityView;
		TextView priceView;
		TextView profitView;
		TextView yesterdayView;
	}

}
