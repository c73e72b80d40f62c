/*
 * Builds a two-button confirmation dialog whose texts travel in the fragment's argument bundle.
 * newInstance stores them, and onCreateView reads them back, fills the views and routes both
 * buttons to onClick. onClick reports the tapped button to the listener set through setListener,
 * if there is one, and then dismisses. onCreate removes the title bar and onCreateDialog adds the
 * window animation.
 */
package com.talrilix.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.talrilix.R;

/**
 * Title, message and two buttons. The listener hears which button was tapped; the dialog closes
 * either way.
 */
public class ConfirmationAlertDialog extends DialogFragment implements View.OnClickListener {

    private Listener mListener;
    private TextView mTitleTxt;
    private TextView mMessageTxt;
    private Button mPositiveBtn;
    private Button mNegativeBtn;

    /**
     * Passes a null negative text, so the negative button keeps the layout's label.
     */
    public static ConfirmationAlertDialog newInstance(String title, String message, String positive) {
        return newInstance(title, message, positive, null);
    }

    /**
     * A null negative text keeps the layout's own text.
     */
    public static ConfirmationAlertDialog newInstance(String title, String message, String positive, String negative) {
        ConfirmationAlertDialog myFragment = new ConfirmationAlertDialog();

        // The keys written here must match the ones onCreateView reads. Arguments are restored
        // when the fragment is recreated, while plain fields are not.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("positive", positive);
        args.putString("negative", negative);
        myFragment.setArguments(args);

        return myFragment;
    }

    @Override
    public void onClick(View v) {
        // Without a listener the tap still reaches dismiss below, so the dialog closes without
        // reporting anything.
        if (mListener != null) {
            // Both buttons share this handler, so the view id tells them apart. A view with any
            // other id only dismisses.
            if (v.getId() == R.id.positiveBtn)
                mListener.onPositiveActionSelected();
            else if (v.getId() == R.id.negativeBtn)
                mListener.onNegativeActionSelected();
        }
        dismiss();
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
        // attachToRoot is false because the fragment adds the returned view to its dialog itself.
        View rootView = inflater.inflate(R.layout.confirmation_alert_dialog, container, false);

        mTitleTxt = (TextView) rootView.findViewById(R.id.titleTxt);
        mMessageTxt = (TextView) rootView.findViewById(R.id.messageTxt);
        mPositiveBtn = (Button) rootView.findViewById(R.id.positiveBtn);
        mNegativeBtn = (Button) rootView.findViewById(R.id.negativeBtn);

        Bundle args = getArguments();
        mTitleTxt.setText(args.getString("title"));
        mMessageTxt.setText(args.getString("message"));
        mPositiveBtn.setText(args.getString("positive"));
        // With a null negative text the button keeps the text from the layout.
        if (args.getString("negative") != null)
            mNegativeBtn.setText(args.getString("negative"));

        mPositiveBtn.setOnClickListener(this);
        mNegativeBtn.setOnClickListener(this);

        return rootView;
    }

    /**
     * The listener lives only in this field and is not stored in the arguments, so it must be set
     * again after the fragment is recreated.
     */
    public void setListener(Listener listener) {
        mListener = listener;
    }

    public interface Listener {
        void onPositiveActionSelected();

        void onNegativeActionSelected();
    }
}
