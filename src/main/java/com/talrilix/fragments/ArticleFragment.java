/*
 * Shows one article's text from the Ipsum.articles array and remembers the index shown so it
 * survives recreation. On start the index comes from the fragment arguments, or else from the
 * value saved in onSaveInstanceState and read back in onCreateView.
 */
package com.talrilix.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrilix.R;

public class ArticleFragment extends Fragment {
    final static public String ARG_POSITION = "position";
    /**
     * -1 means no article shown yet, and onStart then skips the update.
     */
    int position = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt(ARG_POSITION);
        }

        return inflater.inflate(R.layout.content_view, container, false);
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ARG_POSITION, position);
    }



    @Override
    public void onStart() {
        super.onStart();

        Bundle args = getArguments();
        if (args != null) {
            // Set article based on argument passed in
            updateArticleView(args.getInt(ARG_POSITION));
        } else if (position != -1) {
            // Set article based on saved instance state defined during onCreateView
            updateArticleView(position);
        }
    }

    public void updateArticleView(int position) {
        // The TextView is looked up in the hosting activity, not this fragment's own view, so the
        // activity's layout must contain R.id.article, and the index must lie within the articles
        // array.
        TextView article = (TextView) getActivity().findViewById(R.id.article);
        article.setText(Ipsum.articles[position]);
        this.position = position;
    }
}
