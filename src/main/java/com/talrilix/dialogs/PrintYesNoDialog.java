/*
 * Asks the user whether to print a sales document, and on yes fetches its print data in the
 * background and sends it to the mini printer. The constructor builds the question from docType
 * and toAskPrintCopy. The yes button starts InfoForPrintTask with the year, document number and
 * type. The task's callback hands the resulting PrintDocument to printDocument, which adds branch
 * details from ComaxApplication, the current time, the signature and the item total. It then picks
 * the Hebrew or the English/Russian ticket layout.
 */
package com.talrilix.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.objects.PrintDocument;
import com.talrilix.objects.Product;
import com.talrilix.printer.MiniPrinterFunctions;
import com.talrilix.tasks.InfoForPrintTask;
import com.talrilix.tasks.InfoForPrintTask.InfoForPrintTaskCallBack;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class PrintYesNoDialog extends Dialog {

	private Button yes = null;
	private Button no = null;
	private TextView message;
	private Context context;
	private boolean toAskPrintCopy;

	private String docNumber;
	private String docType;
	private boolean isOriginal;

	public PrintYesNoDialog(Context context, String docNumber,String docType,boolean isOriginal,boolean toAskPrintCopy) {
		super(context, android.R.style.Theme_Holo_Light_Dialog);

		this.context = context;
		this.docNumber = docNumber;
		this.docType = docType;
		this.isOriginal = isOriginal;
		this.toAskPrintCopy = toAskPrintCopy;

		Window window = this.getWindow();

		// Android needs window features requested before setContentView on the next steps, so this
		// order cannot be swapped.
		window.requestFeature(Window.FEATURE_NO_TITLE);

		this.setContentView(R.layout.dialog_print_yesno);

		this.yes = (Button) this.findViewById(R.id.yes);
		this.no = (Button) this.findViewById(R.id.no);

		this.message = (TextView) this.findViewById(R.id.message);

		// When toAskPrintCopy is false the generic copy question is shown. Otherwise each of five
		// docType codes picks its own question, and a code matching none of them leaves whatever
		// text the layout defines.
		if(toAskPrintCopy == false){
			this.message.setText(context.getString(R.string.to_print_a_copy));
		}else{
			if("670".equals(docType))
				this.message.setText(context.getString(R.string.you_want_to_print_this_shipping_document));

			if("650".equals(docType))
				this.message.setText(context.getString(R.string.you_want_to_print_this_invoice));

			if("671".equals(docType))
				this.message.setText(context.getString(R.string.you_want_to_print_this_refund_certificate));

			if("612".equals(docType))
				this.message.setText(context.getString(R.string.you_want_to_print_this_proposal));

			if("651".equals(docType))
				this.message.setText(context.getString(R.string.you_want_to_print_this_return_invoice));
		}
		// This is created once, at construction, so the year passed to the task is the year when
		// the dialog was built, not when yes is pressed.
		Calendar calendar = Calendar.getInstance();

		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				InfoForPrintTaskCallBack callback = new InfoForPrintTaskCallBack(){

					@Override
					public void onPrindDocument(PrintDocument document) {

						printDocument(document);
					}

				};

				InfoForPrintTask infoForPrintTask = new InfoForPrintTask(context,callback);

				// Arguments go in the order year, document number, document type. The dialog is
				// dismissed right away while the task keeps running with its own context and
				// callback.
				infoForPrintTask.execute(String.valueOf(calendar.get(Calendar.YEAR)),docNumber,docType);

				dismiss();
			}

		});

		no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}

		});

	}

	public void printDocument(PrintDocument document){

		Calendar calendar = Calendar.getInstance();

		DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");

		document.setOriginal(this.isOriginal);
		document.setDate(dateFormat.format(calendar.getTime()));
		document.setOriginal(this.isOriginal);
		document.setCompanyName(ComaxApplication.getInstance().getBranch().getName());
		document.setCompanyId(ComaxApplication.getInstance().getBranch().getC());
		document.setPhoneNumber(ComaxApplication.getInstance().getBranch().getTel());
		// Only an original carries the signature held by SignatureDialog; a copy gets null.
		document.setSignature((this.isOriginal) ? SignatureDialog.sign : null);
		document.setStreet(ComaxApplication.getInstance().getBranch().getStreet());
		document.setStreetNo(ComaxApplication.getInstance().getBranch().getStreetNo());
		document.setCityNm(ComaxApplication.getInstance().getBranch().getCityNm());
		document.setDocType(this.docType);
		document.setRegisteredBusiness(ComaxApplication.getInstance().getBranch().getRegisteredBusiness());
		document.setToPrintCopy(this.toAskPrintCopy);


		// Get total items
		double dc = 0.0d;

		// Total items is the sum of each product's getCmt as a double; for example, products with
		// 2 and 1.5 give 3.5, and an empty product list gives 0.
		for(Product product : document.getProductsList()){

			dc = dc +product.getCmt();
		}

		document.setTotalItems(dc);

		// The language string resource chooses the ticket layout, so the printout follows the
		// app's current locale resources.
		if(MiniPrinterFunctions.isHebrew(context.getResources().getString(R.string.language)))
			MiniPrinterFunctions.PrintTicketHeLang(context, document);
		else
			MiniPrinterFunctions.PrintTicketEnRuLang(context, document);
	}

}
