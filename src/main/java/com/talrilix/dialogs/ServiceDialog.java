/*
 * Builds a service menu dialog with two clickable rows that open other dialogs, and three line
 * charts for hours, days and months. The constructor finds the views, captures the current time
 * and, for any role other than admin, disables each row whose entry in row 6 of UniRequest.access
 * is false. Each time the dialog is shown it starts a ServiceGraphsLoadTask with itself passed in,
 * and the three update methods rebuild their charts from the arrays they are given. An inner
 * listener keeps the row that opened a child dialog marked and unclickable until that dialog is
 * dismissed.
 */
package com.talrilix.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.dialogs.dialogmanager.BaseDialog;
import com.talrilix.fragments.MainContentFragment;
import com.talrilix.tasks.ServiceGraphsLoadTask;
import com.talrilix.utils.ComaxLineGraphUtils;
import com.talrilix.utils.UniRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer.Orientation;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * The dialog serves as its own show and dismiss listener, and the constructor registers it for
 * both.
 */
public class ServiceDialog extends ComaxDialog implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener {
	private TableRow list = null;
	private TableRow newCall = null;
	private LinearLayout hoursGraphContainer = null;
	private LinearLayout daysGraphContainer = null;
	private LinearLayout monthsGraphContainer = null;
	private MainContentFragment fragment;
	Date date;
	/**
	 * Shared by the three update methods: each one assigns its own pattern just before formatting
	 * date, so none relies on a pattern set by another.
	 */
	SimpleDateFormat dateFormat;
	
	public ServiceDialog(Context context, MainContentFragment fragment) {
		super(context, R.layout.dialog_service);
		this.fragment = fragment;
		this.getWindow().setBackgroundDrawableResource(R.drawable.window_white);
		super.setLeftTopMargins(0, 50);	
		
		
		
		hoursGraphContainer = (LinearLayout) this.findViewById(R.id.hoursGraph);
		daysGraphContainer = (LinearLayout) this.findViewById(R.id.daysGraph);
		monthsGraphContainer = (LinearLayout) this.findViewById(R.id.monthsGraph);
		list = (TableRow) this.findViewById(R.id.list);
		newCall = (TableRow) this.findViewById(R.id.add);
		// Both rows send their clicks to this dialog's onClick, which tells them apart by view id.
		list.setOnClickListener(this);
		newCall.setOnClickListener(this);
		
		// The title date is taken once, at construction: the current time.
		Calendar cal = Calendar.getInstance();
		date = cal.getTime();
		
		// Admins skip these checks. For other roles, a false entry disables the row itself and
		// then each descendant, because disabling a parent view does not disable its children.
		if (ComaxApplication.getInstance().getRole() != ComaxApplication .getInstance().getADMIN()) {

			if (!UniRequest.access[6][1]) {
				list.setEnabled(false);
				this.disableEnableControls(false, list);
			}
			if (!UniRequest.access[6][2]) {
				this.newCall.setEnabled(false);
				this.disableEnableControls(false, newCall);
			}
			
		}
		// Registering this listener means the graphs are loaded again on every show, not only on
		// the first.
		this.setOnShowListener(this);
		this.setOnDismissListener(this);
	}
	
	/**
	 * Walks the tree depth first and sets every descendant. It never changes vg itself, which is
	 * why callers also disable the row directly.
	 */
	private void disableEnableControls(boolean enable, ViewGroup vg) {
		for (int i = 0; i < vg.getChildCount(); i++) {
			View child = vg.getChildAt(i);
			child.setEnabled(enable);
			if (child instanceof ViewGroup) {
				disableEnableControls(enable, (ViewGroup) child);
			}
		}
	}

	public void onDismiss(DialogInterface dialog) {
		
		
	}

	/**
	 * One instance is shared by both rows, so it can clear whichever row it marked last.
	 */
	private final OnMenuClickListener menuClickListener = new OnMenuClickListener();

	/**
	 * The list row opens the calls list, the new-call row an empty call; the row stays marked
	 * until the dialog it opened is dismissed.
	 */
	@Override
	public void onClick(View v) {
		// An id that matches neither case leaves d null, and then only super.onClick runs.
		BaseDialog d = null;
		switch (v.getId()) {
			case R.id.list: d = new ServiceListDialog(getContext(), fragment); break;
			case R.id.add: d = new ServiceTaskDetailsDialog(getContext(), ServiceTaskDetailsDialog.ADD, fragment); break;
		}
		if (d != null) {
			// The row is marked before the child dialog opens. Dismissing that dialog calls
			// onClick(null), which unmarks it.
			menuClickListener.onClick(v);
			d.setOnDismissListener(menuClickListener);
			d.show();
		}
		// Runs for every click, whether or not a child dialog was opened.
		super.onClick(v);
	}
	
