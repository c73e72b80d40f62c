/*
 * Builds an expandable menu where each group row is a module and its children appear together as
 * one grid row instead of separate rows. The groups and children arrays are parallel: children[g]
 * holds the grid items of groups[g]. Each group's grid is backed by a MultiAdapter that is created
 * lazily and cached by group position. Tapping a grid cell notifies both listeners, then shows a
 * progress state on that cell for one second before restoring it.
 */
package com.talrilix.mainmenu;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.custom_form_widgets.CustomGridView;

public class ModulesListAdapter extends BaseExpandableListAdapter {

    // Grid adapters cached per group position; recreated with every new ModulesListAdapter
    private ModulesListAdapter.MultiAdapter[] adapterInstances;
    AdapterView.OnItemClickListener onItemClickListener;

    /**
     * Creates the grid adapter for a group only on first request and reuses it afterwards. The
     * position must be below 10, the cache size set in the constructor, or the array access
     * throws.
     */
    private MultiAdapter getAdapterInstance(int position) {
        if (adapterInstances[position] == null) {
            adapterInstances[position] = new MultiAdapter(this, context, position);
        }
        return adapterInstances[position];
    }


    /**
     * The children array must be indexed like groups, because group position gp is used directly
     * in both arrays throughout.
     */
    public ModulesListAdapter(Context ctx, ModuleListItem[] groups, ModuleListItem[][] children) {
        adapterInstances = new MultiAdapter[10];
        childItems = children;
        this.groups = groups;
        context = ctx;
        inflater = LayoutInflater.from(ctx);
    }
    Context context;
    LayoutInflater inflater;
    ModuleListItem[] groups;
    ModuleListItem[][] childItems;

    @Override
    public int getGroupCount() {
        return groups.length;
    }

    @Override
    public int getChildrenCount(int gp) {
        // Reports one child at most because all of a group's children are drawn inside a single
        // grid row; a group with an empty child array gets no row at all.
        return childItems[gp].length == 0 ? 0 : 1;
    }

    @Override
    public Object getGroup(int gp) {
        return groups[gp];
    }

    @Override
    public Object getChild(int gp, int chldp) {
        return childItems[gp][chldp];
    }

    @Override
    public long getGroupId(int gp) {
        return gp;
    }

    @Override
    public long getChildId(int gp, int chdp) {
        // Since only child 0 is ever requested, each group gets its own id, for example group 2 of
        // 5 gives 2 * 5 + 0 = 10.
        return gp * childItems.length + chdp;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        // Views are recycled across groups, so every visual property below is set on each call to
        // overwrite state left by another group.
        if (view == null) {
            view = inflater.inflate(R.layout.ex_li_parent, null);
        }
        ModuleListItem item = (ModuleListItem) getGroup(i);
        if (item != null) {
            view.setAlpha(!item.isEnabled() ? 0.6f : 1f);
            ((TextView) view.findViewById(R.id.itemText)).setText(item.getTitle());

            view.findViewById(R.id.verticalLine).setBackgroundColor(item.getPrimaryColor());


            // Expanded groups fill with the secondary colour and tint the icon solid white over a
            // primary-coloured square; collapsed groups reset both to white and clear the tint.
            if (item.isExpanded()) {
                view.setBackgroundColor(item.getSecondaryColor());
                view.findViewById(R.id.imageBG).setBackgroundColor(item.getPrimaryColor());
                ((ImageView) view.findViewById(R.id.itemImage)).setColorFilter(Color.argb(255, 255, 255, 255));
            } else {
                view.setBackgroundColor(context.getResources().getColor(R.color.white));
                view.findViewById(R.id.imageBG).setBackgroundColor(context.getResources().getColor(R.color.white));
                ((ImageView) view.findViewById(R.id.itemImage)).setColorFilter(null);
            }

            // An image resource of -1 means no icon; INVISIBLE keeps the icon's space so titles
            // stay aligned.
            if (item.getImageRes() != -1) {
                ((ImageView) view.findViewById(R.id.itemImage)).setImageResource(item.getImageRes());
                view.findViewById(R.id.imageBG).setVisibility(View.VISIBLE);
            } else
                view.findViewById(R.id.imageBG).setVisibility(View.INVISIBLE);
        }
        return view;
    }

    @Override
    public View getChildView(int gp, int chldp, boolean b, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.ex_li_child_item, null);
        }
        // Rebinding the adapter on every call matters because a recycled child row may have shown
        // another group's grid.
        CustomGridView gridView = (CustomGridView) view.findViewById(R.id.childContainer);
        gridView.setAdapter(getAdapterInstance(gp));
        gridView.setBackgroundColor(groups[gp].getSecondaryColor());
        view.findViewById(R.id.primaryColor).setBackgroundColor(groups[gp].getPrimaryColor());
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    OnModuleItemClickListener listener;

    public OnModuleItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnModuleItemClickListener listener) {
        this.listener = listener;
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * One listener is shared by every grid cell; the clicked item comes from the view's tag, set
     * in MultiAdapter.getView.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {


        @Override
        public void onClick(final View view) {
            final ModuleListItem item = (ModuleListItem) view.getTag();
            if (listener != null) {
                listener.onClickMenuItem(item);
            }
            if (onItemClickListener != null) {
                // The generic listener gets null views and zero positions, so it learns only that
                // some cell was clicked.
                onItemClickListener.onItemClick(null, null, 0, 0);
            }
            // Hides the icon and shows the progress bar on the primary colour; the delayed task
            // below reverses this.
            view.findViewById(R.id.itemImg).setVisibility(View.GONE);
            view.setBackgroundColor(item.getPrimaryColor());
            view.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
            // Show the progress state for a second, then restore the item
            view.postDelayed(new Runnable() {

                @Override
                public void run() {
                    view.findViewById(R.id.itemImg).setVisibility(View.VISIBLE);
                    view.setBackgroundColor(item.getSecondaryColor());
                    view.findViewById(R.id.progressBar).setVisibility(View.GONE);
                }
            }, 1000);
        }
    };


    /**
     * Serves one group's cells from the outer childItems array, so ArrayAdapter's own item list is
     * not used and getCount must be overridden.
     */
    public class MultiAdapter extends ArrayAdapter {


        Context context;
        int position;
        /**
         * Outer adapter kept so each cell can be given its shared click listener.
         */
        final ModulesListAdapter adapter;

        public MultiAdapter(ModulesListAdapter adapt, Context context, int position) {

            //  resource The id of the layout file to use for creating views.
            super(context, R.layout.ex_li_child_grid_item);
            this.context = context;
            this.position = position;
            adapter = adapt;
        }

        @Override
        public int getCount() {
            return childItems[position].length;
        }


        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {

            if (convertView == null) {

                convertView = LayoutInflater.from(context).inflate(R.layout.ex_li_child_grid_item, null);
            }

            TextView tv = (TextView) convertView.findViewById(R.id.text1);
            tv.setText(childItems[this.position][position].getTitle());
            ((ImageView) convertView.findViewById(R.id.itemImg)).setImageResource(childItems[this.position][position].getImageRes());
            // The tag carries the item to clickListener, which has no other way to know which cell
            // was tapped.
            convertView.setTag(childItems[this.position][position]);
            convertView.setOnClickListener(adapter.clickListener);
            return convertView;
        }

    }

}
