/*
 * Shows a customer's aging debts as a table of month and amount rows plus a horizontal bar chart,
 * in a dialog titled with the customer's name. Once the dialog is shown, onShow starts two
 * AgingDebtsLoadTask runs, with arguments "1" and "2", and hands each one this dialog. update
 * rebuilds the shared table from a map and adds a new chart to one of two containers chosen by its
 * tag. The table therefore reflects the latest call, while each container keeps its own chart.
 */
package com.talrilix.dialogs;

import app.util.AppUtils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint.Align;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.objects.Customer;
import com.talrilix.tasks.AgingDebtsLoadTask;
import com.talrilix.utils.ComaxBarGraphUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart.Type;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class AgingDebtsDialog extends ComaxDialog implements DialogInterface.OnShowListener {
    private Button orderByDate = null;
    private Button orderByValue = null;
    private TextView title,close;
    private TableLayout table = null;
    private LinearLayout graphContainerValue, graphContainerDoc;
    private AgingDebtsLoadTask agingDebts;


    /**
     * The map must hold at least one entry, since the chart array is sized one less than the map.
     * Rows appear in the map's iteration order, after a header row.
     */
    public void update(Map<String, Double> answer,int tag) {
        table.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TableRow row = (TableRow) inflater.inflate(R.layout.aging_debts_table_row, null, false);
        TextView month = (TextView) row.findViewById(R.id.month);
        TextView moeny = (TextView) row.findViewById(R.id.money);
        month.setText(getContext().getString(R.string.months));
        moeny.setText(getContext().getString(R.string.amount));
        table.addView(row);
        Iterator<Map.Entry<String, Double>> it = answer.entrySet().iterator();
        // The chart skips the last entry, so a map of five entries charts four values.
        double[] values = new double[answer.entrySet().size() - 1];
        int mside = 0;
        XYMultipleSeriesRenderer renderer = ComaxBarGraphUtils.buildBarRenderer(new int[]{Color.RED}, Color.parseColor("#ffffff"));
        while (it.hasNext()) {
            Map.Entry<String, Double> pair = it.next();
            row = (TableRow) inflater.inflate(R.layout.aging_debts_table_row, null, false);
            month = (TextView) row.findViewById(R.id.month);
            moeny = (TextView) row.findViewById(R.id.money);
            month.setText(pair.getKey());
            // Negative amounts show in red and all others in medium gray.
            if(pair.getValue()<0){moeny.setTextColor(Color.RED);}
            else {
                AppUtils.setTextColorFromResource(context,R.color.medium_gray,moeny);
            }

            // An amount of exactly zero leaves the cell blank instead of printing 0. Other amounts
            // are rounded to whole units with grouping, so 12345.6 shows as 12,346.
            if (pair.getValue() != 0.0d){
                moeny.setText(String.format("%,.0f", pair.getValue()));
            }
            // A one-pixel black strip is added before each data row to act as a separator line.
            LinearLayout empty = new LinearLayout(getContext());
            int color = Color.BLACK;
            empty.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 1));
            empty.setBackgroundColor(color);
            table.addView(empty);

            table.addView(row);
            // the last entry is listed in the table but not charted
            if (it.hasNext()) {
                // mside is incremented before the label is added, so bar labels sit at x positions
                // 1 to n, matching the 0.5 to n+0.5 x range set below.
                values[mside++] = pair.getValue();
                renderer.addXTextLabel(mside, pair.getKey());


            }
        }
        List<double[]> yt = new ArrayList<>();
        yt.add(values);
        renderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
        // disable zooming
        renderer.setZoomEnabled(false, false);
        renderer.setPanEnabled(false,false);

        // Both bounds start at zero, so the y axis always includes zero even when every value has
        // the same sign.
        double min = 0;
        double max = 0;
        for (int i = 0; i < values.length; i++) {
            if (values[i] < min) {
                min = values[i];
            }
            if (values[i] > max) {
                max = values[i];
            }
        }
        // range is the larger magnitude of the two bounds, and a fifth of it pads both ends. For
        // values -300 and 120, range is 300 and margin is 60, so the y axis runs from -360 to 180.
        double range = max;
        if (-min > max) {
            range = -min;
        }
        String xTitle = getContext().getString(R.string.months);
        String yTitle = getContext().getString(R.string.amount);
        double margin = range/5;
        ComaxBarGraphUtils.setChartSettings(renderer, "",
                xTitle, yTitle, 0.5, values.length + 0.5, min-margin,
                max+margin, Color.BLACK, Color.BLACK);
        // Asking for zero automatic x labels leaves only the month labels added in the loop.
        renderer.setXLabels(0);
        renderer.setYLabels(3);
        int length = renderer.getSeriesRendererCount();
        for (int i = 0; i < length; i++) {
            XYSeriesRenderer seriesRenderer = (XYSeriesRenderer) renderer.getSeriesRendererAt(i);
            seriesRenderer.setDisplayChartValues(true);
            seriesRenderer.setChartValuesTextAlign(Align.LEFT);

        }

        renderer.setGridColor(Color.parseColor("#AA000000"));

        renderer.setShowGridY(true);
        renderer.setShowGridX(true);

        renderer.setXLabelsAngle(45);
        renderer.setXLabelsAlign(Align.RIGHT);
        GraphicalView chartView = ChartFactory.getBarChartView(getContext(), ComaxBarGraphUtils.buildBarDataset(new String[]{getContext().getString(R.string.debts)}, yt), renderer, Type.DEFAULT);
        // A tag of 1 targets the document container; any other tag targets the value container.
        if (tag == 1){
            graphContainerDoc.addView(chartView);
        }else {
            graphContainerValue.addView(chartView);
        }
    }

    public AgingDebtsDialog(Context ctx, int theme, Customer cust) {
        super(ctx, theme, true, 0.8);
        table = (TableLayout) findViewById(R.id.table);
        graphContainerValue = (LinearLayout) findViewById(R.id.graphDateValue);
        graphContainerDoc = (LinearLayout) findViewById(R.id.graphDateDoc);
        title = (TextView) findViewById(R.id.title);
        close = (TextView) findViewById(R.id.close);

        title.setText(cust.getName());
        close.setOnClickListener(new CloseClickListener(this));


        setOnShowListener(this);
    }


    @Override
    public void onShow(DialogInterface dialog) {
        // Both tasks run independently, but the field ends up holding only the second one.
        agingDebts = new AgingDebtsLoadTask(getContext(),this);
        agingDebts.execute("1");
        agingDebts = new AgingDebtsLoadTask(getContext(),this);
        agingDebts.execute("2");
    }

    static class CloseClickListener implements View.OnClickListener {
        final AgingDebtsDialog dialog;

        CloseClickListener(AgingDebtsDialog agingDebtsDialog) {
            this.dialog = agingDebtsDialog;
        }

        @Override
        public void onClick(View view) {
            this.dialog.dismiss();
        }
    }
}
