package com.talrilix.adapters.procurement;

import android.view.View;

/**
 * Toggles the row's details; set on the item code.
 */
class MyAdapter$3 implements View.OnClickListener {
  final MyViewHolderWithChild child;

  MyAdapter$3(MyViewHolderWithChild paramMyViewHolderWithChild) {
    this.child = paramMyViewHolderWithChild;
  }

  @Override
  public void onClick(View paramView) {
    this.child.expandableLayout.toggle();
  }
}
