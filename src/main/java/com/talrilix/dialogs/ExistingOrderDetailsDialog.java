/*
 * Shows the lines of one saved order or proposal in a dialog and can mail them as an HTML
 * attachment. The constructor sets the title and starts an InfoForPrintTask whose callback stores
 * the print totals in printDocuments. onShow fills the summary fields, creates the list adapter
 * and starts ExistingOrderDetailsLoadTask to fill it with products. The email button needs both of
 * these: it reads the printDocuments totals and the adapter rows and builds a Hebrew right-to-left
 * page or an English page, depending on the default locale. It writes the page to COMAX/Order.html
 * on external storage and offers it to a mail app through a chooser.
 */
package com.talrilix.dialogs;

import android.content.ActivityNotFoundException;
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

import com.talrilix.R;
import com.talrilix.adapters.ProductsInOrderListAdapter;
import com.talrilix.objects.Order;
import com.talrilix.objects.PrintDocument;
import com.talrilix.objects.Product;
import com.talrilix.tasks.ExistingOrderDetailsLoadTask;
import com.talrilix.tasks.InfoForPrintTask;
import com.talrilix.tasks.InfoForPrintTask.InfoForPrintTaskCallBack;
import com.talrilix.utils.BarcodeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Implements InfoForPrintTaskCallBack itself, but the callback that stores the print data is the
 * anonymous one made in the constructor; this class's own onPrindDocument only prints its
 * argument.
 */
public class ExistingOrderDetailsDialog extends ComaxDialog implements DialogInterface.OnShowListener, InfoForPrintTaskCallBack {
	private ListView list = null;
	private TextView title = null;
	private TextView order_code = null;
	private TextView close = null;
	private TextView customerField = null;
	private TextView orderFrom = null;
	private TextView total = null;
	private TextView money = null;
	private ExistingOrderDetailsLoadTask order_load_task = null;
	/**
	 * Created in onShow, so the email handler, which loops over its rows, relies on the dialog
	 * having been shown first.
	 */
	private ProductsInOrderListAdapter adapter = null;
	private Order order;
	private Button mSendEmailBtn;
	private int docType;
	/**
	 * Null until the InfoForPrintTask callback delivers a result; the email handler checks for
	 * null and shows a toast instead of building the page.
	 */
	PrintDocument printDocuments;

