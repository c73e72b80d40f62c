package com.talrilix.dialogs;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrilix.R;

/**
 * Explains the colours of item names and codes in the procurement recommendation rows
 * (ProcurementAdapter and procurement/MyAdapter).
 */
public class ColorsLegendDialog extends ComaxDialog {

	/**
	 * Colour and meaning, in the order the adapters test them. SwMhrUp (price up) overrides every
	 * other colour.
	 */
	private static final int[][] LEGEND = {
			{R.color.medium_blue, R.string.legend_promotion},
			{R.color.medium_green, R.string.legend_promotion_ending},
			{R.color.medium_pink, R.string.legend_promotion_stock},
			{R.color.purple, R.string.legend_seasonal},
			{R.color.orange, R.string.legend_new_item},
			{R.color.medium_gray, R.string.legend_regular},
			{R.color.holo_green_light, R.string.legend_price_up}
	};

	private TextView title = null;
	private TextView close = null;
	private LinearLayout legend = null;

	public ColorsLegendDialog(Context context) {
		super(context, R.layout.dialog_colors_legend, true, 0.35);

		title = (TextView) findViewById(R.id.title);
		close = (TextView) findViewById(R.id.close);
		legend = (LinearLayout) findViewById(R.id.colors_legend);

		title.setText(R.string.colors_legend);
		// ComaxDialog.onClick dismisses on close.
		close.setOnClickListener(this);

		for (int[] row : LEGEND) {
			TextView text = new TextView(context);
			text.setText(row[1]);
			text.setTextColor(context.getResources().getColor(row[0]));
			text.setTextSize(18);
			text.setPadding(0, 8, 0, 8);
			legend.addView(text);
		}
	}
}
