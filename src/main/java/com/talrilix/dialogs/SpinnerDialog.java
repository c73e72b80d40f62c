package com.talrilix.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.adapters.SpinnerListAdapter;
import android.widget.AdapterView;

/**
 * Shows a string array as a list and records the choice in select as a 1-based index, with 0
 * meaning closed without choosing. Views are looked up in onCreate, so getSelect before any choice
 * returns the default 0.
 */
public class SpinnerDialog extends ComaxDialog {
    private Context mContext;
    private String[] mList;
    int select;
    private int titleTxt;
    private TextView title;
    private TextView close;
    private ListView list;
    SpinnerListAdapter adapter;

    public SpinnerDialog(Context context, String[] list, int _title, int _titleTxt) {
        super(context, _title, true, .3, 0.8);

        mContext = context;
        mList = list;

        // A string resource id, applied to the title in onCreate.
        titleTxt = _titleTxt;
    }

    public int getSelect() {
        return select;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close) {
            // Closing resets the choice to 0 even if a row had been picked before.
            select = 0;
            this.dismiss();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new SpinnerListAdapter(getContext(), R.layout.combo_list_item, mList);
        list = (ListView) findViewById(R.id.list);
        list.setAdapter(adapter);
        title = (TextView) findViewById(R.id.title);
        close = (TextView) findViewById(R.id.close);
        title.setText(titleTxt);
        close.setOnClickListener(this);

        list.setOnItemClickListener(new ListItemClickListener(this));
    }

	static class ListItemClickListener implements AdapterView.OnItemClickListener {

		final SpinnerDialog dialog;

		ListItemClickListener(SpinnerDialog owner) {
			super();
			dialog = owner;

		}

		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Stored as position + 1 so that 0 stays free for closing; the first row (position 0)
			// gives 1.
			dialog.select = position + 1;
			dialog.dismiss();
		}
	}
}