	private class OnMenuClickListener implements View.OnClickListener, DialogInterface.OnDismissListener {
		/**
		 * The row currently marked as activated and unclickable, or null when none is.
		 */
		private View last;
		/**
		 * Marks v, clears last, then marks v again. When v is the same view as last, the clear in
		 * the middle would undo the first marking, and the final step restores it.
		 */
		public void onClick(View v) {
			if (v != null) {
				v.setActivated(true);
				v.setClickable(false);
			}
			if (last != null) {
				last.setActivated(false);
				last.setClickable(true);
			}
			if (v != null) {
				v.setActivated(true);
				v.setClickable(false);
			}
			last = v;
		}
		/**
		 * Passing null clears the last marked row and resets last to null, so nothing stays
		 * marked.
		 */
		public void onDismiss(DialogInterface dialog) {
			this.onClick(null);
		}
	}

	
	public void onShow(DialogInterface dialog) {
       // A new task is created for each show, because the dialog is passed in when the task is
       // built.
       new ServiceGraphsLoadTask(getContext(), this).execute();
	}


/**
 * Rebuilds the days chart: it empties the container, plots array as one series on an x range of 1
 * to 31, and pads the y range by an eighth.
 */
public void updateDaysGraph(double[] array) {
		
		daysGraphContainer.removeAllViews();
		String[] titles = new String[] { getContext().getString(R.string.calls)  };
		List<double[]> xy = new ArrayList<double[]>();
		xy.add(array);
		XYMultipleSeriesRenderer renderer = ComaxLineGraphUtils.buildLineRenderer(new int[] { Color.parseColor("#30861d") },Color.parseColor("#ffffff"));
	    renderer.setOrientation(Orientation.HORIZONTAL);
		double minX = 0;
        double minY = 0;
        double maxY = 0;
		// minY and maxY start at 0, so the y range always includes zero. minX is a running total,
		// not a minimum: it only decides whether the title gets the date.
		for (int i = 0; i < array.length; i++)
		{
			double val = array[i];
			if (val<minY)
				minY = val;
			if (val >maxY)
				maxY = val;
			minX += val;
		}
		dateFormat = new SimpleDateFormat("MM/yyyy");
		// With values 0 to 40, maxY is 40/8+40 = 45. If every value is zero, the y range collapses
		// to 0..0 and the title has no date.
		if(minX!=0)
		    ComaxLineGraphUtils.setChartSettings(renderer, getContext().getString(R.string.this_month_calls) + ": " + dateFormat.format(date), getContext().getString(R.string.days), getContext().getString(R.string.calls), 1, 31, minY/8+minY, maxY/8+maxY,Color.BLACK, Color.BLACK);
		else
			ComaxLineGraphUtils.setChartSettings(renderer, getContext().getString(R.string.this_month_calls), getContext().getString(R.string.days), getContext().getString(R.string.calls), 1, 31, minY/8+minY, maxY/8+maxY,Color.BLACK, Color.BLACK);
		// Together with the text labels added below for days 1 to 31, this gives one tick label
		// per day.
		renderer.setXLabels(32);
        renderer.setYLabels(5);
        renderer.setPanEnabled(false, false);
        renderer.setZoomEnabled(false, false);
       

        for (int i = 1; i < 32; i++)
			renderer.addXTextLabel(i, String.valueOf(i));
        // Each series renderer gets a thick line without value captions. Here there is only one
        // series.
        int length = renderer.getSeriesRendererCount(); 
		for (int i = 0; i < length; i++) { 
		XYSeriesRenderer sr = (XYSeriesRenderer) renderer.getSeriesRendererAt(i); 
		sr.setLineWidth(5);
		sr.setDisplayChartValues(false);
		}
		 renderer.setGridColor(Color.parseColor("#AA000000"));
		 renderer.setShowGridY(true);
		 renderer.setShowGridX(true);
		// The last argument sets the smoothing of the cubic line. The chart replaces the views
		// cleared at the start of the method.
		GraphicalView chartView = ChartFactory.getCubeLineChartView(getContext(), ComaxLineGraphUtils.buildLineDataset(titles, xy), renderer, 0.2f);
		daysGraphContainer.addView(chartView);
}
/**
 * Same steps as the days chart, on an x range of 1 to 24 hours, with day, month and year in the
 * title when the total is nonzero.
 */
public void updateHoursGraph(double[] array) {
	
	hoursGraphContainer.removeAllViews();
	String[] titles = new String[] {getContext().getString(R.string.calls) };
	List<double[]> xy = new ArrayList<double[]>();
	
	xy.add(array);
	XYMultipleSeriesRenderer renderer = ComaxLineGraphUtils.buildLineRenderer(
			new int[] { Color.parseColor("#30861d") },Color.parseColor("#ffffff"));
    renderer.setOrientation(Orientation.HORIZONTAL);
	double minX = 0;
    double minY = 0;
    double maxY = 0;
	for (int i = 0; i < array.length; i++)
	{
		double val = array[i];
		if (val<minY)
			minY = val;
		if (val >maxY)
			maxY = val;
		minX += val;
	}
	// The pattern is reassigned here, so the day-level format does not depend on any earlier call.
	dateFormat = new SimpleDateFormat("dd/MM/yyyy");
	if(minX!=0)
	    ComaxLineGraphUtils.setChartSettings(renderer,getContext() .getString(R.string.today_calls_by_hours) + ": " + dateFormat.format(date), getContext().getString(R.string.hours),getContext().getString(R.string.calls), 1, 24, minY/8+minY, maxY/8+maxY,  Color.BLACK,Color.BLACK);
	else
		ComaxLineGraphUtils.setChartSettings(renderer,getContext() .getString(R.string.today_calls_by_hours), getContext().getString(R.string.hours), getContext().getString(R.string.calls), 1, 24, minY/8+minY, maxY/8+maxY,  Color.BLACK,Color.BLACK);
	renderer.setXLabels(25);
    renderer.setYLabels(5);

    for (int i = 1; i < 25; i++)
		renderer.addXTextLabel(i, String.valueOf(i));
    int length = renderer.getSeriesRendererCount(); 
	for (int i = 0; i < length; i++) { 
	XYSeriesRenderer sr = (XYSeriesRenderer) renderer.getSeriesRendererAt(i); 
	sr.setLineWidth(5);
	sr.setDisplayChartValues(false);
	}
	 renderer.setGridColor(Color.parseColor("#AA000000"));
	 renderer.setShowGridY(true);
	 renderer.setShowGridX(true);
	 renderer.setPanEnabled(false, false);
	 renderer.setZoomEnabled(false, false);
	GraphicalView chartView = ChartFactory.getCubeLineChartView(getContext(), ComaxLineGraphUtils.buildLineDataset(titles, xy), renderer, 0.2f);
	hoursGraphContainer.addView(chartView);
}
/**
 * Same steps for the twelve months, with padding of a fifth instead of an eighth: a peak of 50
 * gives a y maximum of 50/5+50 = 60.
 */
public void updateMonthsGraph(double[] array) {
	
	monthsGraphContainer.removeAllViews();
	String[] titles = new String[] { getContext().getString(R.string.calls)  };
	List<double[]> xy = new ArrayList<double[]>();
	xy.add(array);
	XYMultipleSeriesRenderer renderer = ComaxLineGraphUtils.buildLineRenderer(new int[] { Color.parseColor("#30861d") },Color.parseColor("#ffffff"));
    renderer.setOrientation(Orientation.HORIZONTAL);
	double minX = 0;
    double minY = 0;
    double maxY = 0;
	for (int i = 0; i < array.length; i++)
	{
		double val = array[i];
		if (val<minY)
			minY = val;
		if (val >maxY)
			maxY = val;
		minX += val;
	}
	// Only the year of the captured date appears in this title.
	dateFormat = new SimpleDateFormat("yyyy");
	if(minX!=0)
	    ComaxLineGraphUtils.setChartSettings(renderer, getContext().getString(R.string.this_year_calls) + ": " + dateFormat.format(date), getContext().getString(R.string.months), getContext().getString(R.string.calls), 1, 12, minY/5+minY, maxY/5+maxY, Color.BLACK,Color.BLACK);
	else
		ComaxLineGraphUtils.setChartSettings(renderer, getContext().getString(R.string.this_year_calls), getContext().getString(R.string.months),getContext().getString(R.string.calls), 1, 12, minY/5+minY, maxY/5+maxY,  Color.BLACK,Color.BLACK);
	// Tick labels 1 to 12 are added as text labels below.
	renderer.setXLabels(14);
    renderer.setYLabels(5);
    renderer.setPanEnabled(false, false);
    renderer.setZoomEnabled(false, false);

    for (int i = 1; i < 13; i++)
		renderer.addXTextLabel(i, String.valueOf(i));
    int length = renderer.getSeriesRendererCount(); 
	for (int i = 0; i < length; i++) { 
	XYSeriesRenderer sr = (XYSeriesRenderer) renderer.getSeriesRendererAt(i); 
	sr.setLineWidth(5);
	sr.setDisplayChartValues(false);
	}
	 renderer.setGridColor(Color.parseColor("#AA000000"));
	 renderer.setShowGridY(true);
	 renderer.setShowGridX(true);
	GraphicalView chartView = ChartFactory.getCubeLineChartView(getContext(), ComaxLineGraphUtils.buildLineDataset(titles, xy), renderer, 0.2f);
	monthsGraphContainer.addView(chartView);
}
}
