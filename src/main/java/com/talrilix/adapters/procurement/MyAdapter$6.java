package com.talrilix.adapters.procurement;

import android.view.View;

import com.talrilix.api.model.SalesRecommendation;
import com.talrilix.dialogs.BalanceUpdateDialog;

/**
 * Opens the balance update dialog for the tapped row.
 */
class MyAdapter$6 implements View.OnClickListener {
  final MyAdapter adapter;

  MyAdapter$6(MyAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View view) {
    // The position comes from the tag set on bind. The item and position are handed on so the
    // reply updates this row.
    int position = ((Integer)view.getTag()).intValue();
    SalesRecommendation salesRecommendation = this.adapter.items.get(position);
    BalanceUpdateDialog balanceUpdateDialog = new BalanceUpdateDialog(this.adapter.context);
    balanceUpdateDialog.setOnDismissListener(new MyAdapter$6$1(this, balanceUpdateDialog, position, salesRecommendation));
    balanceUpdateDialog.show();
  }
}
