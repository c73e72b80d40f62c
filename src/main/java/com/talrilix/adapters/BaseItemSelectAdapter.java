/*
 * Shows a list of items of any type as single-label rows, with each subclass supplying the row
 * text through getLabel. getView inflates simple_list_item only when no recycled row is offered,
 * hides its code column and caches the name view in a Tag so later binds skip the lookups. Rows
 * alternate between two background colours by position. addAdapterData and clearAdapterData change
 * the held list and then notify observers so the list view redraws.
 */
package com.talrilix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.utils.ColorChooser;

import java.util.List;

public abstract class BaseItemSelectAdapter<T> extends BaseAdapter  {

    protected List<T> items;
    protected LayoutInflater inflater;

    protected BaseItemSelectAdapter(Context context, List<T> items) {
    	
    	// The list is stored as given, not copied, so addAdapterData and clearAdapterData also
    	// change the caller's list.
    	this.items = items;
        this.inflater = LayoutInflater.from(context);
    }
    
    protected abstract String getLabel(T item);
      
    public void addAdapterData(List<T> items) {
       	
    	this.items.addAll(items);
        notifyDataSetChanged();
    	
    }
    
    public void clearAdapterData() {
    	
    	this.items.clear();
        notifyDataSetChanged();
    	
    }
    
	@Override
	public int getCount() {
		
		// A null list counts as empty, so the view shows no rows.
		return items != null ? items.size() : 0 ;
	}
	
	@Override
	public Object getItem(int pos) {
		
		// A null list or a position at or past the end gives null instead of throwing.
		return items != null && pos < items.size() ? items.get(pos) : null ;
	}
	
	@Override
	public long getItemId(int position) {
		
		// Every row reports the same id, 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	  
		Tag tag;
	    if (convertView == null) {
	    	
	    	tag = new Tag();
	    	convertView = inflater.inflate(R.layout.simple_list_item, null);
	    	
	    	// The shared row layout has a code column; hiding it leaves only the label visible.
	    	TextView t = (TextView) convertView.findViewById(R.id.list_code);
	    	t.setVisibility(View.GONE);
	    	tag.nameView = (TextView) convertView.findViewById(R.id.list_name);
	      
	    	convertView.setTag(tag);
	    	
	    } else {
	    	
	    	tag = (Tag) convertView.getTag(); 
	    	
	    }
	    
	    // Even positions get the dark background and odd ones the light, e.g. position 3 gives 3 %
	    // 2 = 1 and the light colour.
	    convertView.setBackgroundResource((position % 2) == 0 ? ColorChooser.getColorDarkSimpleSelect() : ColorChooser.getColorLightSimpleSelect());
	    T item = (T) getItem(position) ;
	    // Whatever getItem returns, null included, is passed straight to the subclass's getLabel.
	    tag.nameView.setText(getLabel(item));
	       
	    return convertView;
	}

    static class Tag  {
    	
        TextView nameView;
        
    }

}
