package com.talrilix.adapters;

import android.content.Context;

import com.talrilix.objects.Status;

import java.util.ArrayList;

/**
 * Service call statuses as code and name rows of the given layout, paged by the load task: the same
 * rows as the order statuses.
 */
public class StatusServiceListAdapter extends StatusOrderListAdapter {

	public StatusServiceListAdapter(Context aContext, int aResource, ArrayList<Status> aList) {
		super(aContext, aResource, aList);
	}
}
