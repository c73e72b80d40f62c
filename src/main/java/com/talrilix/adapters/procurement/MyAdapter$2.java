package com.talrilix.adapters.procurement;

import com.github.aakira.expandablelayout.ExpandableLayoutListenerAdapter;

/**
 * Keeps expandedState in step with the layout. The flag is written when an open or close begins,
 * so a rebind during the animation restores the target state.
 */
class MyAdapter$2 extends ExpandableLayoutListenerAdapter {
  final MyAdapter adapter;

  final int position;

  final MyViewHolderWithChild child;

  MyAdapter$2(MyAdapter paramMyAdapter, int paramInt, MyViewHolderWithChild paramMyViewHolderWithChild) {
    this.adapter = paramMyAdapter;
    this.position = paramInt;
    this.child = paramMyViewHolderWithChild;
  }

  @Override
  public void onClosed() {
    // 8 is View.GONE.
    this.child.item_sale.setVisibility(8);
  }

  @Override
  public void onOpened() {}

  @Override
  public void onPreClose() {
    this.adapter.expandedState.put(this.position, false);
  }

  @Override
  public void onPreOpen() {
    this.adapter.expandedState.put(this.position, true);
  }
}
