/*
 * Fragment that only inflates the fragment_blank layout, without attaching it to the container,
 * since the fragment manager attaches it.
 */
package com.talrilix.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrilix.R;

public class BlankFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_blank, container, false);
    }
}
