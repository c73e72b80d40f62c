/*
 * Two full-screen, translucent, non-cancelable wait dialogs built from the dialog_wait layout. The
 * single-argument constructor plays the preloader logo in circ1 through Glide. The other
 * constructor loads an animation resource instead.
 */
package com.talrilix.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.talrilix.R;

public class WaitDialog extends Dialog {
	
	private ImageView circ1 = null;
	private Animation animationEnlarge1 = null;
	private WebView webView = null;

	public WaitDialog(Context context) {
		 // Because it cannot be canceled, the dialog stays until code calls dismiss.
		 super(context,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		 setContentView(R.layout.dialog_wait);
	     getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);	     	
		 setCancelable(false);		 
		 ImageView image = (ImageView)findViewById(R.id.circ1);
		 GlideDrawableImageViewTarget img = new GlideDrawableImageViewTarget(image);
		 Glide.with(getContext()).load(R.drawable.logo_preloader).into(img);
	}
	
	/**
	 * Unlike the first constructor, this one does not load the Glide image.
	 */
	public WaitDialog(Context context,boolean notfinish) {
		 super(context,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		 setContentView(R.layout.dialog_wait);
	     getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);	     	
		 setCancelable(false);	
		 startAnimateLoading(0l);
	}
	
	/**
	 * Loads R.anim.enlarge1 into animationEnlarge1.
	 */
	private void startAnimateLoading(long delay) {
		
		animationEnlarge1 = AnimationUtils.loadAnimation(this.getContext(), R.anim.enlarge1);	
	}

}
