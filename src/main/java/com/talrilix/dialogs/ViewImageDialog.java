/*
 * Shows one large image of an item, with its name and code as the title, in a dialog that also
 * closes on an outside touch. The modelId chooses which kind of object obj is cast to and which
 * image URLs Utils builds. The URLs are handed to ImageLoaderHelper in a single call.
 */
package com.talrilix.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrilix.R;
import com.talrilix.api.model.SalesRecommendation;
import com.talrilix.objects.CatalogItem;
import com.talrilix.objects.CatalogModel;
import com.talrilix.objects.Product;
import com.talrilix.utils.ImageSize;
import com.talrilix.utils.Utils;
import com.ixbedex.ImageLoaderHelper;

import java.util.ArrayList;

public class ViewImageDialog extends ComaxDialog implements android.content.DialogInterface.OnShowListener {

	private ImageView image = null;
	private CatalogItem catalogItem  = null;
	private Product product = null;
	private SalesRecommendation salesRecommendation = null;
	private TextView close = null;
	private TextView title = null;
	private CatalogModel catalogModel = null;
	private int modelId;

	
	/**
	 * modelId 3 means a SalesRecommendation, 1 a CatalogItem and 2 a Product; any other value is
	 * treated as a CatalogModel, so obj must match or the cast fails.
	 */
	public ViewImageDialog(Context context, int layoutId,Object obj, int modelId) {
		super(context, layoutId, true, 0.6d,0.8D);
	
		this.modelId = modelId;
		
		setCanceledOnTouchOutside(true);
		
		image = (ImageView)findViewById(R.id.image);		
		close = (TextView)findViewById(R.id.close);	
		title = (TextView)findViewById(R.id.title);
		
		ImageLoaderHelper imageLoader = new ImageLoaderHelper(getContext());	
		image.setImageBitmap(null);
		
		ArrayList<String> results = new ArrayList<String>();
		//SalesRecommendation
		 if (modelId == 3) {
			this.salesRecommendation = (SalesRecommendation)obj; 
			// The code is formatted with no decimals, so a code of 1234.0 is shown as "Name
			// (1234)".
			title.setText(salesRecommendation.getNm().trim()+" ("+String.format("%.0f", salesRecommendation.getKod())+")");
			results.add(Utils.formatItemImageURL(this.salesRecommendation, ImageSize.ImageSizeBig));
			results.add( Utils.formatItemImageURL(this.salesRecommendation, ImageSize.ImageSizeSmall));
			
		} else if (modelId == 1) {
			this.catalogItem = (CatalogItem)obj;
			title.setText(catalogItem.getName()+" ("+catalogItem.getBarCode()+")");
			results.add(Utils.formatItemImageURL(this.catalogItem, ImageSize.ImageSizeBig));
			results.add( Utils.formatItemImageURL(this.catalogItem, ImageSize.ImageSizeSmall));
			
			
		} else if (modelId == 2) {
			this.product = (Product)obj;
			title.setText(product.getName()+" ("+product.getKod()+")");
			// Products without sw_pic get the model image URL only; the others get the big item
			// URL first, then the small one.
			if (!product.isSw_pic()){
				results.add(Utils.formatModelImageURL(this.product));						
			} else {
				results.add(Utils.formatItemImageURL(this.product, ImageSize.ImageSizeBig));
				results.add( Utils.formatItemImageURL(this.product, ImageSize.ImageSizeSmall));
			}
		
		} else {
			// CatalogModel gets no title text, so the title keeps whatever the layout sets.
			this.catalogModel = (CatalogModel)obj;			
			results.add(Utils.formatModelImageURL(this.catalogModel));
		}
		
		// All collected URLs go to the loader in the order they were added, big before small.
		imageLoader.DisplayImage(image, results.toArray(new String[]{}));
	
		
		setOnShowListener(this);
		
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
			
	}

	@Override
	public void onShow(DialogInterface dialog) {
	}
	



}
