/*
 * Asks whether to print a receipt and, on yes, starts ReceiptInfoForPrintTask with the document
 * number and type. The task is given this dialog so the fetched JSON can come back to
 * printDocument. printDocument forwards that JSON, together with the stored number, type, original
 * flag and copy flag, to the Hebrew or the English/Russian receipt routine, chosen by the language
 * resource.
 */
package com.talrilix.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.printer.MiniPrinterFunctions;
import com.talrilix.tasks.ReceiptInfoForPrintTask;

import org.json.JSONObject;

public class ReceiptPrintYesNoDialog extends Dialog {

	private Button yes = null;
	private Button no = null;
	private TextView message;
	private Context context;
	private boolean toAskPrintCopy;

	private String docNumber;
	private String docType;
	private boolean isOriginal;

	public ReceiptPrintYesNoDialog(Context context, String docNumber,String docType,boolean isOriginal,boolean toAskPrintCopy) {
		super(context, android.R.style.Theme_Holo_Light_Dialog);
		this.context = context;
		this.docNumber = docNumber;
		this.docType = docType;
		this.isOriginal = isOriginal;
		this.toAskPrintCopy = toAskPrintCopy;

		Window window = this.getWindow();

		// Android requires window features to be requested before setContentView, which follows.
		window.requestFeature(Window.FEATURE_NO_TITLE);

		this.setContentView(R.layout.dialog_print_yesno);

		this.yes = (Button) this.findViewById(R.id.yes);
		this.no = (Button) this.findViewById(R.id.no);

		this.message = (TextView) this.findViewById(R.id.message);

		// A false toAskPrintCopy shows the copy question; true shows the receipt question.
		if(toAskPrintCopy == false){
			this.message.setText(context.getString(R.string.to_print_a_copy));
		}else{

			this.message.setText(context.getString(R.string.you_want_to_print_this_receipt));
		}

		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The dialog is dismissed right after the task starts, so printDocument runs later
				// on a dismissed dialog. It uses only stored fields and the context.
				new ReceiptInfoForPrintTask(context, ReceiptPrintYesNoDialog.this).execute(docNumber,docType);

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

	public void printDocument(JSONObject doc){
		if(MiniPrinterFunctions.isHebrew(context.getResources().getString(R.string.language)))
			MiniPrinterFunctions.PrintReceiptTicketHeLang(context, this.docNumber, this.docType, doc,this.isOriginal,this.toAskPrintCopy);
		else
			MiniPrinterFunctions.PrintReceiptTicketEnRuLang(context, this.docNumber, this.docType, doc,this.isOriginal,this.toAskPrintCopy);
	}

}
