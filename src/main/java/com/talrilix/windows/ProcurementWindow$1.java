/*
 * Pages a long recommendation list into the RecyclerView 100 rows at a time as the user scrolls,
 * so the adapter never has to hold every row. It reads and changes the window's shared paging
 * state: subSalesRecommendation2 holds all rows, iSubList marks the end of the last page taken
 * from it, and isAbleToscrollUp records that front rows were dropped and can be brought back.
 * Scrolling down at the bottom appends a page and trims the front once 300 rows have been paged;
 * scrolling up near the top prepends the page before and moves iSubList back.
 */
package com.talrilix.windows;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class ProcurementWindow$1 extends RecyclerView.OnScrollListener {
    final ProcurementWindow window;
    final LinearLayoutManager linearLayoutManager;

    ProcurementWindow$1(ProcurementWindow window, LinearLayoutManager linearLayoutManager) {
        this.window = window;
        this.linearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(
            final RecyclerView recyclerView,

            int dx, int dy) {
        // Any dy of zero or less goes to the scroll-up branch, so a zero-distance event also sets
        // the adapter's up flag to 1.
        if (dy > 0  ) {
            if(window.adapter.getUp()==1) {
                window.adapter.setUp(2);
            }

            // These counts are stored on the window; the bottom is reached when first visible
            // position plus visible count covers the item count, e.g. 40 + 10 >= 50.
            window.visibleItemCount = linearLayoutManager.getChildCount();
            window.totalItemCount = linearLayoutManager.getItemCount();
            window.pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

            // reached the bottom: append the next page of up to 100 items
            if ((window.visibleItemCount + window.pastVisiblesItems) >= window.totalItemCount) {
                // iSubList is 0 when the reply had 100 rows or fewer, so no paging happens; once
                // the last page is taken it equals the list size, which stops further appends.
                if(window.iSubList!=0 && window.iSubList<window.subSalesRecommendation2.size()) {

                    // Example: with 250 rows and iSubList 200, the short page 200 to 249 is taken
                    // and iSubList becomes 250.
                    if (window.iSubList + 100 < window.subSalesRecommendation2.size()) {
                        window.subSalesRecommendation = window.subSalesRecommendation2.subList(window.iSubList, window.iSubList + 100);
                        window.iSubList = window.iSubList + 100;
                    } else {
                        window.subSalesRecommendation = window.subSalesRecommendation2.subList(window.iSubList, window.subSalesRecommendation2.size());
                        window.iSubList = window.subSalesRecommendation2.size();
                    }

                    window.adapter.addItems(window.subSalesRecommendation);
                    // removeItems receives iSubList - (iSubList - 100), which is always 100; at
                    // iSubList 300 the adapter briefly holds 300 rows, drops 100, and from then on
                    // scrolling up may restore them.
                    if (window.iSubList >= 300) {
                        window.adapter.removeItems(window.iSubList - (window.iSubList - 100),true);
                        window.isAbleToscrollUp = true;
                    }
                }
            }
        }else{ //scroll Up
            window.adapter.setUp(1);
            if(window.isAbleToscrollUp){
                // Prepending runs only after a trim has happened and once the last visible
                // position is 70 or less.
                if (linearLayoutManager.findLastVisibleItemPosition() <=70) {
                    // near the top: prepend the previous page of 100 items
                    if (window.iSubList - 300 >= 0) {
                        // With iSubList at 400, or 450 after a short last page, this takes rows 100
                        // to 199; the adapter keeps its first 200 rows, and iSubList moves back to
                        // the end of the rows it keeps.
                        int pageEnd = (window.iSubList + 99) / 100 * 100;
                        window.subSalesRecommendation = window.subSalesRecommendation2.subList(pageEnd - 300, pageEnd - 200);
                        window.adapter.addItemsOnStart(window.subSalesRecommendation);
                        if(window.iSubList>=200)
                            window.adapter.removeItems(window.iSubList - (window.iSubList - 200),false);
                        window.iSubList = pageEnd - 100;
                    }else{
                        // With iSubList between 201 and 299, e.g. 250 after a short last page, the
                        // only earlier page is rows 0 to 99, so it is prepended and iSubList set
                        // to 100.
                        if (window.iSubList>200) {
                            if (window.iSubList - 300 < 0) {
                                window.subSalesRecommendation = window.subSalesRecommendation2.subList(0, 100);
                                window.adapter.addItemsOnStart(window.subSalesRecommendation);
                                if (window.iSubList >= 200)
                                    window.adapter.removeItems(window.iSubList - (window.iSubList - 200), false);
                                window.iSubList = 100;
                            }
                        }
                        // This branch runs whenever iSubList is below 300: either rows 0 to 99
                        // were just prepended or no earlier page exists, so upward paging stops
                        // until a later trim sets the flag again.
                        window.isAbleToscrollUp=false;
                    }
                }
            }
        }
    }
}
