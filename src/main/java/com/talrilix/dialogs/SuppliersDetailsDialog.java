/*
 * Shows one supplier's contact details and a two-year monthly revenue bar chart in a dialog. It
 * also has prev/next links to step to neighbouring suppliers and menu entries that open meetings
 * and account-movement dialogs. The constructor binds views, wires listeners and applies
 * role-based access limits. Each time the dialog is shown a SupplierDetailsLoadTask starts for the
 * current supplier, and prev/next start another with a direction tag; the task is handed this
 * dialog, whose public setDetails, setSupplier and updateGraph fill the views. OnMenuClickListener
 * tracks the chosen menu entry across its child dialogs and clears it when one is dismissed.
 */
package com.talrilix.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.fragments.MainContentFragment;
import com.talrilix.objects.Supplier;
import com.talrilix.tasks.SupplierDetailsLoadTask;
import com.talrilix.utils.ComaxBarGraphUtils;
import com.talrilix.utils.UniRequest;

import java.util.ArrayList;
import java.util.Calendar;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer.Orientation;
import org.achartengine.renderer.XYSeriesRenderer;
import com.talrilix.objects.Customer;

public class SuppliersDetailsDialog extends ComaxDialog implements DialogInterface.OnShowListener{

	private TextView prev = null;
	private TextView next = null;
	private TextView mobile = null;
	private TextView telephone = null;
	private TextView fax = null;
	private TextView address = null;
	private TextView city = null;
	private TextView group = null;
	private TextView close = null;
	private TextView title = null;
	private LinearLayout graphContainer = null;
	private LinearLayout meetings  = null;
	private LinearLayout accountMovemenets  = null;
	
	/**
	 * Holds the latest prev/next task; each click replaces it with a new instance rather than
	 * reusing the previous one.
	 */
	private SupplierDetailsLoadTask supplier_load_task = null;
	/**
	 * Current supplier, read at click time by prev/next and by the menu listener, so after
	 * setSupplier both act on the new supplier.
	 */
	Supplier supplier;
	
