/*
 * Shows a horizontally scrolling row of tabs, one per ModuleListItem, each with a title and a
 * close control that report to an OnModuleItemClickListener. The items list keeps insertion order,
 * while each new tab view is inserted at index 0. So the newest tab is leftmost, and item k in the
 * list sits at view index size - 1 - k; selection relies on that mirror. The selected tab gets
 * black text, is disabled and has its child views selected, while every other tab gets white text.
 * Each tab view carries its item as tag, so titles can be refreshed and views found again.
 */
package com.talrilix.mainmenu;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrilix.R;

import java.util.ArrayList;

public class MenuTabsBar extends FrameLayout {
    LinearLayout tabsHolder;
    /**
     * Kept in insertion order; indexOf and remove use ModuleListItem.equals, so items match by id
     * when one is set and by identity otherwise.
     */
    ArrayList items = new ArrayList<ModuleListItem>();

    /**
     * Read at click time by every tab, so it may be set after tabs exist; while it is null, clicks
     * do nothing.
     */
    OnModuleItemClickListener listener;

    public MenuTabsBar(Context context) {
        super(context);
        initViews();
    }

    public MenuTabsBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MenuTabsBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public MenuTabsBar(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initViews();
    }

    @Override
    protected final void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    protected final Parcelable onSaveInstanceState() {
        return  super.onSaveInstanceState();
    }

    /**
     * Inflates the bar layout into this view and keeps the tab container; every constructor calls
     * it, so tabsHolder exists before any tab is added.
     */
    final void initViews () {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View navigationBarView = inflater.inflate(R.layout.menu_view_top_navigation_bar, this);
        tabsHolder = (LinearLayout)findViewById(R.id.ll_tabs_holder);
        HorizontalScrollView scrollView = (HorizontalScrollView)findViewById(R.id.scrollView);
    }

    private void scrollNavigationBarToItemView(View itemView) {
    }

    private View createAndInitializeTabButton(final ModuleListItem item) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View tabBtn = inflater.inflate(R.layout.menu_view_tab, null);
        // The tag links the view back to its item for invalidateTabItems and removeModuleItem.
        tabBtn.setTag(item);
        ((TextView) tabBtn.findViewById(R.id.txt_tab_title)).setText(item.getTitle());
        tabBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MenuTabsBar.this.listener != null)
                    MenuTabsBar.this.listener.onClickMenuItem(item);
            }
        });
        View tabCloseBtn = tabBtn.findViewById(R.id.txt_tab_close);

        tabCloseBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MenuTabsBar.this.listener != null)
                    MenuTabsBar.this.listener.onCloseMenuItem(item);
            }
        });
        return tabBtn;
    }

    public void setOnModuleItemClickListener(OnModuleItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Adds without a duplicate check and without the margins that showNavigationMenuItem uses, and
     * does not change the selection.
     */
    public void addModuleItem(ModuleListItem item) {
        items.add(item);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        View tabBtn = createAndInitializeTabButton(item);
        tabsHolder.addView(tabBtn, 0, layoutParams);
    }

    public void showNavigationMenuItem(ModuleListItem item) {
        // The tab is added only if no equal item is present. The new view goes at index 0, as in
        // addModuleItem.
        if (items.indexOf(item) < 0) {
            items.add(item);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // These margins are in pixels, not dp.
            layoutParams.setMargins(0,25,15,5);
            View tabBtn = createAndInitializeTabButton(item);
            tabsHolder.addView(tabBtn, 0, layoutParams);
        }

        notifySelectionModuleListItem(item);
    }

    public void setSelectedItem(ModuleListItem item) {
        notifySelectionModuleListItem(item);
    }

    /**
     * Rewrites every tab title from its tagged item, so a title changed through
     * ModuleListItem.setTitle shows up.
     */
    public void invalidateTabItems() {
        for(int i = 0; i < tabsHolder.getChildCount(); i++)
        {
            View tabBtn = tabsHolder.getChildAt(i);
            Object tag = tabBtn.getTag();
            if (tag instanceof ModuleListItem) {
                ModuleListItem item = (ModuleListItem)tag;
                ((TextView)tabBtn.findViewById(R.id.txt_tab_title)).setText(item.getTitle());
            }
        }
    }

    public void setSelectionModuleListItem(ModuleListItem tab, boolean performClick) {
        // With items [A, B, C] the views run C, B, A, so A at list index 0 maps to view 3 - 1 - 0
        // = 2. An item not in the list gives -1, so reversed equals the size and matches no view:
        // every tab then turns white and enabled.
        int origin = items.indexOf(tab);
        int reversed = items.size() - 1 - origin;
        View tabView = null;

        if (reversed >= 0) {
            for (int i = 0; i < tabsHolder.getChildCount(); i++) {
                View child = tabsHolder.getChildAt(i);

                if(reversed == i)
                    tabView = child;

                ((TextView) child.findViewById(R.id.txt_tab_title)).setTextColor(Color.BLACK);
                ((TextView) child.findViewById(R.id.txt_tab_close)).setTextColor(Color.BLACK);

                if (reversed != i) {
                    ((TextView) child.findViewById(R.id.txt_tab_title)).setTextColor(Color.WHITE);
                    ((TextView) child.findViewById(R.id.txt_tab_close)).setTextColor(Color.WHITE);
                }

                // The selected tab is disabled, so its own click listener does not fire;
                // removeModuleItem reads this flag to tell whether the removed tab was selected.
                child.setEnabled(reversed != i );

                if (child instanceof ViewGroup) {
                    for (int childCount = 0; childCount < ((ViewGroup) child).getChildCount(); childCount++) {
                        View childView = ((ViewGroup) child).getChildAt(childCount);
                        childView.setSelected(reversed == i );
                    }
                }
            }

            // With performClick true the item needs a non-null onClickAction, or this throws
            // NullPointerException.
            if (performClick) {
                tab.getOnClickAction().run();
            }

            if(tabView != null)
                scrollNavigationBarToItemView(tabView);
        }
    }

    public void notifySelectionModuleListItem(ModuleListItem tab) {
        setSelectionModuleListItem(tab, false);
    }

    public void removeModuleItem(ModuleListItem moduleListItem) {
        // An item that matches nothing by equals leaves both the list and the views untouched.
        int found = items.indexOf(moduleListItem);

        if (found < 0)
            return;

        items.remove(moduleListItem);

        boolean notifySelection = false;

        for (int i=0;i<tabsHolder.getChildCount();i++) {
            View childAt = tabsHolder.getChildAt(i);
            // Views are matched with equals, as items.remove above does.
            if(moduleListItem.equals(childAt.getTag())) {
                // A disabled tab is the selected one, so this records whether the selection was
                // removed.
                notifySelection = !childAt.isEnabled();
                tabsHolder.removeView(childAt);
                break;
            }
        }

        if (notifySelection && items.size() > 0) {
        }
    }

}
