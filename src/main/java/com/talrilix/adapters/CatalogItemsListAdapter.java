/*
 * Binds catalog items into list rows showing an image, name, code and supplier name, and reuses
 * row views through a ViewHolder tag. Items are appended with addItems or dropped with clear, and
 * each call is followed by notifyDataSetChanged; refresh gives this adapter to a new
 * CatalogLoadTask and executes it.
 */
package com.talrilix.adapters;

import app.util.AppUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.dialogs.ViewImageDialog;
import com.talrilix.objects.CatalogItem;
import com.talrilix.tasks.CatalogLoadTask;
import com.talrilix.utils.ImageSize;
import com.talrilix.utils.Utils;
import com.ixbedex.ImageLoaderHelper;

import java.util.ArrayList;

public class CatalogItemsListAdapter extends SimpleAdapter {

	/**
	 * Never null after construction, since a null argument becomes an empty list.
	 */
	private ArrayList<CatalogItem> list = null;
	private boolean has_more_rows = false;
	Context context = null;
	private ImageLoaderHelper image_loader = null;
	private View list_item = null;

	public CatalogItem getlastItem() {
		return (CatalogItem) AppUtils.getFromEnd(list, -1);
	}

	public CatalogItemsListAdapter(Context context, int resource, ArrayList<CatalogItem> list) {
		super(context, null, resource, null, null);

		this.list = list;
		if (this.list == null) this.list = new ArrayList<CatalogItem>(0);
		this.context = context;

		image_loader = new ImageLoaderHelper(context);
	}

	public void addItems(final ArrayList<CatalogItem> items) {
		list.addAll(items);
		notifyDataSetChanged();
	}

	public void clear() {
		list.clear();
		notifyDataSetChanged();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getCount() {
		return this.list.size();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so they are not stable once clear empties the list.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );

		// The item is fetched before the view is reused so the image click listener below can
		// capture it as final.
		final CatalogItem item = this.list.get(position);

		if(view != null) {
			list_item = view;
		} else {
			list_item = inflater.inflate(R.layout.catalog_items_list_item, parent, false);

			ViewHolder holder = new ViewHolder();
			holder.image = (ImageView)list_item.findViewById(R.id.image);
            holder.image.setSelected(true);
			holder.name = (TextView)list_item.findViewById(R.id.name);
            holder.name.setSelected(true);
			holder.code = (TextView)list_item.findViewById(R.id.code);
            holder.code.setSelected(true);
			holder.supplierName = (TextView)list_item.findViewById(R.id.supplier_name);
            holder.supplierName.setSelected(true);

			list_item.setTag( holder );
		}

		ViewHolder tag = (ViewHolder)list_item.getTag();
		// Pictured items pass three URLs, medium, small and big in that order, to the loader at
		// once; items without a picture hide the image while keeping its space and clear any
		// listener the recycled row had.
		if (item.isSwPic()) {

                    tag.image.setVisibility(View.VISIBLE);

                   String[] imageUrls = {
                           Utils.formatItemImageURL(item, ImageSize.ImageSizeMedium),
                           Utils.formatItemImageURL(item, ImageSize.ImageSizeSmall),
                           Utils.formatItemImageURL(item, ImageSize.ImageSizeBig)
                   };

            image_loader.DisplayImage(tag.image,imageUrls);


			tag.image.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					new ViewImageDialog(context, R.layout.dialog_image_view, item, 1).show();
				}
			});
		} else {
			tag.image.setOnClickListener(null);
			tag.image.setVisibility(View.INVISIBLE);
		}


		tag.name.setText(item.getName());
        double bar = item.getBarCode();
        double kod = item.getKod();

        String extra = "";
        // The barcode is always shown, and the kod is appended in brackets only when it differs;
        // both print as whole numbers via %.0f. E.g. bar 500 and kod 42 give "500(42)".
        if(kod == bar){
            extra = "";
        }else{
            extra = "(" + String.format("%.0f", kod) + ")";
        }

		tag.code.setText(String.format("%.0f", bar) + extra);
		tag.supplierName.setText(item.getSupplierName());

		return list_item;
	}

	/**
	 * Paging hint kept for callers and set through setHasMoreRows.
	 */
	public boolean hasMoreRows() {
		return this.has_more_rows;
	}
	public void setHasMoreRows(final boolean has_more_rows) {
		this.has_more_rows = has_more_rows;
	}

	private static class ViewHolder {
		ImageView image;
		TextView name;
		TextView supplierName;
		TextView code;
	}

    /**
     * Each call starts a new CatalogLoadTask and gives it the context and this adapter.
     */
    public void refresh() {
        CatalogLoadTask task = new CatalogLoadTask(context, this);
        task.execute();
    }
}
