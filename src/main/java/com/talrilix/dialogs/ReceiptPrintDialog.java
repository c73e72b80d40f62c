/*
 * Shows a receipt preview layout with fixed column headings and prints it as an image. On the
 * print button the whole main layout is rendered to a bitmap with
 * PrintingDialog.getBitmapFromView. That bitmap is sent to MiniPrinterFunctions.PrintBitmap with a
 * fixed port name and width.
 */
package com.talrilix.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.printer.MiniPrinterFunctions;
import com.talrilix.printer.PrintingDialog;

public class ReceiptPrintDialog extends ComaxDialog {

	private TextView line = null;
	private TextView item = null;
	private TextView qty = null;
	private TextView amount = null;
	private Button print = null;

	Context context;

	public ReceiptPrintDialog(Context context, int theme) {
		super(context, theme);

		this.context = context;

		// The layout is captured when the button is pressed, so whatever it shows at that moment
		// is what gets printed.
		LinearLayout layout = (LinearLayout) findViewById(R.id.main);

		print = (Button) findViewById(R.id.print_button);

		line = (TextView) findViewById(R.id.line);
		item = (TextView) findViewById(R.id.item);
		qty = (TextView) findViewById(R.id.qty);
		amount = (TextView) findViewById(R.id.amount);

		line.setText("Line");
		item.setText("Item");
		qty.setText("Qty");
		amount.setText("Amount");


		print.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {

				MiniPrinterFunctions.PrintBitmap(ReceiptPrintDialog.this.context, "BT:Star Micronics", "mini", PrintingDialog.getBitmapFromView(layout), 576, true, true);


			}

		});

	}

}
