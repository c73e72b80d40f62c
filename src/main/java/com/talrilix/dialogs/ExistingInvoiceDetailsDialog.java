/*
 * Shows an existing customer document with its product lines, and lets the user print it or mail
 * it as an HTML file. Two background tasks run independently. The constructor starts
 * InfoForPrintTask, whose callback stores print header and totals data in printDocuments. onShow
 * starts the line load task, which fills the adapter and is handed this dialog. The mail action
 * needs both results: printDocuments for header and totals, and the adapter for the rows. It
 * refuses with a toast while printDocuments is still null, and otherwise writes the page under the
 * SALESDESK folder on external storage and attaches it to a send intent.
 */
package com.talrilix.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.adapters.ProductsInOrderListAdapter;
import com.talrilix.objects.CustomerDocument;
import com.talrilix.objects.PrintDocument;
import com.talrilix.objects.Product;
import com.talrilix.printer.MiniPrinterFunctions;
import com.talrilix.tasks.ExistingInvoiceDetailsLoadTask;
import com.talrilix.tasks.InfoForPrintTask;
import com.talrilix.tasks.InfoForPrintTask.InfoForPrintTaskCallBack;
import com.talrilix.utils.BarcodeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ExistingInvoiceDetailsDialog extends ComaxDialog implements DialogInterface.OnShowListener {

	private TextView title = null;
	private ListView list = null;
	private TextView close = null;
	private TextView order_code = null;
	private TextView orderFrom = null;
	private TextView total = null;
	private TextView money = null;
	private Button print_button = null;
	private Button mSendEmailBtn = null;

	private CustomerDocument order = null;
	private ExistingInvoiceDetailsLoadTask order_load_task = null;
	private ProductsInOrderListAdapter adapter = null;
	/**
	 * Kept as a string because it goes unchanged both into the print info task arguments and into
	 * PrintYesNoDialog.
	 */
	private String docType;
	/**
	 * Set only from the InfoForPrintTask callback and null until that task delivers, which the
	 * mail branch checks before using it.
	 */
	PrintDocument printDocuments;

	public ExistingInvoiceDetailsDialog(Context context, int themeResId,
			CustomerDocument order, String doc_type) {
		super(context, themeResId, true, .8);
		this.order = order;
		this.docType = doc_type;

		// assign controls
		list = (ListView) findViewById(R.id.table);
		title = (TextView) findViewById(R.id.title);
		close = (TextView) findViewById(R.id.close);
		order_code = (TextView) findViewById(R.id.order);
		total = (TextView) findViewById(R.id.total);
		money = (TextView) findViewById(R.id.yesterday);
		print_button = (Button) findViewById(R.id.print_order);
		mSendEmailBtn = (Button) findViewById(R.id.btn_send_email);

		// The callback only stores the result; nothing on screen is refreshed when it arrives.
		InfoForPrintTask task = new InfoForPrintTask(context,
				new InfoForPrintTaskCallBack() {

					@Override
					public void onPrindDocument(PrintDocument pd) {
						System.out.print(pd);
						printDocuments = pd;

					}
				});

		DecimalFormat df = new DecimalFormat("");

		// The date must contain at least two slashes because the third field becomes the first
		// task argument: a date "a/b/c" sends "c", and fewer fields throw
		// ArrayIndexOutOfBoundsException here in the constructor.
		String d1 = order.getDate();
		String[] d2 = d1.split("/");
		// Task arguments in order: that date field, the document number formatted with df, and the
		// document type string.
		task.execute(new String[] { d2[2], df.format(order.getDocument()),
				doc_type });

		this.dismiss();

		// set title
		title.setText(getContext().getString(R.string.doc_details));

		// set click listener
		close.setOnClickListener(this);

		print_button.setOnClickListener(this);
		mSendEmailBtn.setOnClickListener(this);

		// View binding and the product load wait for onShow.
		this.setOnShowListener(this);
	}

	/**
	 * Resolves the path against the external storage root and returns true when the folder already
	 * exists or mkdirs succeeds; on failure it logs and returns false.
	 */
	public static boolean createDirIfNotExists(String path) {
		boolean ret = true;

		File file = new File(Environment.getExternalStorageDirectory(), path);
		if (!file.exists()) {
			if (!file.mkdirs()) {
				Log.e("TravellerLog :: ", "Problem creating Image folder");
				ret = false;
			}
		}
		return ret;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.print_order:

			Dialog dlg1;
			Log.w("atf", order.getC().intValue() + "");
			// The document number reaches the print dialog truncated by intValue, so 1234.9
			// becomes "1234"; the doc type string passes unchanged.
			if (MiniPrinterFunctions.CheckPrinterStatus(context)) {
				dlg1 = new PrintYesNoDialog(context, order.getDocument()
						.intValue() + "", docType, false, true);

			} else {
				dlg1 = new ExceptionDialog(context, context
						.getString(R.string.printer_offline_check_status),
						context.getString(R.string.info), null);
			}
			dlg1.show();

			break;
		case R.id.close:

			this.dismiss();

			break;

		case R.id.btn_send_email: {
			// printDocuments arrives asynchronously, so until the info task's callback has run,
			// the whole mail action stops here with a toast.
			if (printDocuments == null) {
				Toast.makeText(getContext(), R.string.unable_to_get_a_valid_server_response_for_print,
						Toast.LENGTH_SHORT).show();
				break;
			}
			StringBuilder sb = new StringBuilder();
			Date date = new Date();
			// Both layouts print today's date as dd/MM/yyyy using the default locale.
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"dd/MM/yyyy");
			// Picks the layout by comparing the default locale's display language with the Hebrew
			// name for Hebrew; every other language gets the English-labelled layout.
			if (Locale.getDefault().getDisplayLanguage().toString()
					.equals("עברית")) {
				System.out.print("Yes is hebrew");
				// Hebrew header table: document date, document number and today's print date, laid
				// out right-aligned.
				sb.append("<html><head>\n" + "<meta charset=\"UTF-8\">\n"
						+ "</head><body>"
						+

						"<table border=\"0\" style=\"height: 20px; border-top:1px solid; border-collapse:collapse;\" width=\"100%\" >"
						+ "<tbody>"
						+ "<tr>"
						+ "<td style=\"text-align: right;\"><small>United Entreprenuer Licensed:</small></td>"
						+ "<td width=\"30%\"  style=\"text-align: center;\"><strong>הזמנה </strong></td>"
						+ "<td style=\"text-align: right;\"><small>"
						+ order.getDate()
						+ "</small></td>"
						+ "</tr>"
						+ "<tr>"
						+ "<td style=\"text-align: right;\"><small>1234567890</small></td>"
						+ "<td style=\"text-align: center;\"><strong>"
						+ order.getDocument()
						+ "</strong></td>"
						+ "<td width=\"30%\" style=\"text-align: right;\"><small> :תאריך הזמנה"
						+ simpleDateFormat.format(date)
						+ "</small></td>"
						+ "</tr>"
						+ "<tr>"
						+ "<td>&nbsp;</td>"
						+ "<td style=\"text-align: center;\"><strong>&nbsp;</strong></td>"
						+ "<td style=\"text-align: right;\"><small>&nbsp;</small></td>"
						+ "</tr> </tbody></table>"

				);

				// Customer block: order name with the customer code in brackets, then the tax id
				// and phone from printDocuments.
				sb.append("<small style=\"float:right;\">ל </small>"
						+ "<small style=\"float:right;\">" + order.getName()
						+ " (" + order.getCustomer() + ")</small><br><br>" +

						"<small style=\"float:right;\"> :.ח.פ"
						+ printDocuments.getTaxId()
						+ "</small><br>"
						+ "<small style=\"float:right;\"> :טלפון"
						+ printDocuments.getPhoneNumber()
						+ "<br></small>"
						+ "<small style=\"float:right;\"> :טלפון נייד</small><br><br>");

				sb.append("<table border=\"1\" cellpadding=\"5\" cellspacing=\"0\" width=\"100%\" >"
						+ "<th>Line</th>"
						+ "<th>Barcode</th>"
						+ "<th>Name</th>"
						+ "<th>Quantity</th>"
						+ "<th>Price</th>"
						+ "<th>% Discount</th>"
						+ "<th>Amount</th>");
				// One row per adapter item, numbered from 1; each item is cast to Product, and
				// only rows the load task has added by now appear.
				for (int i = 0; i < adapter.getCount(); i++) {
					Product item = (Product) adapter.getItem(i);
					sb.append("<tr>");
					sb.append("<td>" + (i + 1) + "</td>");
					// The static BarcodeUtils switch decides, for all rows alike, whether the code
					// column shows the alternate id or the barcode.
					sb.append("<td>"
							+ (BarcodeUtils.SwViewItemCode ? item
									.getAlternateId() : item.getBar_code())
							+ "</td>");
					sb.append("<td>" + item.getName() + "</td>");
					sb.append("<td>" + item.getQuantity() + "</td>");
					sb.append("<td>" + item.getMhr() + "</td>");
					sb.append("<td>" + item.getAcz_dis() + "</td>");
					sb.append("<td>" + item.getMoney() + "</td>");
					sb.append("</tr>");

				}
				sb.append("</table>");

				// Totals use two decimals, so 7 prints as 7.00 and 2.5 as 2.50.
				final DecimalFormat df = new DecimalFormat("0.00");
				sb.append("<table border=\"0\"  align=right style=\"background-color:white;width:70%;border-collapse:collapse;\">");

				// Totals block: quantity from the order; discount base, pre-tax subtotal, tax
				// percent, tax amount and total from printDocuments, with labels taken from string
				// resources.
				sb.append("<tbody><tr>"
						+ "<td> " + df.format(order.getQuantity()) + " סך הכל כמות:</td>"
						+ "<td></td>"
						+ "<td style=\"border-bottom:1px solid;\">"
						+ " "
						+ getContext().getString(R.string.before_discount_)
						+ "<br>"
						+ "<span style=\"padding-left:5px;\" > "
						+ df.format(printDocuments.getBeforeDiscount())
						+ " </span>"
						+ "<span style=\"float:left;\">0 "
						+ getContext().getString(R.string.pDiscount_)
						+ " </span></td>"
						+ "</tr>"
						+ "<tr>"
						+ "<td>&nbsp;</td>"
						+ "<td>&nbsp;</td>"
						+ "<td style=\"border-bottom:1px solid;\">"
						+ df.format(printDocuments.getBeforeVat())
						+ getContext().getString(R.string.subtotal)
						+ "õ<br> "
						+ "<span style=\"padding-left:5px;\" > "
						+ printDocuments.getVatPercent()
						+ " </span>"
						+ "<span style=\"float:left;\">"
						+ df.format(printDocuments.getVat())
						+ getContext().getString(R.string.sales_tax)
						+ "</span>"
						+ "</td></tr>"
						+ "<tr><td>&nbsp;</td><td>&nbsp;</td>"
						+ "<td >"
						+ df.format(printDocuments.getTotal())
						+ getContext().getString(R.string.total_)
						+ "</td>"
						+ "</tr></tbody>" + "</table><br><br>");

				// Footer from printDocuments: supply date, customer balance, due date and
				// warehouse; getDateDoc fills both the date line and the due-until line.
				sb.append("<br><br><br><br><small style=\"float:right;\">"
						+ getContext().getString(R.string.suppy_details_)
						+ "</small><br>" + "<small style=\"float:right;\"> "
						+ printDocuments.getDateDoc()
						+ getContext().getString(R.string.date)
						+ "</small><br><br>"

						+ "<small style=\"float:right;\">"
						+ printDocuments.getCustomerBalance()
						+ getContext().getString(R.string.account)
						+ "</small><br>"
						+ "<small style=\"float:right;\">"
						+ printDocuments.getDateDoc()
						+ getContext().getString(R.string.due_until)
						+ "</small><br>"
						+ "<small style=\"float:right;\"> "
						+ printDocuments.getCustomerName()
						+ getContext().getString(R.string.supply_warehouse_)
						+ "</small><br><br>"
						+ "<small style=\"float:right;\">"
						+ getContext().getString(R.string.signature_)
						+ "<small style=\"border-bottom:1px solid;\" >&nbsp;</small> </small><br><br>"
						+ "<small style=\"float:right;\">050-5550100</small>");

				sb.append("</body></html>");
			} else {
				// English layout with the same header, customer, rows, totals and footer sections,
				// using inline English labels.
				sb.append("<html><head>\n"
						+ "<meta charset=\"UTF-8\">\n"
						+ "</head><body>"
						+

						"<table border=\"0\" style=\"height: 20px; border-top:1px solid; border-collapse:collapse;\" width=\"100%\" >"
						+ "<tbody>"
						+ "<tr>"
						+ "<td>"
						+ "<small>United Entreprenuer Licensed:</small>"
						+ "</td>"
						+ "<td width=\"30%\"  style=\"text-align: center;\"><strong>Order</strong></td>"
						+ "<td style=\"text-align: right;\"><small>Date:"
						+ order.getDate()
						+ "</small></td>"
						+ "</tr>"
						+ "<tr>"
						+ "<td><small>1234567890</small></td>"
						+ "<td style=\"text-align: center;\"><strong>"
						+ order.getDocument()
						+ "</strong></td>"
						+ "<td width=\"30%\" style=\"text-align: right;\"><small>Print Date:"
						+ simpleDateFormat.format(date)
						+ "</small></td>"
						+ "</tr>"
						+ "<tr>"
						+ "<td>&nbsp;</td>"
						+ "<td style=\"text-align: center;\"><strong>&nbsp;</strong></td>"
						+ "<td style=\"text-align: right;\"><small>&nbsp;</small></td>"
						+ "</tr> </tbody></table>"

				);

				// The customer line shows the literal text TempName followed by the customer code.
				sb.append("<small> </small>"
						+ "<small>TempName ("
						+ order.getCustomer()
						+ ")</small><br><br>"
						+ "<small>Tax-ID :"
						+ printDocuments.getTaxId()
						+ "</small><br>"
						+ "<small>Tel : "
						+ printDocuments.getPhoneNumber()
						+ "</small>"
						+ "<small>  Cell: </small><br><br>");

				sb.append("<table border=\"1\" cellpadding=\"5\" cellspacing=\"0\" width=\"100%\" >"
						+ "<th>Line</th>"
						+ "<th>Barcode</th>"
						+ "<th>Name</th>"
						+ "<th>Quantity</th>"
						+ "<th>Price</th>"
						+ "<th>% Discount</th>"
						+ "<th>Amount</th>");
				// Same row loop as in the Hebrew branch.
				for (int i = 0; i < adapter.getCount(); i++) {
					Product item = (Product) adapter.getItem(i);
					sb.append("<tr>");
					sb.append("<td>" + (i + 1) + "</td>");
					sb.append("<td>"
							+ (BarcodeUtils.SwViewItemCode ? item
									.getAlternateId() : item.getBar_code())
							+ "</td>");
					sb.append("<td>" + item.getName() + "</td>");
					sb.append("<td>" + item.getQuantity() + "</td>");
					sb.append("<td>" + item.getMhr() + "</td>");
					sb.append("<td>" + item.getAcz_dis() + "</td>");
					sb.append("<td>" + item.getMoney() + "</td>");
					sb.append("</tr>");

				}

				final DecimalFormat df = new DecimalFormat("0.00");

				sb.append("</table>"
						+ "<table border=\"0\"  align=right style=\"background-color:white;width:70%;border-collapse:collapse;\">");

				// Discount base, subtotal, tax percent and tax amount share one cell here, joined
				// with resource labels.
				sb.append("<tbody><tr>"
						+ "<td>Total Quantity: " + df.format(order.getQuantity()) + "</td>"
						+ "<td></td>"
						+ "<td style=\"border-bottom:1px solid;\">"
						+ "Before Disc: "
						+ df.format(printDocuments.getBeforeDiscount())
						+ this.context.getString(R.string.subtotal)
						+ df.format(printDocuments.getBeforeVat())
						+

						"<br>"
						+ printDocuments.getVatPercent()
						+ this.context.getString(R.string.sales_tax)
						+ df.format(printDocuments.getVat())
						+

						"</td>"
						+ "</tr>"
						+ "<tr>"
						+ "<td>&nbsp;</td>"
						+ "<td>&nbsp;</td>"
						+ "<td >Total: "
						+ df.format(printDocuments.getTotal())
						+ "</td>"
						+ "</tr></tbody></table><br><br>"

				);
				sb.append("<br><br><br><br>"
						+ "<small>Supply details:</small><br>"
						+ "<small>Date: "
						+ printDocuments.getDateDoc()
						+ "</small><br><br><small>Balance Account:"
						+ printDocuments.getCustomerBalance()
						+ " </small><br>"
						+ "<small>Due until:"
						+ printDocuments.getDateDoc()
						+ " </small><br>"
						+ "<small>Supply Warehouse: "
						+ printDocuments.getCustomerName()
						+ "</small><br><br>"
						+ "<small>Signature:<small style=\"border-bottom:1px solid;\" >&nbsp;</small> </small><br><br>"
						+ "<small>050-5550100</small>");

				sb.append("</body></html>");
			}

			// The path is built from the absolute external storage root, and createDirIfNotExists
			// resolves the same folder name against that root, so both refer to
			// SALESDESK/Order.html.
			File root = Environment.getExternalStorageDirectory();
			String path = root.getAbsolutePath() + "/SALESDESK/Order.html";

			File gpxfile = new File(path);

			String dirName = "SALESDESK";

			// The file is written only when the folder exists or was created, and each write
			// replaces Order.html because append is false.
			boolean dirCreated = createDirIfNotExists(dirName);
			if (dirCreated) {
				try {
					FileOutputStream f = new FileOutputStream(gpxfile, false);
					OutputStreamWriter out = new OutputStreamWriter(f);

					// The finally closes the writer, and with it the underlying stream, even when
					// write throws; the outer catch then reports the error.
					try {
						out.write(sb.toString());
					} finally {
						out.close();
					}
				} catch (IOException e) {
					// A write failure is reported as a toast, and no mail is sent.
					Toast.makeText(getContext(), e.getMessage(),
							Toast.LENGTH_SHORT).show();
					// This break leaves the switch, so no mail intent is built, but super.onClick
					// after the switch still runs.
					break;
				}

			}

			// attach the saved order file to a mail
			Uri uri = Uri.fromFile(gpxfile);

			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setData(Uri.parse("mailto:"));
			emailIntent.setType("message/rfc822");

			// The subject shows the document number with no decimals, so 1234.0 appears as 1234,
			// followed by the order's date text.
			emailIntent
					.putExtra(
							android.content.Intent.EXTRA_SUBJECT,
							String.format(
									"A message from SALESDESK with an order (Order No. %.0f from %s)",
									order.getDocument(), order.getDate()));

			emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
			emailIntent
					.putExtra(
							Intent.EXTRA_TEXT,
							"Please click on attachment to view document. It will open in new window.");

			// The chooser lets the user pick the sending app; when no activity can handle the
			// intent, ActivityNotFoundException is caught and shown as a toast.
			try {
				getContext().startActivity(
						Intent.createChooser(emailIntent, "Send mail..."));
				Log.i("Finished sending email.", "");
			} catch (android.content.ActivityNotFoundException ex) {
				Toast.makeText(getContext(),
						"There is no email client installed.",
						Toast.LENGTH_SHORT).show();
			}

			break;
		}
		default:
			break;
		}

		// Every click, including close and the failed-write path, reaches the base class handler.
		super.onClick(v);

	}

	@Override
	public void onShow(DialogInterface dialog) {

		// The view with id order shows the name of the customer held by ComaxApplication.
		order_code.setText(ComaxApplication.getInstance().getCustomer()
				.getName());
		total.setText(String.format("%.0f", order.getQuantity()));
		// Negative quantities, and -0.0 under Double.compare, turn red; all others use the
		// medium_gray color resource.
		total.setTextColor(Double.compare(order.getQuantity(), 0D) < 0 ? Color.RED
				: context.getResources().getColor(R.color.medium_gray));

		// The adapter is created empty here, so the mail row loops see only what the load task has
		// added by the time of the click.
		adapter = new ProductsInOrderListAdapter(getContext(), R.id.hour, null);

		list.setAdapter(adapter);

		// load products
		order_load_task = new ExistingInvoiceDetailsLoadTask(getContext(),
				adapter, this);
		order_load_task.execute(new String[] { String.format("%.0f",
				order.getC()) });

	}

	/**
	 * Shows a total with two decimals, red when below zero: -12.5 becomes -12.50 in red. onShow
	 * never sets the money view, so it keeps its layout text until code holding this dialog calls
	 * this method.
	 */
	public void setTotalAmount(double total) {
		money.setTextColor(Double.compare(total, 0D) < 0 ? Color.RED : context
				.getResources().getColor(R.color.medium_gray));
		money.setText(String.format("%.2f", total));
	}

}
