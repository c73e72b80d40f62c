/*
 * Provides the shared frame for the app's windows. The class is itself a full-size LinearLayout
 * that holds an inflated base_window layout, which fades in. Subclasses place their own screens
 * into its window_content area through addToContent. They must let this constructor run first,
 * since content is only resolved here.
 */
package com.talrilix.windows;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.fragments.MainContentFragment;
import com.talrilix.mainmenu.ItemSelectListener;

public class ComaxBaseWindow extends LinearLayout implements View.OnClickListener
{
	protected Context context = null;

	protected LinearLayout content = null;

	protected ItemSelectListener itemSelectListener = null;

	protected MainContentFragment fragment = null;

	@SuppressWarnings("unchecked")
	public ComaxBaseWindow(Context context, LinearLayout parentContainer, MainContentFragment windowsAdapter, boolean addToParent)
	{
		super(context);

		this.context = context;

		this.fragment = windowsAdapter;

		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		LinearLayout baseWindow = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.base_window, null, false);

		baseWindow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		baseWindow.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));

		this.addView(baseWindow);

		// The lookup goes through this view's hierarchy, so base_window must contain a
		// LinearLayout with id window_content; addToContent depends on this field being non-null.
		this.content = (LinearLayout) this.findViewById(R.id.window_content);

	}

	protected final void addToContent(LinearLayout c)
	{
		this.content.addView(c);
	}

	public void dismiss()
	{

	}

	@Override
	public void onClick(View v)
	{

	}

	public ItemSelectListener getItemSelectListener()
	{
		return this.itemSelectListener;
	}

	public void setItemSelectListener(ItemSelectListener itemSelectListener)
	{
		this.itemSelectListener = itemSelectListener;
	}

	public void setTitle(CharSequence title)
	{

	}

	/**
	 * Returns the application's current activity rather than deriving one from this window's own
	 * context.
	 */
	public Activity getActivity()
	{
		return ComaxApplication.getInstance().getCurrentActivity();
	}
}
