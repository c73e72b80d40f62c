package com.talrilix.adapters.procurement;

import android.view.View;

import com.github.aakira.expandablelayout.ExpandableLayoutListenerAdapter;

class MyAdapter$2 extends ExpandableLayoutListenerAdapter {
  final MyAdapter adapter;

  /**
   * Captured when the row was bound, so the flag is always stored under that position.
   */
  final int position;

  final MyViewHolderWithChild child;

  MyAdapter$2(MyAdapter adapter, int position, MyViewHolderWithChild child) {
    this.adapter = adapter;
    this.position = position;
    this.child = child;
  }

  @Override
  public void onClosed() {
    this.child.item_sale.setVisibility(View.GONE);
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
