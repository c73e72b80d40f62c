package com.talrilix.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.objects.CatalogItem;
import com.talrilix.tasks.CatalogDetailsLoadTask;
import com.talrilix.utils.ComaxBarGraphUtils;
import com.talrilix.utils.ComaxLineGraphUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Catalog item card: the item's details and its monthly money (graph 1) and quantity (graph 2),
 * last year against this year. Prev/next step through the catalog list in the order of the list's
 * filters, which CatalogDetailsLoadTask sends with the step.
 */
public class CatalogDetailsDialog extends ComaxDialog implements DialogInterface.OnShowListener {

	private TextView title = null;
	private TextView close = null;
	private TextView prev = null;
	private TextView next = null;
	private TextView code = null;
	private TextView supplierName = null;
	private TextView department = null;
	private TextView group = null;
	private TextView subGroup = null;
	private TextView balance = null;
	private LinearLayout moneyGraph = null;
	private LinearLayout quantityGraph = null;

	private CatalogItem item;
	private HashMap<String, String> filters;

	public CatalogDetailsDialog(Context context, int layoutResID, CatalogItem item, HashMap<String, String> filters) {
		super(context, layoutResID, true, 0.8);
		this.item = item;
		this.filters = filters;

		title = (TextView) findViewById(R.id.title);
		close = (TextView) findViewById(R.id.close);
		prev = (TextView) findViewById(R.id.prev);
		next = (TextView) findViewById(R.id.next);
		code = (TextView) findViewById(R.id.code);
		supplierName = (TextView) findViewById(R.id.supplier_name);
		department = (TextView) findViewById(R.id.department);
		group = (TextView) findViewById(R.id.group);
		subGroup = (TextView) findViewById(R.id.sub_group);
		balance = (TextView) findViewById(R.id.balance);
		moneyGraph = (LinearLayout) findViewById(R.id.money_graph);
		quantityGraph = (LinearLayout) findViewById(R.id.quantity_graph);

		prev.setPaintFlags(prev.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		next.setPaintFlags(next.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		prev.setOnClickListener(this);
		next.setOnClickListener(this);
		// ComaxDialog.onClick dismisses on close.
		close.setOnClickListener(this);

		setCatalogItem(item);
		setOnShowListener(this);
	}

	@Override
	public void onShow(DialogInterface dialog) {
		new CatalogDetailsLoadTask(getContext(), this, filters).execute(item.getCode().toString(), "item");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.prev:
			loadNeighbour("prev_item");
			break;
		case R.id.next:
			loadNeighbour("next_item");
			break;
		}
		super.onClick(v);
	}

	/**
	 * The neighbour is found from the current item's code and its value in the list's sort field:
	 * the barcode for "BarKod", the name for "Nm", as the catalog list pages.
	 */
	private void loadNeighbour(String cmd) {
		String sort = filters.get("sort");
		if (sort != null && sort.trim().compareToIgnoreCase("Nm") == 0)
			filters.put("sortValue", item.getName());
		else
			filters.put("sortValue", item.getBarCode().toString());
		new CatalogDetailsLoadTask(getContext(), this, filters).execute(item.getCode().toString(), cmd);
	}

	/**
	 * Shows the item and makes it the one prev/next step from.
	 */
	public void setCatalogItem(CatalogItem item) {
		this.item = item;
		title.setText(item.getName());
		// The code is the barcode, followed by the kod in brackets when they differ, as in the
		// catalog list.
		String extra = "";
		if (item.getKod() != null && item.getKod().doubleValue() != item.getBarCode().doubleValue())
			extra = "(" + String.format("%.0f", item.getKod()) + ")";
		code.setText(String.format("%.0f", item.getBarCode()) + extra);
		supplierName.setText(label(R.string.supplier, item.getSupplierName()));
		department.setText(label(R.string.department, item.getDepartment()));
		group.setText(label(R.string.groupTxt, item.getGroup()));
		subGroup.setText(label(R.string.subGroup, item.getSubGroup()));
		balance.setText(label(R.string.balance, String.format("%,.2f", item.getBalance())));
		balance.setTextColor(item.getBalance() < 0 ? Color.RED : Color.parseColor("#FF6D6D6D"));
	}

	/**
	 * "Label: value"; a missing value shows the label alone.
	 */
	private String label(int labelRes, String value) {
		return getContext().getString(labelRes) + ": " + (value != null ? value : "");
	}

	/**
	 * Both arrays hold 12 months. Graph 1 is money, any other number is quantity.
	 */
	public void updateBarGraph(double[] lastYear, double[] thisYear, int graph) {
		LinearLayout container = graph == 1 ? moneyGraph : quantityGraph;
		container.removeAllViews();

		int[] colors = new int[] {Color.parseColor("#d6ab16"), Color.parseColor("#5fac5e")};
		XYMultipleSeriesRenderer renderer = ComaxBarGraphUtils.buildBarRenderer(colors, Color.parseColor("#ffffff"));
		renderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
		double[] range = range(lastYear, thisYear);
		// x from 0.5 to 12.5 centres the 12 months; y is widened by an eighth at each end.
		ComaxBarGraphUtils.setChartSettings(renderer, graphTitle(graph), getContext().getString(R.string.month),
				axisTitle(graph), 0.5, 12.5, range[0] + range[0] / 8, range[1] + range[1] / 8, Color.BLACK, Color.BLACK);
		setMonthLabels(renderer);
		for (int i = 0; i < renderer.getSeriesRendererCount(); i++)
			((XYSeriesRenderer) renderer.getSeriesRendererAt(i)).setDisplayChartValues(true);

		GraphicalView view = ChartFactory.getBarChartView(getContext(),
				ComaxBarGraphUtils.buildBarDataset(yearTitles(), values(lastYear, thisYear)), renderer, BarChart.Type.DEFAULT);
		container.addView(view);
	}

	/**
	 * Same as updateBarGraph, drawn as two smoothed lines.
	 */
	public void updateLineGraph(double[] lastYear, double[] thisYear, int graph) {
		LinearLayout container = graph == 1 ? moneyGraph : quantityGraph;
		container.removeAllViews();

		int[] colors = new int[] {Color.parseColor("#d6ab16"), Color.parseColor("#5fac5e")};
		XYMultipleSeriesRenderer renderer = ComaxLineGraphUtils.buildLineRenderer(colors, Color.parseColor("#ffffff"));
		renderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
		double[] range = range(lastYear, thisYear);
		ComaxLineGraphUtils.setChartSettings(renderer, graphTitle(graph), getContext().getString(R.string.month),
				axisTitle(graph), 1, 12, range[0] + range[0] / 8, range[1] + range[1] / 8, Color.BLACK, Color.BLACK);
		setMonthLabels(renderer);
		for (int i = 0; i < renderer.getSeriesRendererCount(); i++) {
			XYSeriesRenderer sr = (XYSeriesRenderer) renderer.getSeriesRendererAt(i);
			sr.setLineWidth(5);
			sr.setDisplayChartValues(true);
		}

		GraphicalView view = ChartFactory.getCubeLineChartView(getContext(),
				ComaxLineGraphUtils.buildLineDataset(yearTitles(), values(lastYear, thisYear)), renderer, 0.2f);
		container.addView(view);
	}

	private String graphTitle(int graph) {
		return getContext().getString(graph == 1 ? R.string.money_in_last_two_years : R.string.quantity_in_last_two_years);
	}

	private String axisTitle(int graph) {
		return getContext().getString(graph == 1 ? R.string.money : R.string.quantity);
	}

	/**
	 * Last year and this year, from the device clock, as CatalogDetailsLoadTask splits the rows.
	 */
	private String[] yearTitles() {
		int year = Calendar.getInstance().get(Calendar.YEAR);
		return new String[] {String.valueOf(year - 1), String.valueOf(year)};
	}

	private List<double[]> values(double[] lastYear, double[] thisYear) {
		List<double[]> values = new ArrayList<double[]>();
		values.add(lastYear);
		values.add(thisYear);
		return values;
	}

	/**
	 * Minimum and maximum of both series; both start at 0, so the range always holds zero.
	 */
	private double[] range(double[] lastYear, double[] thisYear) {
		double min = 0, max = 0;
		for (int i = 0; i < 12; i++) {
			min = Math.min(min, Math.min(lastYear[i], thisYear[i]));
			max = Math.max(max, Math.max(lastYear[i], thisYear[i]));
		}
		return new double[] {min, max};
	}

	private void setMonthLabels(XYMultipleSeriesRenderer renderer) {
		int[] months = {R.string.jan, R.string.feb, R.string.mar, R.string.apr, R.string.may, R.string.jun,
				R.string.jul, R.string.aug, R.string.sep, R.string.oct, R.string.nov, R.string.dec};
		// Numeric x labels are turned off so only the month names show.
		renderer.setXLabels(0);
		renderer.setYLabels(10);
		for (int i = 0; i < 12; i++)
			renderer.addXTextLabel(i + 1, getContext().getString(months[i]));
		renderer.setPanEnabled(false, false);
		renderer.setZoomEnabled(false, false);
		renderer.setGridColor(Color.parseColor("#AA000000"));
		renderer.setShowGridY(true);
		renderer.setShowGridX(true);
	}
}
