package com.talrilix.windows;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * City filter watcher. It uses the same 3000 ms debounce and the same start_search as the query
 * box, so close edits to either collapse into one load.
 */
class CustomersWindow$1 implements TextWatcher {

        final CustomersWindow window;

        CustomersWindow$1(CustomersWindow window) {
            this.window = window;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // city_query keeps the untrimmed text; only the comparison is trimmed.
            if (window.city_query.trim().compareTo(s.toString().trim()) != 0) {
                window.city_query = s.toString();
                window.handler.removeCallbacks(window.start_search);
                window.handler.postDelayed(window.start_search, 3000);
            }
        }
    }
