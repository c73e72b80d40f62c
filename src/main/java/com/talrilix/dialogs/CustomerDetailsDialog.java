package com.talrilix.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.adapters.CustomerListAdapter;
import com.talrilix.fragments.MainContentFragment;
import com.talrilix.objects.Customer;
import com.talrilix.objects.customer_navigation.CustomersSetAdapter;
import com.talrilix.objects.customer_navigation.NavigationSetAdapter;
import com.talrilix.tasks.CustomerLoadTask;
import com.talrilix.utils.ComaxBarGraphUtils;
import com.talrilix.utils.ComaxLineGraphUtils;

import java.util.ArrayList;
import java.util.Calendar;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Customer card: contact fields, revenue and payments of the last two years (CustomerLoadTask fills
 * them), prev/next stepping through the customer list it was opened from, and "more" for the
 * customer menu.
 */
public class CustomerDetailsDialog extends ComaxDialog implements DialogInterface.OnShowListener {

	private TextView prev = null;
	private TextView next = null;
	private TextView title = null;
	private TextView mobile = null;
	private TextView telephone = null;
	private TextView address = null;
	private TextView group = null;
	private LinearLayout revenueGraph = null;
	private LinearLayout paymentsGraph = null;

	Customer customer;
	MainContentFragment fragment;
	/**
	 * The list stepped through by prev/next; null when the dialog was opened without one.
	 */
	private NavigationSetAdapter<Customer> navigation;

