/*
 * A dialog that shows the current application product's name and code, then draws two bar charts
 * with achartengine. Each chart compares last year's and this year's twelve monthly values, one
 * for money and one for quantity. The constructor builds only the title. A caller fills the charts
 * later through updateMoneyGraph and updateQuantityGraph, and each call replaces whatever chart
 * its container held.
 */
package com.talrilix.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.printer.MiniPrinterFunctions;
import com.talrilix.utils.BarcodeUtils;
import com.talrilix.utils.ComaxBarGraphUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.chart.BarChart;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class MonthlySalesDialog extends ComaxDialog {
	
	private TextView item = null;
	private TextView close = null;
	private LinearLayout moneyGraph = null;
	private LinearLayout quantityGraph = null;

	public MonthlySalesDialog(Context context) {
		super(context, R.layout.dialog_monthly_sales, true, 0.6);
		moneyGraph = (LinearLayout) findViewById(R.id.money_graph);
		quantityGraph = (LinearLayout) findViewById(R.id.quantity_graph);
		item = (TextView) findViewById(R.id.item);
		close = (TextView) findViewById(R.id.close);
		
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		// set product information for title
		String productCode = BarcodeUtils.SwViewItemCode ?
				ComaxApplication.getInstance().getProduct().getAlternateId():ComaxApplication.getInstance().getProduct().getBar_code();
		// Non-Hebrew names put the name first, for example "Milk (123)". Hebrew names put the code
		// first: "(123) Milk".
		if (!MiniPrinterFunctions.isHebrew(
				ComaxApplication.getInstance().getProduct().getName())){
			item.setText(ComaxApplication.getInstance().getProduct().getName()+ " ("+productCode+")");
		}else{
			item.setText("("+productCode+") "+ComaxApplication.getInstance().getProduct().getName());
		}
	}
	
	/**
	 * Takes the previous year and the current year as two series of monthly values, indexed 0 to
	 * 11.
	 */
	public void updateMoneyGraph(double[] moneyLastYear, double[] moneyThisYear){
		
		// clear graph
		moneyGraph.removeAllViews();
		View view = null;
		
		// check values for not null
		if (moneyLastYear == null || 
				moneyThisYear == null)
			return;
		
		// set current year
		int year = Calendar.getInstance().get(Calendar.YEAR);
		
		// set titles
		double minimum = 0;
		// Both limits start at 0, so the y range always includes zero even when every value is
		// positive.
		double maximum = 0;
		// Series titles are the previous and the current calendar year, in the same order as the
		// two arrays in values.
		String[] titles = {String.valueOf(year - 1) , String.valueOf(year) };
		
		// set values
		List<double[]> values = new ArrayList<double[]>();
		values.add(moneyLastYear);
		values.add(moneyThisYear);
		
		// set colors
		int[] colors = new int[] {Color.parseColor("#d6ab16"),
				Color.parseColor("#5fac5e")};
		
		// set renderer
		XYMultipleSeriesRenderer renderer = ComaxBarGraphUtils.buildBarRenderer(colors ,Color.parseColor("#eeeeee"));
		renderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
		
		// set maximum and minimum
		for (int i=0;i<12;i++){
			if (moneyLastYear[i] < minimum){
				minimum = moneyLastYear[i];
			}
				
			if (moneyThisYear[i] < minimum){
				minimum = moneyThisYear[i];
			}
				
			if (moneyLastYear[i] > maximum){
				maximum = moneyLastYear[i];
			}
			
			if (moneyThisYear[i] > maximum){
				maximum = moneyThisYear[i];
			}
		}
		
		// The x range 0.5 to 12.5 leaves half a unit around bars 1 to 12. Each y limit is widened
		// by a third for headroom. For example, a maximum of 300 gives 400 and a minimum of -30
		// gives -40.
		ComaxBarGraphUtils.setChartSettings(renderer, getContext().getString(R.string.money_in_last_two_years), 
				getContext().getString(R.string.month), getContext().getString(R.string.money), 0.5, 12.5, minimum / 3 + minimum,
				maximum / 3 + maximum, Color.BLACK, Color.BLACK);
		
		// set labels
		renderer.setXLabels(0);
		renderer.setYLabels(1);
		renderer.addXTextLabel(1, getContext().getString(R.string.jan));
		renderer.addXTextLabel(2, getContext().getString(R.string.feb));
		renderer.addXTextLabel(3, getContext().getString(R.string.mar));
		renderer.addXTextLabel(4, getContext().getString(R.string.apr));
		renderer.addXTextLabel(5, getContext().getString(R.string.may));
		renderer.addXTextLabel(6, getContext().getString(R.string.jun));
		renderer.addXTextLabel(7, getContext().getString(R.string.jul));
		renderer.addXTextLabel(8, getContext().getString(R.string.aug));
		renderer.addXTextLabel(9, getContext().getString(R.string.sep));
		renderer.addXTextLabel(10, getContext().getString(R.string.oct));
		renderer.addXTextLabel(11, getContext().getString(R.string.nov));
		renderer.addXTextLabel(12, getContext().getString(R.string.dec));
		
		// disable pan and zoom
		renderer.setPanEnabled(false,false);
		renderer.setZoomEnabled(false,false);
		
		// to enable values for bars
		for (int i=0;i<renderer.getSeriesRendererCount();i++){
			SimpleSeriesRenderer render = renderer.getSeriesRendererAt(i);
			XYSeriesRenderer seriesRenderer = (XYSeriesRenderer) render;
			seriesRenderer.setDisplayChartValues(true);
		}
		
		// add grid
		renderer.setGridColor(Color.parseColor("#AA000000"));
		renderer.setShowGridY(true);
		renderer.setShowGridX(true);
		
		// get the chart
		view = ChartFactory.getBarChartView(getContext(), ComaxBarGraphUtils.buildBarDataset(titles, values), renderer, BarChart.Type.DEFAULT);
		moneyGraph.addView(view);
	}
	
	/**
	 * Works exactly like updateMoneyGraph but takes quantities and uses the quantity chart title,
	 * y-axis label and container.
	 */
	public void updateQuantityGraph(double[] quantityLastYear, double[] quantityThisYear){
		// clear graph
		quantityGraph.removeAllViews();
		View view = null;
		
		// check values for not null
		if (quantityLastYear == null || 
				quantityThisYear == null)
			return;
		
		// set current year
		int year = Calendar.getInstance().get(Calendar.YEAR);
		
		// set titles
		double minimum = 0;
		double maximum = 0;
		String[] titles = {String.valueOf(year - 1) , String.valueOf(year) };
		
		// set values
		List<double[]> values = new ArrayList<double[]>();
		values.add(quantityLastYear);
		values.add(quantityThisYear);
		
		// set colors
		int[] colors = new int[] {Color.parseColor("#d6ab16"),
				Color.parseColor("#5fac5e")};
		
		// set renderer
		XYMultipleSeriesRenderer renderer = ComaxBarGraphUtils.buildBarRenderer(colors ,Color.parseColor("#eeeeee"));
		renderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
		
		// set maximum and minimum
		for (int i=0;i<12;i++){
			if (quantityLastYear[i] < minimum){
				minimum = quantityLastYear[i];
			}
				
			if (quantityThisYear[i] < minimum){
				minimum = quantityThisYear[i];
			}
				
			if (quantityLastYear[i] > maximum){
				maximum = quantityLastYear[i];
			}
			
			if (quantityThisYear[i] > maximum){
				maximum = quantityThisYear[i];
			}
		}
		
		// The y limits are widened by a third on each side. For example, a maximum quantity of 90
		// gives an axis top of 120.
		ComaxBarGraphUtils.setChartSettings(renderer, getContext().getString(R.string.quantity_in_last_two_years), 
				getContext().getString(R.string.month), getContext().getString(R.string.quantity), 0.5, 12.5, minimum / 3 + minimum,
				maximum / 3 + maximum, Color.BLACK, Color.BLACK);
		
		// set labels
		renderer.setXLabels(0);
		renderer.setYLabels(1);
		renderer.addXTextLabel(1, getContext().getString(R.string.jan));
		renderer.addXTextLabel(2, getContext().getString(R.string.feb));
		renderer.addXTextLabel(3, getContext().getString(R.string.mar));
		renderer.addXTextLabel(4, getContext().getString(R.string.apr));
		renderer.addXTextLabel(5, getContext().getString(R.string.may));
		renderer.addXTextLabel(6, getContext().getString(R.string.jun));
		renderer.addXTextLabel(7, getContext().getString(R.string.jul));
		renderer.addXTextLabel(8, getContext().getString(R.string.aug));
		renderer.addXTextLabel(9, getContext().getString(R.string.sep));
		renderer.addXTextLabel(10, getContext().getString(R.string.oct));
		renderer.addXTextLabel(11, getContext().getString(R.string.nov));
		renderer.addXTextLabel(12, getContext().getString(R.string.dec));
		
		// disable pan and zoom
		renderer.setPanEnabled(false,false);
		renderer.setZoomEnabled(false,false);
		
		// to enable values for bars
		for (int i=0;i<renderer.getSeriesRendererCount();i++){
			SimpleSeriesRenderer render = renderer.getSeriesRendererAt(i);
			XYSeriesRenderer seriesRenderer = (XYSeriesRenderer) render;
			seriesRenderer.setDisplayChartValues(true);
		}
		
		// add grid
		renderer.setGridColor(Color.parseColor("#AA000000"));
		renderer.setShowGridY(true);
		renderer.setShowGridX(true);
		
		// get the chart
		view = ChartFactory.getBarChartView(getContext(), ComaxBarGraphUtils.buildBarDataset(titles, values), renderer, BarChart.Type.DEFAULT);
		quantityGraph.addView(view);
	}
}
