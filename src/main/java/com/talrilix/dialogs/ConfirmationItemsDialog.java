/*
 * Presents a list of sales recommendations in a dialog fragment that has no title bar, uses a
 * custom window animation and has one positive button. newInstance puts the list into the fragment
 * arguments as a Serializable. onCreateView reads that argument back to build the RecyclerView
 * adapter. Tapping the positive button calls the optional Listener, if setListener was called, and
 * then dismisses.
 */
package com.talrilix.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.adapters.ConfirmationItemsAdapter;
import com.talrilix.api.model.SalesRecommendation;

import java.io.Serializable;
import java.util.List;

public class ConfirmationItemsDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Shared by all instances and set by the latest newInstance call. onCreateView reads the
     * "list" argument, not this field, so each dialog shows its own list.
     */
    private static List<SalesRecommendation> recommendations;
    private ConfirmationItemsAdapter adapter;
    private TextView mTitleTxt;
    /**
     * Kept only in a field, not in the arguments, so a fragment recreated by the system has no
     * listener until setListener is called again.
     */
    private Listener mListener;
    private Button mPositiveBtn;
    private RecyclerView recyclerList;

    public static ConfirmationItemsDialog newInstance(List<SalesRecommendation> list) {
        recommendations = list;

        ConfirmationItemsDialog myFragment = new ConfirmationItemsDialog();

        Bundle args = new Bundle();
        // The list must be a Serializable implementation such as ArrayList, or this cast throws.
        // Arguments outlive fragment recreation, which makes them the source the view reads.
        args.putSerializable("list", (Serializable) list);
        myFragment.setArguments(args);

        return myFragment;
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.positiveBtn) {
            if (mListener != null) {
                mListener.onPositiveActionSelected();
            }
            // The dialog closes whether or not a listener is set.
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setWindowAnimations(R.style.ConfirmAnimation);//setting the animation
        return dialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.confirmation_items_dialog, container, false);

        // Initialize UI
        mTitleTxt = (TextView) rootView.findViewById(R.id.titleTxt);
        mPositiveBtn = (Button) rootView.findViewById(R.id.positiveBtn);
        recyclerList = (RecyclerView) rootView.findViewById(R.id.recyclerList);
        mPositiveBtn.setOnClickListener(this);
        // The fragment itself is passed to the adapter along with the list taken back out of the
        // arguments.
        adapter = new ConfirmationItemsAdapter(getContext(), this, (List<SalesRecommendation>) getArguments().getSerializable("list"));
        recyclerList.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerList.setAdapter(adapter);


        return rootView;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public interface Listener {
        void onPositiveActionSelected();
    }
}
