package com.talrilix.tasks;

import android.os.AsyncTask;

/**
 * Base for string-driven background list loads that accept the last loaded item for paging.
 */
public abstract class ListAsyncTask extends AsyncTask<String, Void, String>  {

    public abstract void setLastItem(Object lastItem);
}