	/**
	 * Passed on to MeetingsDialog when the meetings entry is opened.
	 */
	MainContentFragment fragment;
	public SuppliersDetailsDialog(Context ctx, int display_res_id,Supplier supplier,MainContentFragment fragment){
		super(ctx, display_res_id, true,0.8);
		
		this.supplier = supplier;
		this.fragment = fragment;
		
		meetings = (LinearLayout)findViewById(R.id.menu_meetings);
		accountMovemenets = (LinearLayout)findViewById(R.id.menu_account_movements);
		
		close = (TextView)findViewById(R.id.close);
		
		title = (TextView)findViewById(R.id.title); title.setText(supplier.getName());
		
		prev = (TextView)findViewById(R.id.prev);
		next = (TextView)findViewById(R.id.next);
		mobile = (TextView)findViewById(R.id.mobile);
		telephone = (TextView)findViewById(R.id.telephone);	
		address = (TextView)findViewById(R.id.address);
		group = (TextView)findViewById(R.id.group);
		fax = (TextView)findViewById(R.id.fax);
		city = (TextView)findViewById(R.id.city);
		close = (TextView)findViewById(R.id.close);
		graphContainer = (LinearLayout)findViewById(R.id.graph);
		
		title = (TextView)findViewById(R.id.title);
		prev.setVisibility(View.VISIBLE);
		// Replaces the name-only title set above with "name (kod)", the same format setSupplier
		// uses.
		title.setText(supplier.getName() + " (" + supplier.getKod() + ")");
		next.setVisibility(View.VISIBLE);
		
		OnMenuClickListener listener = new OnMenuClickListener(this);
		meetings.setOnClickListener(listener);
		accountMovemenets.setOnClickListener(listener);
		
		prev.setPaintFlags(prev.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		next.setPaintFlags(next.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		// prev and next go to this dialog's own onClick, which starts a load before handing the
		// click to ComaxDialog.
		prev.setOnClickListener(this);
		next.setOnClickListener(this);
		close.setOnClickListener(new CloseClickListener(this));
		
		// For non-admin roles, each menu entry whose flag in access row 3 (columns 1 and 2) is
		// false is disabled so it delivers no clicks; its children are disabled too so the whole
		// entry looks inactive.
		if (ComaxApplication.getInstance().getRole() != ComaxApplication.getInstance().getADMIN()){
			if (!UniRequest.access[3][1]) {
				meetings.setEnabled(false);
				disableEnableControls(false, meetings);
			}
			if (!UniRequest.access[3][2]) {
				accountMovemenets.setEnabled(false);
				disableEnableControls(false, accountMovemenets);
			}
		}
		setOnShowListener(this);
	}
	
	
	/**
	 * Recurses through every descendant so nested layouts are changed as well; the group passed in
	 * is not changed itself, so callers set it separately.
	 */
	private void disableEnableControls(boolean enable, ViewGroup vg){
        for (int i = 0; i < vg.getChildCount(); i++){
            View child = vg.getChildAt(i);
            child.setEnabled(enable);
            if (child instanceof ViewGroup){
                disableEnableControls(enable, (ViewGroup)child);
            }
        }
    }

	@Override
	public void onClick(View v){
		// The third task argument tells the load task which record to fetch relative to the
		// current supplier's code and kod; any other view id starts no load.
		switch(v.getId()){
		case R.id.next:
			supplier_load_task = new SupplierDetailsLoadTask(getContext(), this);
			supplier_load_task.execute(supplier.getCode().toString(),supplier.getKod().toString(),"next_item");
			break;
		case R.id.prev:
			supplier_load_task = new SupplierDetailsLoadTask(getContext(), this);
			supplier_load_task.execute(supplier.getCode().toString(), supplier.getKod().toString(),"prev_item");
			break;
		}
		// Runs for every click, prev and next included, so the base dialog's own handling still
		// happens.
		super.onClick(v);
	}
	
	@Override
	public void onShow(DialogInterface dialog){
		// The first load passes the supplier name as second argument with the tag "item", whereas
		// prev/next pass the kod.
		new SupplierDetailsLoadTask(getContext(), this).execute(supplier.getCode().toString(),supplier.getName(),"item");
	}
	
	/**
	 * Parameters map in order: m to mobile, h to telephone, o to fax, v to address, it to city and
	 * info to group.
	 */
	public void setDetails(String c,String m, String h, String o, String v, String it,String info){
		mobile.setText(m);
		telephone.setText(h);
		fax.setText(o);
		// prefix with a right-to-left mark
		address.setText("\u200f" + v);
		
		// City and group get the same mark so right-to-left text in them lays out like the
		// address.
		city.setText("\u200f" + it);
		group.setText("\u200f" + info);
	}
	
	/**
	 * Replaces the supplier that later navigation and menu actions use and refreshes the title;
	 * the detail fields and chart keep their old content until setDetails and updateGraph run.
	 */
	public void setSupplier(Supplier s){
		supplier = s;
		title.setText(s.getName() + " (" + s.getKod() + ")");
	}


	public void updateGraph(double[] otzyvFromLastYearJanToJun,double[] otzyvToLastYearJanToJun) {
		// Drops the previous chart so repeated calls leave only one in the container.
		graphContainer.removeAllViews();
		String[] Ylabels = new String[2];
		Calendar c = Calendar.getInstance();
		// If the current year is Y, the two series are titled Y-2 and Y-1, in the same order as
		// the arrays added to seriesValues and the colors in barColors.
		Ylabels[0] = String.valueOf(c.get(Calendar.YEAR) - 2);
		Ylabels[1] = String.valueOf(c.get(Calendar.YEAR) - 1);
		
		ArrayList<double[]> seriesValues = new ArrayList<double[]>();
		seriesValues.add(otzyvFromLastYearJanToJun);
		seriesValues.add(otzyvToLastYearJanToJun);
		
		
		int[] barColors =new int[] {Color.parseColor("#d6ab16"), Color.parseColor("#5fac5e")};
		XYMultipleSeriesRenderer renderer = ComaxBarGraphUtils.buildBarRenderer(barColors,Color.parseColor("#ffffff"));
		
		renderer.setOrientation(Orientation.HORIZONTAL);
		
		// Both bounds start at zero so the y range always includes zero; the loop reads indices 0
		// to 11 of both arrays, so each needs at least 12 values.
		double min = 0.0;double max = min;
		for(int i = 0; i < 12; i++){
			if(otzyvToLastYearJanToJun[i] < min)
				min = otzyvToLastYearJanToJun[i];
			if(otzyvFromLastYearJanToJun[i] < min)
				min = otzyvFromLastYearJanToJun[i];
			if(otzyvToLastYearJanToJun[i] > max)
				max = otzyvToLastYearJanToJun[i];
			if(otzyvFromLastYearJanToJun[i] > max)
				max = otzyvFromLastYearJanToJun[i];
		}
		// Bounds are widened by an eighth for headroom, e.g. min -800 and max 1600 become -900 and
		// 1800; 0.5 and 12.5 leave half a unit either side of the month positions 1 to 12 labelled
		// below.
		ComaxBarGraphUtils.setChartSettings(renderer, getContext().getString(R.string.revenue_in_last_two_years), getContext().getString(R.string.month),
				getContext().getString(R.string.money), 0.5,12.5,min + min/8,max + max/8,Color.BLACK, Color.BLACK);
		// No numeric x labels, so only the month names added next appear.
		renderer.setXLabels(0);
		renderer.setYLabels(10);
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
		// With pan and zoom off the chart stays fixed to the computed ranges.
		renderer.setPanEnabled(false, false);
		renderer.setZoomEnabled(false, false);
		for(int i = 0, count = renderer.getSeriesRendererCount(); i < count; i++){
			((XYSeriesRenderer) renderer.getSeriesRendererAt(i)).setDisplayChartValues(true);// set value shown on the column
		}
		renderer.setGridColor(Color.parseColor("#AA000000"));//grid color
		renderer.setShowGridY(true);
		renderer.setShowGridX(true);
		
		GraphicalView mChartView = ChartFactory.getBarChartView(getContext(),ComaxBarGraphUtils.buildBarDataset(Ylabels, seriesValues),renderer,org.achartengine.chart.BarChart.Type.DEFAULT);
		graphContainer.addView(mChartView);
	}

	/**
	 * Dismisses the dialog it was built with.
	 */
	static class CloseClickListener implements View.OnClickListener {
		final SuppliersDetailsDialog dialog;

		CloseClickListener (SuppliersDetailsDialog dlg) {
			dialog = dlg;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	}

	/**
	 * Shared by both menu entries; last is the entry whose child dialog was opened most recently,
	 * and this object also listens for that child's dismissal.
	 */
	public static class OnMenuClickListener implements View.OnClickListener,DialogInterface.OnDismissListener{
		final SuppliersDetailsDialog dialog;

		private View last = null;
		@Override
		public void onClick(View v) {
			if(v!=null){
				v.setActivated(true);
				v.setClickable(true);
			}
			// When v is the same view as last, this block deactivates it, which is why the next
			// block activates v again.
			if (last != null) {
				last.setActivated(false);
				last.setClickable(true);
			}
			if(v!=null){
				v.setActivated(true);
				v.setClickable(true);
			}
			if(v!=null){
				View previous = last;
				last = v;
				// Clicking the entry already held in last opens nothing; onDismiss clears last, so
				// once the child closes the same entry can open a new one.
				if (!v.equals(previous)) {
					switch(v.getId()){
					case R.id.menu_meetings:
							Customer cm = new Customer();
							// MeetingsDialog takes a Customer, so one is built that carries only
							// the supplier's code.
							cm.setCode(dialog.supplier.getCode().toString());
							MeetingsDialog md = new MeetingsDialog(dialog.getContext(), R.layout.dialog_meetings,cm,dialog.fragment);
							md.setOnDismissListener(this);
							md.show();
						break;
					case R.id.menu_account_movements:
						OpenInvoicesDialog ad = new OpenInvoicesDialog(dialog.getContext(), R.layout.dialog_open_invoices,(short)2);
						ad.setOnDismissListener(this);
						ad.show();
						break;
					}
				}	
			}
		}
		protected OnMenuClickListener(SuppliersDetailsDialog dialog){
			this.dialog = dialog;
			last = null;

		}
		@Override
		public void onDismiss(DialogInterface dialog) {
			// Registered on the child dialogs, so the interface passed in is the child being
			// dismissed. Its entry is released so that it can be opened again.
			dialog.dismiss();
			if (last != null) {
				last.setActivated(false);
				last = null;
			}
		}
	}
}
