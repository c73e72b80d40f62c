/*
 * Shows Cause objects as name and code rows, inflating whatever layout id the constructor receives
 * and caching the row's two text views in a holder stored as its tag. addItems replaces the
 * current contents rather than appending. Each bind writes both fields, so a recycled row keeps no
 * text from its previous item.
 */
package com.talrilix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.api.model.Cause;

import java.util.ArrayList;

public class CauseListAdapter extends SimpleAdapter {
    private ArrayList<Cause> list;
    private Context context = null;

    /**
     * The layout inflated for every new row; it is also compared against the customers list layout
     * when a row is built.
     */
    private int textViewResourceId;

    public CauseListAdapter(Context context, int resource, ArrayList<Cause> list) {
        super(context, null, resource, null, null);
        this.list = list;

        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        if (this.list == null) {
            this.list = new ArrayList<Cause>(0);
        }

        this.context = context;
        this.textViewResourceId = resource;

    }

    /**
     * The list is cleared before adding, so calling this with three causes after five leaves three
     * rows, not eight.
     */
    public void addItems(ArrayList<Cause> objects) {
        if(null != this.list){
            this.list.clear();
        }
        this.list.addAll(objects);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("static-access")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater vi = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null)
        {
            convertView = vi.inflate(textViewResourceId, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.list_name);
            holder.code = (TextView) convertView.findViewById(R.id.list_code);

            if(textViewResourceId == R.layout.customers_list_item){
                TextView list_item_phone = (TextView) convertView.findViewById(R.id.list_item_phone);
                TextView more = (TextView) convertView.findViewById(R.id.more);
                TextView details = (TextView) convertView.findViewById(R.id.details);
            }


            convertView.setTag(holder);
        }
        else
            holder = (ViewHolder) convertView.getTag();

        holder.name.setText(list.get(position).getName());
        // A null code gets empty text, so a recycled row does not keep showing the previous item's
        // code.
        if( null != list.get(position).getCode()){
            holder.code.setText(list.get(position).getCode().toString());
        }else {
            holder.code.setText("");
        }

        return convertView;
    }

    private class ViewHolder {
        TextView name;
        TextView code;
    }


}
