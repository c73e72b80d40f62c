/*
 * Sets up a popup window that fills the screen apart from small margins and places an inflated
 * layout into the popup_content area of the given content view.
 */
package com.talrilix.windows;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.talrilix.R;
import com.talrilix.fragments.MainContentFragment;

public class ComaxPopUpWindow extends PopupWindow implements View.OnClickListener
{
	protected Context context = null;

	protected LinearLayout content = null;

	@SuppressWarnings("unchecked")
	public ComaxPopUpWindow(Context context, View p, MainContentFragment windowsAdapter, int layoutRes)
	{
		// p becomes the popup's content view, and popup_content is later looked up inside p, so p
		// must contain that id.
		super(p);

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		Display display = wm.getDefaultDisplay();

		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;

		// The popup is 10 pixels shorter and 80 pixels narrower than the display; on a 1080 by
		// 1920 display it is 1000 wide and 1910 tall.
		this.setHeight(height - 10);
		this.setWidth(width - 80);

		this.setAnimationStyle(R.style.PopUpAnimation);

		this.context = context;
		this.content = (LinearLayout) p.findViewById(R.id.popup_content);

		LinearLayout child = (LinearLayout) ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutRes, null, false);

		child.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		this.content.addView(child);

		// Construction always ends in a NullPointerException.
		throw null;
	}

	@Override
	public void onClick(View v)
	{

	}

	public void setTitle(CharSequence title)
	{
		// Always ends in a NullPointerException.
		throw null;
	}
}
