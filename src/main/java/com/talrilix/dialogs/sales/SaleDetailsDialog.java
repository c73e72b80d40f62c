/*
 * Shows the figures of one sale: branch, quantities, money, comparisons with yesterday and last
 * week, profit, workers and last hour. On show it starts a SaleDetailsLoadTask for the current
 * sale's code with itself as the Updateable; update(Object) then takes a Sale and refills the
 * views. Prev and next keep position inside the adapter's row range and start the same task with a
 * direction keyword and the current code. Submit and close both dismiss the dialog.
 */
package com.talrilix.dialogs.sales;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilix.R;
import com.talrilix.dialogs.ComaxDialog;
import com.talrilix.interfaces.Updateable;
import com.talrilix.objects.Sale;
import com.talrilix.tasks.SaleDetailsLoadTask;

@SuppressWarnings("unused")
public class SaleDetailsDialog extends ComaxDialog implements DialogInterface.OnShowListener, Updateable
{
	private Button prev = null;
	private Button next = null;
	private Button submit = null;
	
	private TextView close = null;
	private TextView branch = null;
	private TextView invoices = null;
	private TextView quantity = null;
	private TextView money = null;
	private TextView yesterday = null;
	private TextView lastWeek = null;
	private TextView everage = null;
	private TextView everagePrice = null;
	private TextView percentProfit = null;
	private TextView percentDifferent1 = null;
	private TextView percentDifferent2 = null;
	private TextView workers = null;	
	private TextView lastTime = null;
	private TextView profit = null;
	
	private SimpleAdapter adapter = null;
	private Sale sale = null;
	/**
	 * Index of the shown sale among the adapter's rows, checked against adapter.getCount() when
	 * stepping.
	 */
	private int position = 0;
	
	public SaleDetailsDialog(Context context, int layoutResID, 
			SimpleAdapter adapter, Sale sale, int position)
	{
		super(context, layoutResID, true, 0.7);
		
		this.adapter = adapter;
		this.sale = sale;
		this.position = position;
		
		this.prev = (Button)findViewById(R.id.prev);
		this.next = (Button)findViewById(R.id.next);
		this.submit = (Button)findViewById(R.id.submit);

		this.branch = (TextView)findViewById(R.id.branch);
		this.invoices = (TextView)findViewById(R.id.invoices);
		this.quantity = (TextView)findViewById(R.id.quantity);
		this.money = (TextView)findViewById(R.id.money);
		this.yesterday = (TextView)findViewById(R.id.yesterday);
		this.lastWeek = (TextView)findViewById(R.id.last_week);
		this.everage = (TextView)findViewById(R.id.everage);
		this.everagePrice = (TextView)findViewById(R.id.everage_price);
		this.percentProfit = (TextView)findViewById(R.id.percent_profit);
		this.percentDifferent1 = (TextView)findViewById(R.id.different_1);
		this.percentDifferent2 = (TextView)findViewById(R.id.different_2);
		this.workers = (TextView)findViewById(R.id.workers);
		this.lastTime = (TextView)findViewById(R.id.last_time);
		this.lastWeek = (TextView)findViewById(R.id.last_week);
		this.profit = (TextView)findViewById(R.id.profit);
		this.close = (TextView)findViewById(R.id.close);
		
		setOnShowListener(this);
		
		submit.setOnClickListener(this);
		prev.setOnClickListener(this);
		next.setOnClickListener(this);
		close.setOnClickListener(this);
	}
	
	/**
	 * Resets every field to a placeholder so values update sets only sometimes, such as the
	 * average price, do not stay from the previous sale.
	 */
	public void clear()
	{
		branch.setText("");
		invoices.setText("");
		quantity.setText("0");
		money.setText("0.00");
		yesterday.setText("0.00");
		lastWeek.setText("0.00");
		everage.setText("0.00");
		everagePrice.setText("0.00");
		percentProfit.setText("0.00");
		profit.setText("0.00");
		workers.setText("0.00");
		lastTime.setText("0.00");
		percentDifferent1.setText("0.00");
		percentDifferent2.setText("0.00");
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.submit:
				dismiss();
				break;
			
			case R.id.next:
				
				// Steps only below the last row, e.g. with 5 rows a position of 4 shows the
				// no_item toast instead.
				if(position < adapter.getCount()-1)
				{
					position++;
					
					// The request sends the direction keyword with the code of the sale now shown.
					new SaleDetailsLoadTask(getContext(), SaleDetailsDialog.this)
						.execute(new String[]{"next_item", sale.getKod().toString()});
				}
				else
					Toast.makeText(getContext(), getContext().getString(R.string.no_item), Toast.LENGTH_SHORT).show();
				
				break;
				
			case R.id.prev:
				
				if(position > 0)
				{
					position--;
					
					new SaleDetailsLoadTask(getContext(), SaleDetailsDialog.this)
						.execute(new String[]{"prev_item", sale.getKod().toString()});
				}
				else
					Toast.makeText(getContext(), getContext().getString(R.string.no_item), Toast.LENGTH_SHORT).show();
				
				break;
			case R.id.close:
				dismiss();
				break;
		}
	
		super.onClick(v);
	}

	@Override
	public void onShow(DialogInterface dialog)
	{
		new SaleDetailsLoadTask(getContext(), this).execute(new String[]{"item", sale.getKod().toString()});
	}

	@Override
	public void update(Object obj)
	{
		clear();
		
		// The received Sale replaces the current one, so later prev/next requests use its code.
		sale = (Sale)obj;
		
		branch.setText(sale.getKod() + "&" + sale.getName());
		invoices.setText("");
		quantity.setText(String.format("%.2f", sale.getQuantity()));
		money.setText(String.format("%.2f", sale.getMoney()));
		yesterday.setText(String.format("%.2f", sale.getYesterday()));
		lastWeek.setText(String.format("%.2f", sale.getLastWeek()));
		everage.setText("0.00");
		// Average price is money over quantity, e.g. 10 over 4 shows 2.50; with zero quantity the
		// cleared placeholder remains.
		if(sale.getQuantity() != 0)
			everagePrice.setText(String.format("%.2f", sale.getMoney()/sale.getQuantity()));
		percentProfit.setText(String.format("%.2f", sale.getProfit()));
		this.profit.setText(String.format("%.2f", sale.getProfitMoney()));
		
		
		workers.setText(sale.getWorkers().toString());
		lastTime.setText(sale.getHour().toString());
		
		percentDifferent1.setText("0.00");
		percentDifferent2.setText("0.00");
	}
}
