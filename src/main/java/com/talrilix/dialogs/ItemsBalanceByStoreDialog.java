/*
 * A dialog listing a product's stock balance per store with a running total. On show, the first
 * page is requested with a null start store; each result is added to the total and fed to the
 * adapter. The adapter is created once, and its DataLoader calls loadBalanceItems with a store id
 * to fetch more. A zero total switches to the no-data view, and a negative one is drawn in red.
 */
package com.talrilix.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.adapters.ItemsBalanceByStoreAdapter;
import com.talrilix.manager.Callback;
import com.talrilix.manager.ComaxApiManager;
import com.talrilix.manager.ItemsBalanceByStoreResult;
import com.talrilix.objects.Product;
import com.talrilix.utils.Formatter;
import com.talrilix.utils.Utils;

public class ItemsBalanceByStoreDialog extends ComaxDialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener
{
	private View viewNoData;
	private TextView close;
	private TextView txtTotalBalance;
	private LinearLayout llTotalContainer;
	private ListView lvBalanceItemsList;

	private Product mProduct;
	/**
	 * Null until the first result arrives, then the sum of every page's total.
	 */
	private Double mTotalBalance;
	private ItemsBalanceByStoreAdapter mItemsBalanceAdapter;

	public ItemsBalanceByStoreDialog(final Context context, int theme, Product product)
	{
		super(context, theme, true, 0.7);
		mProduct = product;

		close = (TextView) findViewById(R.id.close);
		txtTotalBalance = (TextView) findViewById(R.id.txtTotal);

		lvBalanceItemsList = (ListView) findViewById(R.id.listView);
		llTotalContainer = (LinearLayout) findViewById(R.id.llTotalContainer);
		viewNoData = findViewById(R.id.txtNoData);
		close.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				ItemsBalanceByStoreDialog.this.dismiss();
			}
		});
		setOnShowListener(this);
	}

	final void handleResult(ItemsBalanceByStoreResult result)
	{
		// The first result sets the total and later ones add to it: 12.5 then -3 gives 9.5.
		if (mTotalBalance == null)
		{
			mTotalBalance = result.getTotalBalance();
		}
		else
		{
			double total = mTotalBalance;
			mTotalBalance = total + result.getTotalBalance();
		}

		if (mItemsBalanceAdapter == null)
		{
			// Built on the first result only; its DataLoader routes further page requests back
			// through loadBalanceItems.
			mItemsBalanceAdapter = new ItemsBalanceByStoreAdapter(getContext(), result, new ItemsBalanceByStoreAdapter.DataLoader()
			{
				@Override
				public void loadData(Long storeId)
				{
					loadBalanceItems(storeId);
				}
			});
			lvBalanceItemsList.setAdapter(mItemsBalanceAdapter);
		}
		else
		{
			// Later pages update the existing adapter rather than replacing it.
			mItemsBalanceAdapter.updateAdapterModel(result);
		}

		if (mTotalBalance != null)
		{
			// Zero total hides the list and the total row and shows the no-data view, yet the text
			// below is still set.
			if (mTotalBalance == 0)
			{
				llTotalContainer.setVisibility(View.INVISIBLE);
				showHideEmptyView(true);
			}
			else
			{
				double total = mTotalBalance;
				showHideEmptyView(false);
				// Negative totals are shown in red, others in medium gray.
				txtTotalBalance.setTextColor(total < 0D ? Color.RED : context.getResources().getColor(R.color.medium_gray));
			}
			txtTotalBalance.setText(Formatter.formatValue(mTotalBalance));
		}
	}

	/**
	 * A null startStoreId asks for the first page; the adapter passes a store id for later pages.
	 */
	final void loadBalanceItems(Long startStoreId)
	{
		showProgress();
		ComaxApiManager.newInstance().requestItemsBalanceByStore(mProduct.getCode(), startStoreId, new Callback<ItemsBalanceByStoreResult>()
		{
			@Override
			public void onSuccess(ItemsBalanceByStoreResult result)
			{
				// The progress indicator is hidden before the result is applied.
				hideProgress();
				handleResult(result);
			}

			@Override
			public void onError(Exception e)
			{
				// On error the progress indicator is hidden and the error is shown. The total
				// and the list keep their previous state.
				hideProgress();
				Utils.showErrorDialog(getContext(), getContext().getString(R.string.error), e.getMessage());
			}
		});
	}

	/**
	 * True shows only the no-data view; false shows the list and the total row and hides the
	 * no-data view.
	 */
	private void showHideEmptyView(boolean emptyView)
	{
		if (emptyView)
		{
			llTotalContainer.setVisibility(View.INVISIBLE);
			lvBalanceItemsList.setVisibility(View.GONE);
			viewNoData.setVisibility(View.VISIBLE);
		}
		else
		{
			llTotalContainer.setVisibility(View.VISIBLE);
			lvBalanceItemsList.setVisibility(View.VISIBLE);
			viewNoData.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{ }

	@Override
	public void onShow(DialogInterface dialog)
	{
		// The first request waits until the dialog is visible, so the progress indicator has a
		// window to show on.
		loadBalanceItems(null);
	}
}
