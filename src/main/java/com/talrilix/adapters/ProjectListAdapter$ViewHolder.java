package com.talrilix.adapters;

import android.widget.TextView;

/**
 * Caches the code and name views so that getView looks them up only once per inflated row.
 */
class ProjectListAdapter$ViewHolder {
        TextView codeText;
        TextView nameText;

        private ProjectListAdapter$ViewHolder(ProjectListAdapter adapter) {}

        ProjectListAdapter$ViewHolder(ProjectListAdapter adapter, int i) {
            this(adapter);
        }
    }
