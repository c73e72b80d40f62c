/*
 * Collects a handwritten signature in a PaintView and hands it back through the static field sign,
 * which callers read with getSign after dismissal. Preview copies the current drawing into the
 * image view, submit copies it and closes, back sets it to null, and clear swaps in a blank
 * canvas.
 */
package com.talrilix.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.views.PaintView;

public class SignatureDialog extends ComaxDialog implements DialogInterface.OnShowListener{
	/**
	 * Static, so it is shared by all instances and keeps its value after the dialog closes.
	 */
	public static Bitmap sign = null;
	private LinearLayout paintHolder = null;
	private TextView submit = null;
	private Button clear = null;
	private Button generatePreview = null;
	private PaintView signature = null;
	private ImageView preview = null;

	public SignatureDialog(Context context,Bitmap sign) {
		super(context, R.layout.dialog_signature, true, 0.8);
		SignatureDialog.sign = sign;
		paintHolder = (LinearLayout) findViewById(R.id.paint_container);
		clear = (Button) findViewById(R.id.clear);
		generatePreview = (Button) findViewById(R.id.generate_preview);
		submit = (TextView) findViewById(R.id.submit);
		preview = (ImageView) findViewById(R.id.preview);
		// The incoming bitmap is passed to the first canvas; clear creates a new canvas without
		// it.
		signature = new PaintView(getContext(),null, sign);
		signature.setBackgroundColor(Color.WHITE);
		paintHolder.addView(signature);
		clear.setOnClickListener(this);
		submit.setOnClickListener(this);
		generatePreview.setOnClickListener(this);
		this.setOnShowListener(this);
	}
	
	@Override
	public void onShow(DialogInterface dialog) {
	}

	public Bitmap getSign() {
		return sign;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back sets the result to null, so the caller sees that no signature was taken.
		case R.id.back:
			sign = null;
			dismiss();
			break;
		case R.id.clear:
			paintHolder.removeAllViews();
			signature = new PaintView(getContext(),null, null);
			signature.setBackgroundColor(Color.WHITE);
			paintHolder.addView(signature);
			break;
		case R.id.generate_preview:
			// The cached bitmap is copied before the cache is disabled, because disabling it
			// destroys the cache bitmap; keeping the uncopied reference would leave sign pointing
			// at a discarded bitmap.
			signature.setDrawingCacheEnabled(true);
			Bitmap bitmap = signature.getDrawingCache();
			sign = bitmap;
			sign = sign.copy(sign.getConfig(), sign.isMutable());
			preview.invalidate();
			preview.setImageBitmap(sign);
			signature.setDrawingCacheEnabled(false);
			break;
		case R.id.submit:
			signature.setDrawingCacheEnabled(true);
			Bitmap bitmap1 = signature.getDrawingCache();
			sign = bitmap1;
			sign = sign.copy(sign.getConfig(), sign.isMutable());
			signature.setDrawingCacheEnabled(false);
			dismiss();
			break;
		default:
			break;
		}
		super.onClick(v);
	}
}
