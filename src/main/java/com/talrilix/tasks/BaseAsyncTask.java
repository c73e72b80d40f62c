/*
 * Base for background tasks whose parameters are strings and whose progress values are Runnables.
 * onProgressUpdate runs each Runnable on the UI thread, so subclasses can queue UI work from
 * doInBackground through publishProgress. The class also keeps one reusable wait dialog and static
 * helpers that post the generic request-failure dialog to the main looper from any thread.
 */
package com.talrilix.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.talrilix.R;
import com.talrilix.dialogs.ExceptionDialog;
import com.talrilix.dialogs.WaitDialog;

public abstract class BaseAsyncTask<Result> extends
		AsyncTask<String, Runnable, Result> {

    /**
     * Created on the first showLoadingDialog call and reused after that.
     */
    private WaitDialog loading = null;
	protected CallbackListener<Result> callback;
	public Context context;
	protected Exception error;
	
	public interface CallbackListener<Result> {
		void onSuccessResult(Result result);
		void onError(Throwable throwable);
	}

	public BaseAsyncTask(Context context) {
		super();
		this.context = context;
	}

    public void showLoadingDialog() {
        if (loading == null)
            loading = new WaitDialog(context);
        loading.show();
    }

	/**
	 * Expects showLoadingDialog to have run first, because loading is created only there.
	 */
	public void dismissLoadingDialog() {
		loading.dismiss();
	}

	/**
	 * A cancelled task gets no onPostExecute, so its loading dialog is closed here.
	 */
	@Override
	protected void onCancelled() {
		if (loading != null)
			loading.dismiss();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected final void onProgressUpdate(Runnable... values) {
		super.onProgressUpdate(values);
		// Runnables run in the order they were given; a null or empty array does nothing.
		if (values != null && values.length > 0) {
			for (Runnable r : values) {
                r.run();
			}
		}

	}

    /**
     * Posting to the main looper lets background code call this; the context must be non-null,
     * unlike in the variant below.
     */
    protected static void postErrorDialog(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                new ExceptionDialog(context
                        , context
                        .getResources().getString(
                                R.string.request_fail), context
                        .getString(R.string.error),null).show();
            }
        });
    }

    protected static void postErrorDialogIfNotNull(final Context context) {
        if(context!=null)
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    new ExceptionDialog(context
                            , context
                            .getResources().getString(
                                    R.string.request_fail), context
                            .getString(R.string.error),null).show();
                }
            });
    }

	/**
	 * True only after a subclass stores an exception in error; nothing in this class sets it.
	 */
	public boolean hasError() {
		return error != null;
	}

    public void setCallback(CallbackListener<Result> callback) {
		this.callback = callback;
	}
}
