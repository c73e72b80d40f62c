/*
 * Shows a searchable list of causes in a dialog and records the one the user taps. The constructor
 * copies the given causes and wires the list-click and show listeners. The adapter is only built
 * in onShow, so items appear once the dialog is displayed. A tap stores the adapter's item, hides
 * the keyboard and dismisses, and callers then read the choice through getSelected.
 */
package com.talrilix.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.adapters.CauseListAdapter;
import com.talrilix.api.model.Cause;

import java.util.ArrayList;

/**
 * Dialog for selecting a cause.
 */
public class CauseSelectDialog extends SimpleSelectDialog implements
        AdapterView.OnItemClickListener,
        DialogInterface.OnShowListener {
    ArrayList<Cause> causes;
    private TextView close = null;
    private ListView list = null;
    private SearchView search = null;
    private Cause selected = null;
    private CauseListAdapter adapter = null;
    private Context context;

    public CauseSelectDialog(Context context, ArrayList<Cause> causes) {
        super(context);
        this.context = context;
        // The dialog works on its own copy, so later changes to the caller's list do not reach it.
        this.causes = new ArrayList<>();
        this.causes.addAll(causes);
        close = (TextView) findViewById(R.id.close);
        list = (ListView) findViewById(R.id.list);
        search = (SearchView) findViewById(R.id.search);
        setTitle(getContext().getString(R.string.cause));
        list.setOnItemClickListener(this);
        setOnShowListener(this);
    }

    public Cause getSelected() {
        // Empties the dialog's copy of the causes, so a later show of this same dialog would list
        // nothing. Returns null if nothing was tapped.
        causes.clear();
        return selected;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close)
            dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Reads from the adapter rather than from causes, so the position refers to the rows the
        // list is showing.
        selected = (Cause) adapter.getItem(position);
        ((InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                view.getWindowToken(), 0);
        // The soft keyboard is hidden first because the search field may still hold focus when a
        // row is tapped.
        dismiss();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // A new adapter is built on every show from the current causes, so onItemClick relies on
        // the dialog having been shown first.
        adapter = new CauseListAdapter(context, R.layout.simple_list_item,null);
        adapter.addItems(causes);
        list.setAdapter(adapter);
    }
}