	public ExistingOrderDetailsDialog(Context context, int layout,
			Order item, int docType) {
		super(context, layout, true, 0.7);
		
		order = item;
		this.docType = docType;
		
		list = (ListView) findViewById(R.id.table);
		order_code = (TextView) findViewById(R.id.order);
		title = (TextView) findViewById(R.id.title);
		close = (TextView) findViewById(R.id.close);
		customerField = (TextView) findViewById(R.id.customerField);
		total = (TextView) findViewById(R.id.total);
		money = (TextView) findViewById(R.id.yesterday);
		mSendEmailBtn = (Button) findViewById(R.id.btn_send_email);
		
		// A docType of 612 titles the dialog as a proposal and any other value as an order; %.0f
		// prints the order number without decimals, so 1234.0 becomes " 1234".
		if (docType == 612)// proposal
			title.setText(getContext().getString(R.string.proposal_details) + String.format(" %.0f", item.getOrder()));
		else
			title.setText(getContext().getString(R.string.order_details) + String.format(" %.0f", item.getOrder()));
		
		close.setOnClickListener(this);
		mSendEmailBtn.setOnClickListener(this);
		setOnShowListener(this);
		
		// Keep the print information once it has been loaded
		InfoForPrintTask printTask = new InfoForPrintTask(context, new InfoForPrintTaskCallBack() {
			@Override
			public void onPrindDocument(PrintDocument printDocument) {
				System.out.print(printDocument);
				// Runs when the task finishes, which is after the constructor has returned, so
				// printDocuments stays null until then.
				printDocuments = printDocument;
			}
		});
		DecimalFormat formatter = new DecimalFormat("");
		String orderNumber = formatter.format(item.getOrder());
		// Passes three strings: the third slash-separated part of the order date (the yyyy of a
		// dd/MM/yyyy date), the order number text and the document type. A date with fewer than
		// three parts throws ArrayIndexOutOfBoundsException here.
		printTask.execute(item.getDate().split("/")[2],orderNumber,String.valueOf(docType));
		this.dismiss();	
	}
	
	
	/**
	 * Resolves path under external storage and creates it with mkdirs if it is missing. Returns
	 * true when the folder already exists or was created, and false, after logging, when mkdirs
	 * fails.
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
	
	
	/**
	 * Handles the close and email buttons, then hands every click on to ComaxDialog.onClick.
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
			case R.id.close:
				this.dismiss();
				break;
			case R.id.btn_send_email:
				
				System.out.print(printDocuments);
				
				// Without the print data the totals cannot be filled in, so the handler stops here
				// with a toast and builds nothing.
				if (printDocuments == null) {
					Toast.makeText(getContext(), R.string.unable_to_get_a_valid_server_response_for_print, Toast.LENGTH_SHORT).show();
					break;
				}
				
				StringBuilder body =new StringBuilder();
				Date today = new Date();
				
				// Formats the current moment as the print date shown in the page header.
				SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy");
				
				
				NumberFormat formatter;
				
	            
				// Chooses the layout by the default locale's display language. When it matches the
				// Hebrew name, a right-to-left page with Hebrew labels is built; every other
				// language gets the English page.
				if (Locale.getDefault().getDisplayLanguage().toString().equals("עברית")) {
					System.out.print("Yes is hebrew");
					
					// Builds the header, customer block and column headings. The customer name and
					// number come from the order, and the tax ID and phone come from
					// printDocuments; a null phone prints as an empty cell.
					body.append(
							"<Html> <body dir=rtl > "
							+ "  <style> "
							+ "  a {text-decoration:none} "
							+ "  a img {border-style:none; border-width:0} "
							+ "  .Header_1 {font-size:15pt;color:#000000;font-family:Arial;font-weight:bold;} "
							+ "  .Header_2 {font-size:12pt;color:#000000;font-family:Arial;font-weight:normal;} "
							+ "  .Header_3 {font-size:9pt;color:#000000;font-family:Arial;font-weight:bold;} "
							+ "  .Header_4 {font-size:10pt;color:#000000;font-family:Arial;font-weight:normal;} "
							+ "  .Header_5 {font-size:9pt;color:#000000;font-family:Arial;font-weight:bold;} "
							+ "  .Header_6 {font-size:11pt;color:#000000;font-family:Arial;font-weight:bold;} "
							+ "  .Header_7 {font-size:10pt;color:#000000;font-family:Arial;font-weight:normal;} "
							+ "  .Header_8 {font-size:8pt;color:#000000;font-family:Arial;font-Style:italic;} "
							+ "  .HeadLine {height:15;border-bottom:solid #000000 1px;font-family:Arial;font-Style:italic;font-weight:bold;font-size:10pt} "
							+ "  </style> "
							+ "  <table dir=rtl  border=\"0\" style=\"height: 25px; border-top:1px solid; border-collapse:collapse;\" width=\" 100%\" > "
							+ "  <tbody> "
							+ "  <tr> "
							+ "  <td style=\"text-align: right;\" class=\"Header_2\">עוסק מורשה מאוחד:</td> "
							+ "  <td style=\"text-align: center;\" class=\"Header_1\"> "+getContext().getResources().getString(R.string.order)+"</td> "
							+ "  <td style=\"text-align: right;\" class=\"Header_2\">"+getContext().getResources().getString(R.string.date) + " " +order.getDate()+" </td> "
							+ "  </tr> "
							+ "  <tr> "
							+ "  <td style=\"text-align: right;\" class=\"Header_2\">0000000000</td> "
							+ "  <td style=\"text-align: center;\" class=\"Header_1\">"+order.getCode()+"</td> "
							+ "  <td style=\"text-align: right;\" class=\"Header_2\">תאריך הדפסה: "+format1.format(today)+" </td> "
							+ "  </tr> "
							+ "  </tbody> "
							+ "  </table> "
							+ "  <table dir=rtl  border=\"0\" style=\"background-color:white;width:100&;border-collapse:collapse;\"> " 
							+ "  <tr style=\"background-color:;\"> "
							+ "  <th align = right class=\"Header_2\">לכבוד: "+order.getName()+"  " + "(" + order.getCustomer() + ")</th> "+ "  </tr> "
							+ "  <tr style=\"background-color:;\">" 
							+"   <th align = right class=\"Header_2\">ח.פ.: "+printDocuments.getTaxId() +" </th> "
							+ "  </tr>                 "
							+ "<tr style=\"background-color:;\">" 
							+"   <th align = right class=\"Header_2\">טלפון: "+((printDocuments.getPhoneNumber() == null)?"":printDocuments.getPhoneNumber()) +"</th> "
							+ "  </tr> "
							+ "  <tr style=\"background-color:;\">" 
							+"   <th align = right class=\"Header_2\">טלפון נייד: </th> "	
							+ "  </tr>"
							+ "  </table> "
							+ "  <br><table dir=rtl border=\"0\" style=\"background-color:white;width:100%;border-collapse:collapse;\"> "
							+ "  <tr style=\"background-color:;\"> "
							+ "  <th width=\"70\" align = right class= \"HeadLine\">שורה</th> "
							+ "  <th width=\"140\" align = right class= \"HeadLine\">ברקוד</th> "
							+ "  <th width=\"210\" align = right class= \"HeadLine\">שם</th> "
							+ "  <th width=\"70\" align = right class= \"HeadLine\">כמות</th> "
							+ "  <th width=\"70\" align = right class= \"HeadLine\">מחיר</th> "
							+ "  <th width=\"70\" align = right class= \"HeadLine\"> אחוז הנחה</th> "
							+ "  <th th width=\"70\" align = right class= \"HeadLine\">סה\"כ</th> "
							+ "  </tr> ");			

							// Adds one table row per product currently held by the adapter,
							// numbered from 1. The barcode column shows the alternate ID instead
							// when BarcodeUtils.SwViewItemCode is set.
							for (int i = 0; i < adapter.getCount(); i++) {
							    Product item = (Product)adapter.getItem(i);
							    body.append("<tr>");
							    	body.append("<td class=\"Header_4\" >"+ (i + 1) +"</td>");
							    	body.append("<td class=\"Header_4\">"+(BarcodeUtils.SwViewItemCode ? item.getAlternateId():item.getBar_code()) +"</td>");
							    	body.append("<td class=\"Header_4\">"+item.getName()+"</td>");
							    	body.append("<td class=\"Header_4\">"+item.getQuantity()+"</td>");
							    	body.append("<td class=\"Header_4\">"+ item.getMhr() +"</td>");
							    	body.append("<td class=\"Header_4\">"+ item.getAcz_dis()+"</td>");
							    	body.append("<td class=\"Header_4\">"+item.getMoney()+"</td>");	
							    	
							    body.append("</tr><br>");

							}
							// Totals are printed with two decimals; for example, 12.5 becomes
							// 12.50 and 3 becomes 3.00.
							formatter = new DecimalFormat("0.00");
							
					// The totals footer holds quantity, amount before discount, discount percent
					// and amount, subtotal before VAT, VAT rate and amount, and grand total. All
					// of these are taken from printDocuments rather than summed from the rows
					// above.
					String bottomDetailsHebrew = "<tr>"					
							   +"   <td class=\"Header_5\">&nbsp;</td>"
							   +"   <td class=\"Header_5\">&nbsp;</td>"
							   +"   <td class=\"Header_5\" align= left> סה\"כ כמות:</td>"    
							   +"     <td class=\"Header_5\"> "+formatter.format(printDocuments.getTotalItems())+"</td>"
							   +" <td class=\"Header_5\">&nbsp;</td> "
							   + "<td class=\"Header_5\"  align= left>"+getContext().getString(R.string.before_discount_)+"</td> "
							   + "<td class=\"Header_5\"> "+formatter.format(printDocuments.getBeforeDiscount())+"</td> "
							   + "</tr> "
							   + "<tr> "
							   + "<td colspan = 5 class=\"Header_5\">&nbsp;</td> "
							   + "<td class=\"Header_5\" align= left>"+formatter.format(printDocuments.getDiscountPercent())+"% "+getContext().getString(R.string.pDiscount_)+"</td> "
							   + "<td class=\"Header_5\">"+formatter.format(printDocuments.getDiscount())+"</td> "
							   + "</tr> "
							   
								+ "<tr> "
								   + "<td colspan = 4 class=\"Header_5\">&nbsp;</td> "
								   +"<td colspan = 2 class=\"Header_5\" align= left>"+getContext().getString(R.string.subtotal)+"</td> "
								   +"<td class=\"Header_5\"> "+formatter.format(printDocuments.getBeforeVat())+"</td> "
							   + "</tr> "
							   						   
							   + "<tr> "
							   + "<td colspan = 5 class=\"Header_5\">&nbsp;</td> "
							   + "<td class=\"Header_5\" align= left>"+getContext().getString(R.string.vat)+formatter.format(printDocuments.getVatPercent())+"</td> "
							   + "<td class=\"Header_5\">"+formatter.format(printDocuments.getVat())+"</td> "
						   + "</tr> "
							+"<tr> "
						    + "<td colspan = 5 class=\"Header_5\">&nbsp;</td> "
						    + "<td class=\"Header_5\" align= left>"+getContext().getString(R.string.total_)+"</td> "
						    + "<td class=\"Header_5\"> "+formatter.format(printDocuments.getTotal())+" </td> "
						   + "</tr> "
						   + "</table> ";
					
					body.append(bottomDetailsHebrew);
					
					
				    // Closes the page with supply details, account balance, warehouse and a
				    // signature line. The document date from printDocuments fills both the supply
				    // date and the due date.
				    String  hebOrderDetails ="<br><br><small style=\"float:left;font-weight:bold; \">"+getContext().getString(R.string.suppy_details_)+"</small><br><small style=\"float:left;\"> "+getContext().getString(R.string.date)+printDocuments.getDateDoc()+"</small>"
				     +"<br><br><small style=\"float:left;\">"+getContext().getString(R.string.account)+printDocuments.getCustomerBalance()+"</small>"
				     +"<br><small style=\"float:left;\">"+getContext().getString(R.string.due_until)+printDocuments.getDateDoc()+"</small>"
				  		 +"<br><small style=\"float:left;\"> "+getContext().getString(R.string.supply_warehouse_)+printDocuments.getCustomerName()+"</small><br><br>"+
				  				 "<small style=\"float:left;\">"+getContext().getString(R.string.signature_)+"<small style=\"border-bottom:1px solid;\" >&nbsp;</small> </small>"+
				  				 "<br><br><small style=\"float:left;\">050-0000000</small>"+
				  				 "</body></html>";
					
					body.append(hebOrderDetails);
					
				}
				else{
					
					// The English page declares UTF-8 in its head, then repeats the header data of
					// the Hebrew branch: order date, order code and print date.
					body.append(
							"<html>"
							+ "<head>\n"
							+ "<meta charset=\"UTF-8\">\n"
							+ "</head>"
							+ "<body><table border=\"0\" style=\"height: 20px; border-top:1px solid; border-collapse:collapse;\" width=\"100%\" >"
							+ "<tbody>" 
							+ "<tr>" 
							+ "<td><small>United Entreprenuer Licensed:</small></td>"
							+ "<td width=\"30%\"  style=\"text-align: center;\"><strong>Order</strong></td>"
							+ "<td style=\"text-align: right;\"><small>Date:"+order.getDate()+"</small></td>"
							+ "</tr>"
							+ "<tr>"
							+ "<td><small>0000000000</small></td>"
							+ "<td style=\"text-align: center;\"><strong>"+order.getCode()+"</strong></td>"
							+ "<td width=\"30%\" style=\"text-align: right;\"><small>Print Date:"+format1.format(today)+"</small></td>"
							+ "</tr>"
							+ "<tr>"
							+ "<td>&nbsp;</td>"
							+ "<td style=\"text-align: center;\"><strong>&nbsp;</strong></td>"
							+ "<td style=\"text-align: right;\"><small>&nbsp;</small></td>"
							+ "</tr> "
							
				    		+ "</tbody>"
				    		+ "</table>");
					// Adds the customer line and contact details, taken from the order and
					// printDocuments.
					body.append( "<small> </small><small>"+order.getName()+" (" + order.getCustomer() + ")</small><br>"+
				            "<br>"+
				            "<small>Tax-ID :"+printDocuments.getTaxId()+"</small><br>"+
				            "<small>Tel : "+printDocuments.getPhoneNumber()+"</small>"+
				            "<small>  Cell: </small><br><br>");
					
					body.append("<table border=\"1\" cellpadding=\"5\" cellspacing=\"0\" width=\"100%\" >"+
				    		"<th>Line</th><th>Barcode</th><th>Name</th><th>Quantity</th><th>Price</th><th>% Discount</th><th>Amount</th>");
					
					// Uses the same row content as the Hebrew branch, but in a bordered table
					// without style classes.
					for (int i = 0; i < adapter.getCount(); i++) {
					    Product item = (Product)adapter.getItem(i);
					    body.append("<tr>");
					    	body.append("<td>"+ (i + 1) +"</td>");
					    	body.append("<td>"+(BarcodeUtils.SwViewItemCode ? item.getAlternateId():item.getBar_code()) +"</td>");
					    	body.append("<td>"+item.getName()+"</td>");
					    	body.append("<td>"+item.getQuantity()+"</td>");
					    	body.append("<td>"+item.getMhr() +"</td>");
					    	body.append("<td>"+ item.getAcz_dis()+"</td>");
					    	body.append("<td>"+item.getMoney()+"</td>");
					    	
					    body.append("</tr>");

					}
					formatter = new DecimalFormat("0.00");
					// The discount line is fixed text showing 0 % and 0, while subtotal, VAT rate,
					// VAT and total come from printDocuments.
					body.append("</table>"
							+ "<table border=\"0\"  align=right style=\"background-color:white;width:70%;border-collapse:collapse;\">"
							+ "<tbody><tr><td>Total Quantity: "+formatter.format(printDocuments.getTotalItems())+"</td><td></td><td style=\"border-bottom:1px solid;\">Before Disc: "+formatter.format(printDocuments.getBeforeDiscount())+"<br>0 % Disc: 0</td></tr>"
							+ "<tr><td>&nbsp;</td><td>&nbsp;</td><td style=\"border-bottom:1px solid;\">Subtotal: "+formatter.format(printDocuments.getBeforeVat())+"<br>"+printDocuments.getVatPercent()+" % Sales Tax: "+formatter.format(printDocuments.getVat())+"</td></tr>"
							+ "<tr><td>&nbsp;</td><td>&nbsp;</td><td >Total: "+formatter.format(printDocuments.getTotal())+"</td></tr>"
							+ "</tbody>"
							+ "</table>"
							+ "<br><br>");
					
					
					// English closing block with the same fields as the Hebrew one: supply date,
					// balance, due date, warehouse and signature.
					String detailsEng = "<br><br><br><br><small>Supply details:</small><br><small>Date: "+printDocuments.getDateDoc()+"</small><br><br>"+
							  "<small>Balance Account:"+printDocuments.getCustomerBalance()+" </small><br>"+
							  "<small>Due until:"+printDocuments.getDateDoc()+" </small><br>"+
							  "<small>Supply Warehouse: "+printDocuments.getCustomerName()+"</small><br><br>"+
							  "<small>Signature:<small style=\"border-bottom:1px solid;\" >&nbsp;</small> </small><br><br>"+
							  "<small>050-0000000</small>"+
							  "</body></html>";
					
					body.append(detailsEng);
					
					
				}
				
	            File root = Environment.getExternalStorageDirectory();
	            // The page always goes to the same COMAX/Order.html, so each send replaces the
	            // previous file.
	            File file = new File(root.getAbsolutePath() + "/COMAX/Order.html");
	            boolean mkDirResult = false;
	            
	            // Creates the COMAX folder under external storage first; the file is written only
	            // when this returns true.
	            mkDirResult = createDirIfNotExists("COMAX");

	            // Write the order as an HTML file
	            if (mkDirResult) {
	                try {
	                    // Passing false opens the file for overwrite rather than append.
	                    FileOutputStream f = new FileOutputStream(file, false);
	                    OutputStreamWriter myOutWriter =
	                            new OutputStreamWriter(f);
	                    try {
	                        myOutWriter.write(body.toString());
	                    } finally {
	                        // Closing in finally releases the stream even when write throws; that
	                        // IOException is then caught below.
	                        myOutWriter.close();
	                    }
	                } catch (IOException e) {
	                	Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
	                	// A write failure shows the exception message and leaves the switch, so no
	                	// mail intent is started.
	                	break;
	                }
	            }
	            
	            
				// The attachment is referenced by a file URI pointing at the written page.
				Uri uri = Uri.fromFile(file);
				
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setData(Uri.parse("mailto:"));
				// The message/rfc822 type limits the chooser to apps that handle mail messages.
				intent.setType("message/rfc822");
				
				// The subject carries the order number without decimals, for example 1234.0 as
				// 1234, followed by the order date text.
				intent.putExtra(Intent.EXTRA_SUBJECT, String.format("A message from COMAX with an order (Order No. %.0f from %s)", order.getOrder(), order.getDate()) );
				intent.putExtra(Intent.EXTRA_STREAM,uri);
			    intent.putExtra(Intent.EXTRA_TEXT, "Please click on attachment to view document. It will open in new window.");
			    
				try {
				    // Wrapping the intent in a chooser lets the user pick the mail app; the catch
				    // covers devices with no app that accepts it.
				    getContext().startActivity(Intent.createChooser(intent, "Send mail..."));
				    Log.i("Finished sending email.", "");
				} catch (ActivityNotFoundException ex) {
				    Toast.makeText(getContext(), "There is no email client installed.", Toast.LENGTH_SHORT).show();
				}
				break;
		}
		
		
		
		// Runs after every branch of the switch, including after dismiss and after an early break.
		super.onClick(v);
		
	}

	
	/**
	 * Fills the summary fields from the order and starts loading its products each time the dialog
	 * is shown.
	 */
	@Override
	public void onShow(DialogInterface dialog) {
		// Only proposals relabel the customer field; for orders, the text from the layout stays.
		if (docType == 612)// proposal
			customerField.setText(getContext().getResources().getString(R.string.proposal));	
		order_code.setText(order.getName());
		this.total.setText(String.format("%.0f", order.getQuantity()));
		
		// A negative amount is drawn in red, and zero or above in gray; quantity below follows the
		// same rule.
		if (Double.compare(order.getMoney(), 0) < 0)
			money.setTextColor(Color.RED);
		else
			money.setTextColor(Color.parseColor("#FF6D6D6D"));
		
		if (Double.compare(order.getQuantity(), 0) < 0)
			total.setTextColor(Color.RED);
		else
			total.setTextColor(Color.parseColor("#FF6D6D6D"));
		
		// The amount is shown with two decimals, so 15.5 shows as 15.50.
		money.setText(String.format("%.2f", order.getMoney()));
		
		// The adapter starts with no data; ExistingOrderDetailsLoadTask fills it, keyed by the
		// order code printed without decimals.
		adapter = new ProductsInOrderListAdapter(getContext(), R.id.hour, null);
		list.setAdapter(adapter);
		
		order_load_task = new ExistingOrderDetailsLoadTask(getContext(), adapter);
		order_load_task.execute(String.format("%.0f", order.getCode()));
	}

	/**
	 * This instance's own callback only writes the document to standard output and does not store
	 * it.
	 */
	@Override
	public void onPrindDocument(PrintDocument printDocument) {
		System.out.print(printDocument);
		
	}
	
	/**
	 * Writes the given document to standard output without storing it.
	 */
	public void getPrintDocument(PrintDocument document) {
		System.out.print(document);
	}

}
