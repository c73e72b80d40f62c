package com.talrilix.adapters.procurement;

import android.view.View;

import com.talrilix.R;
import com.talrilix.api.model.SalesRecommendation;
import com.talrilix.dialogs.ViewImageDialog;

/**
 * Opens the item's image in a ViewImageDialog, using the context captured when holders are
 * created.
 */
class MyAdapter$4 implements View.OnClickListener
{
  final MyAdapter adapter;

  final SalesRecommendation recommendation;

  MyAdapter$4(MyAdapter adapter, SalesRecommendation recommendation)
  {
    this.adapter = adapter;
    this.recommendation = recommendation;
  }
  
  @Override
  public void onClick(View view)
  {
    ViewImageDialog imageDialog = new ViewImageDialog(this.adapter.context, R.layout.dialog_image_view, this.recommendation, 3);
    imageDialog.show();
  }
}
