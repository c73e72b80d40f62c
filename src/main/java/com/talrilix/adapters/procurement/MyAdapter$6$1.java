package com.talrilix.adapters.procurement;

import android.content.DialogInterface;

import com.talrilix.ComaxApplication;
import com.talrilix.api.model.SalesRecommendation;
import com.talrilix.dialogs.BalanceUpdateDialog;

class MyAdapter$6$1
  implements DialogInterface.OnDismissListener
{
  final MyAdapter$6 outer;

  final BalanceUpdateDialog dialog;

  final int position;

  final SalesRecommendation salesRecommendation;

  MyAdapter$6$1(MyAdapter$6 outer, BalanceUpdateDialog dialog, int position, SalesRecommendation salesRecommendation)
  {
    this.outer = outer;
    this.dialog = dialog;
    this.position = position;
    this.salesRecommendation = salesRecommendation;
  }
  
  @Override
  public void onDismiss(DialogInterface dialogInterface)
  {
    // Overwritten on every dismiss, so a dialog closed with no answer leaves null or "" here and
    // starts no task.
    this.outer.adapter.balance_fixed = this.dialog.getAnswer();
    if ((this.outer.adapter.balance_fixed != null) && (!this.outer.adapter.balance_fixed.toString().equals(""))) {
      // The task receives three arguments in this order: the item's code from getC, the entered
      // balance, and the current supplier's code.
      new MyAdapter$6$1$1(this, this.outer.adapter.context)
        .execute(new String[] { String.valueOf(this.salesRecommendation.getC()), this.outer.adapter.balance_fixed, String.valueOf(ComaxApplication.getInstance().getSCurrentSupplier().getCode()) });
    }
  }
}
