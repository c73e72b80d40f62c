package com.talrilix.dialogs;

import app.util.AppUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.talrilix.ComaxApplication;
import com.talrilix.R;
import com.talrilix.dialogs.dialogmanager.BaseDialog;

/**
 * Base for searchable pick lists: a centered dialog with a title, a close control, a ListView and
 * a SearchView, which subclasses reach through the protected fields. The window is 75% of the
 * display height and half its width. Closing is the only click this class handles.
 */
public class SimpleSelectDialog extends BaseDialog implements View.OnClickListener {

    protected TextView title = null;
    private TextView close = null;
    protected ListView list;
    Window window = null;
    protected SearchView search = null;
    protected Context context;

    public SimpleSelectDialog(Context context) {
        super(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        this.context = context;
        window = getWindow();
        setContentView(R.layout.dialog_simple_select);
        // Sets the translucent status flag and the slide animation style before the window size is
        // set.
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getAttributes().windowAnimations = R.style.DialogAnimation;
        Display d = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        Point p = new Point();
        d.getSize(p);
        // Example: an 1280x800 display gives a height of 600 and a width of 640.
        int height = (int) (p.y * 0.75);
        int width = p.x;
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.x = 0;
        lp.gravity = Gravity.CENTER;
        lp.height = height;
        lp.width = (int) (width * 0.5);
        lp.y = 20;
        this.setCancelable(true);
        // The keyboard stays hidden when the dialog opens, and the window pans instead of resizing
        // when the keyboard appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        close = (TextView) findViewById(R.id.close);
        title = (TextView) findViewById(R.id.title);
        list = (ListView) findViewById(R.id.list);
        search = (SearchView) findViewById(R.id.search);
        close.setOnClickListener(this);


        // Clears the search plate background when the plate can be found; the text field below is
        // restyled in either case.
        final int id0 = AppUtils.getResourceId(search, "android:id/search_plate", null, null);
        View searchPlate = search.findViewById(id0);
        if (searchPlate != null)
            searchPlate.setBackgroundColor(Color.TRANSPARENT);
        AutoCompleteTextView searchText = (AutoCompleteTextView) AppUtils
                .findSearchViewByResource(search, "android:id/search_src_text", null, null);
        searchText.setTextColor(getContext().getResources().getColor(R.color.medium_gray));
        searchText.setGravity(Gravity.CENTER_VERTICAL);
        searchText.setTextSize(15);


    }

    public Activity getActivity() {
        // Returns the activity the application reports as current, not necessarily the one this
        // dialog was built with.
        return ComaxApplication.getInstance().getCurrentActivity();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close)
            this.dismiss();
    }


    @Override
    public void setTitle(CharSequence charsequence) {
        title.setText(charsequence);
    }

}
