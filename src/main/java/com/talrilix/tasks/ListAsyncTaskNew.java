package com.talrilix.tasks;

import android.content.Context;

/**
 * Passes the context to BaseAsyncTask and requires each loader to accept the last loaded row
 * through setLastItem before it fetches the next page.
 */
public abstract class ListAsyncTaskNew<Result> extends BaseAsyncTask<Result>  {

    public ListAsyncTaskNew(Context context) {
        super(context);
    }

    public abstract void setLastItem(Object lastItem);
}
