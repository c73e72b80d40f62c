package com.talrilix.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.dialogs.dialogmanager.BaseDialog;
import com.talrilix.mainmenu.ItemSelectListener;

/**
 * Base of the app's dialogs. The int given to every constructor is the layout to show. With only a
 * layout the window fills the screen, and subclasses usually shrink it with setLeftTopMargins; the
 * other constructors size it as a fraction of the screen width (and height, when given; otherwise
 * the content decides the height).
 */
public class ComaxDialog extends BaseDialog implements View.OnClickListener {

	/**
	 * Public because the windows package's ProcurementWindow$N listener classes read it.
	 */
	public Context context = null;

	protected ItemSelectListener itemSelectListener = null;

	/**
	 * Created on the first showProgress and reused afterwards.
	 */
	private WaitDialog progress = null;

	public ComaxDialog(Context context, int layoutResID) {
		super(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		this.context = context;
		setContentView(layoutResID);
		// The keyboard stays hidden when the dialog opens, and the window pans when it appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
	}

	public ComaxDialog(Context context, int layoutResID, boolean cancelable, double widthRatio) {
		this(context, layoutResID, cancelable, widthRatio, 0);
	}

	/**
	 * A height ratio of 0 or less leaves the height to the content. For example, on a 1280x800
	 * screen 0.4 and 0.6 give a window 512 wide and 480 high.
	 */
	public ComaxDialog(Context context, int layoutResID, boolean cancelable, double widthRatio, double heightRatio) {
		this(context, layoutResID);
		setCancelable(cancelable);
		Point size = getScreenSize();
		getWindow().setLayout((int) (size.x * widthRatio),
				heightRatio > 0 ? (int) (size.y * heightRatio) : WindowManager.LayoutParams.WRAP_CONTENT);
	}

	private Point getScreenSize() {
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		return size;
	}

	/**
	 * Leaves the given pixels free at the left and at the top of the screen; the window fills the
	 * rest from the bottom right corner. For example, (0, 50) keeps the 50 px tab bar visible.
	 */
	public void setLeftTopMargins(int left, int top) {
		Point size = getScreenSize();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		lp.x = 0;
		lp.y = 0;
		lp.width = size.x - left;
		lp.height = size.y - top;
		getWindow().setAttributes(lp);
	}

	public void setGravity(int gravity) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.gravity = gravity;
		getWindow().setAttributes(lp);
	}

	/**
	 * Returns the activity the application reports as current, since the context is not required
	 * to be an Activity.
	 */
	public Activity getActivity() {
		return ComaxApplication.getInstance().getCurrentActivity();
	}

	public void showProgress() {
		if (progress == null)
			progress = new WaitDialog(context);
		progress.show();
	}

	public void hideProgress() {
		if (progress != null)
			progress.dismiss();
	}

	/**
	 * Subclasses pass their clicks on here after their own handling; the close view dismisses.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.close)
			dismiss();
	}
}
