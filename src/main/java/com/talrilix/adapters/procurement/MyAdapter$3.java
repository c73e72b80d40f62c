package com.talrilix.adapters.procurement;

import android.view.View;

/**
 * Toggles the row's details; set on the item code.
 */
class MyAdapter$3 implements View.OnClickListener {
  final MyViewHolderWithChild child;

  MyAdapter$3(MyViewHolderWithChild child) {
    this.child = child;
  }

  @Override
  public void onClick(View view) {
    this.child.expandableLayout.toggle();
  }
}
