package com.talrilix.adapters;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches one row's views. Fields whose view the inflated layout lacks stay null.
 */
class ProductListAdapter$ViewHolder
{
	ImageView image;

	Button detailsButton;
	Button addToCartButton;

	TextView name;
	TextView quantity;
	TextView balance;
	TextView lastEntry;
	TextView remark;
	TextView barcode;
	TextView bonus;
	EditText price;
	TextView discount;
	TextView money;

	LinearLayout lin_name;
	LinearLayout lin_last_entry;
	LinearLayout lin_las_entry_separator;

	ProductListAdapter$ViewHolder(ProductListAdapter adapter)
	{
	}
}