	/**
	 * With no navigation set given, one is made from the adapter's customers and the position; with
	 * neither, prev/next stay hidden.
	 */
	public CustomerDetailsDialog(Context ctx, int layout, Customer customer, MainContentFragment fragment,
			CustomerListAdapter adapter, int position, NavigationSetAdapter<Customer> navigation) {
		super(ctx, layout, true, 0.8);
		this.customer = customer;
		this.fragment = fragment;
		this.navigation = navigation;
		if (this.navigation == null && adapter != null) {
			this.navigation = new CustomersSetAdapter();
			this.navigation.dataSet = adapter.getCustomersList();
			this.navigation.position = position;
			this.navigation.currentObject = customer;
		}

		prev = (TextView) findViewById(R.id.prev);
		next = (TextView) findViewById(R.id.next);
		title = (TextView) findViewById(R.id.title);
		mobile = (TextView) findViewById(R.id.customer_details_mobile);
		telephone = (TextView) findViewById(R.id.customer_details_telephone);
		address = (TextView) findViewById(R.id.customer_details_address);
		group = (TextView) findViewById(R.id.customer_details_group);
		revenueGraph = (LinearLayout) findViewById(R.id.graphRevenu);
		paymentsGraph = (LinearLayout) findViewById(R.id.graphPayments);

		title.setText(customer.getName() + " (" + customer.getKod() + ")");
		prev.setPaintFlags(prev.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		next.setPaintFlags(next.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		updateNavigation();

		prev.setOnClickListener(this);
		next.setOnClickListener(this);
		findViewById(R.id.more).setOnClickListener(this);
		findViewById(R.id.close).setOnClickListener(this);
		// Details load once the dialog is on screen.
		setOnShowListener(this);
	}

	private void updateNavigation() {
		prev.setVisibility(navigation != null && navigation.canNavigatePrev() ? View.VISIBLE : View.INVISIBLE);
		next.setVisibility(navigation != null && navigation.canNavigateNext() ? View.VISIBLE : View.INVISIBLE);
	}

	private void load(Customer c) {
		// "item" is the action and keeps SortValue out.
		new CustomerLoadTask(getContext(), this).execute(c.getCode(), c.getName(), "item");
	}

	@Override
	public void onShow(DialogInterface dialog) {
		load(customer);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.prev:
		case R.id.next:
			Customer c = v.getId() == R.id.next ? navigation.navigateNext() : navigation.navigatePrev();
			updateNavigation();
			if (c != null)
				load(c);
			break;
		case R.id.more:
			new CustomerMenuDialog(getContext(), customer, R.layout.dialog_customer_menu).show();
			break;
		}
		super.onClick(v);
	}

	/**
	 * The customer the card shows, as loaded by CustomerLoadTask.
	 */
	public void setCustomer(Customer c) {
		customer = c;
	}

	public void setDetails(String name, String mobileText, String telephoneText, String addressText, String groupText) {
		title.setText(name);
		mobile.setText(mobileText);
		telephone.setText(telephoneText);
		// prefix with a right-to-left mark, as on the supplier card
		address.setText("\u200f" + addressText);
		group.setText("\u200f" + groupText);
	}

	/**
	 * graph 1 is revenue, 2 is payments; the two arrays hold the 12 months of last year and of
	 * this year.
	 */
	public void updateBarGraph(double[] lastYear, double[] thisYear, int graph) {
		drawGraph(lastYear, thisYear, graph, false);
	}

	public void updateLineGraph(double[] lastYear, double[] thisYear, int graph) {
		drawGraph(lastYear, thisYear, graph, true);
	}

	private void drawGraph(double[] lastYear, double[] thisYear, int graph, boolean line) {
		LinearLayout container = graph == 1 ? revenueGraph : paymentsGraph;
		// Clears the previous chart so a reload replaces it.
		container.removeAllViews();
		int year = Calendar.getInstance().get(Calendar.YEAR);
		String[] titles = {String.valueOf(year - 1), String.valueOf(year)};
		ArrayList<double[]> values = new ArrayList<double[]>();
		values.add(lastYear);
		values.add(thisYear);
		int[] colors = new int[] {Color.parseColor("#d6ab16"), Color.parseColor("#5fac5e")};

		// The y range includes zero and is widened by an eighth at each end.
		double min = 0;
		double max = 0;
		for (int i = 0; i < 12; i++) {
			min = Math.min(min, Math.min(lastYear[i], thisYear[i]));
			max = Math.max(max, Math.max(lastYear[i], thisYear[i]));
		}
		String xTitle = getContext().getString(R.string.month);
		String yTitle = getContext().getString(R.string.money);
		XYMultipleSeriesRenderer renderer;
		if (line) {
			renderer = ComaxLineGraphUtils.buildLineRenderer(colors, Color.parseColor("#ffffff"));
			ComaxLineGraphUtils.setChartSettings(renderer, "", xTitle, yTitle, 1, 12, min + min / 8, max + max / 8, Color.BLACK, Color.BLACK);
		} else {
			renderer = ComaxBarGraphUtils.buildBarRenderer(colors, Color.parseColor("#ffffff"));
			ComaxBarGraphUtils.setChartSettings(renderer, "", xTitle, yTitle, 0.5, 12.5, min + min / 8, max + max / 8, Color.BLACK, Color.BLACK);
		}
		renderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
		// only the month names below label the x axis
		renderer.setXLabels(0);
		renderer.setYLabels(5);
		int[] months = {R.string.jan, R.string.feb, R.string.mar, R.string.apr, R.string.may, R.string.jun,
				R.string.jul, R.string.aug, R.string.sep, R.string.oct, R.string.nov, R.string.dec};
		for (int i = 0; i < months.length; i++)
			renderer.addXTextLabel(i + 1, getContext().getString(months[i]));
		renderer.setPanEnabled(false, false);
		renderer.setZoomEnabled(false, false);
		for (int i = 0; i < renderer.getSeriesRendererCount(); i++)
			((XYSeriesRenderer) renderer.getSeriesRendererAt(i)).setDisplayChartValues(!line);
		renderer.setGridColor(Color.parseColor("#AA000000"));
		renderer.setShowGridY(true);
		renderer.setShowGridX(true);

		GraphicalView chart = line
				? ChartFactory.getCubeLineChartView(getContext(), ComaxLineGraphUtils.buildLineDataset(titles, values), renderer, 0.2f)
				: ChartFactory.getBarChartView(getContext(), ComaxBarGraphUtils.buildBarDataset(titles, values), renderer, BarChart.Type.DEFAULT);
		container.addView(chart);
	}
}
