/*
 * Holds one menu entry: icon resource, title, two colors, an optional click action, and flags for
 * multiple clicks, tab opening, expansion, enablement and per-user enablement. Callers share and
 * mutate these objects, so a change such as setTitle or setExpanded is seen by every holder of the
 * same item. Equality follows the optional id, so separately built items with the same id match in
 * list lookups.
 */
package com.talrilix.mainmenu;

public class ModuleListItem {
    /**
     * Null until setId; while it is null, equals falls back to identity.
     */
    private String id;
    private int imageRes;
    private int primaryColor;
    private int secondaryColor;
    private String title;
    private Runnable onClickAction;
    private boolean allowMultipleClick;
    private boolean openTab;
    private boolean isExpanded;
    private boolean enabled;
    private boolean enabledForPosUser;

    /**
     * Only this constructor sets enabledForPosUser. All four constructors start enabled and
     * collapsed, and all but the last open a tab.
     */
    public ModuleListItem(int imageRes, String title, Runnable onClickAction, boolean allowMultipleClick, int primaryColor, int secondaryColor,
                          boolean enabledForPosUser) {
        openTab = true;
        isExpanded = false;
        enabled = true;

        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.imageRes = imageRes;
        this.title = title;
        this.onClickAction = onClickAction;
        this.allowMultipleClick = allowMultipleClick;
        this.enabledForPosUser = enabledForPosUser;
    }

    public ModuleListItem(int imageRes, String title, Runnable onClickAction, boolean allowMultipleClick, int primaryColor, int secondaryColor) {
        openTab = true;
        isExpanded = false;
        enabled = true;
        enabledForPosUser = false;

        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.imageRes = imageRes;
        this.title = title;
        this.onClickAction = onClickAction;
        this.allowMultipleClick = allowMultipleClick;
    }

    /**
     * Leaves both colors at 0.
     */
    public ModuleListItem(int imageRes, String title, Runnable onClickAction, boolean allowMultipleClick) {
        openTab = true;
        isExpanded = false;
        enabled = true;
        enabledForPosUser = false;

        this.imageRes = imageRes;
        this.title = title;
        this.onClickAction = onClickAction;
        this.allowMultipleClick = allowMultipleClick;
    }

    public ModuleListItem(int imageRes, String title, Runnable onClickAction, boolean allowMultipleClick, boolean openTab, int primaryColor, int secondaryColor) {
        enabled = true;
        enabledForPosUser = false;
        isExpanded = false;

        this.imageRes = imageRes;
        this.title = title;
        this.onClickAction = onClickAction;
        this.allowMultipleClick = allowMultipleClick;
        this.openTab = openTab;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
    }

    @Override
    public boolean equals(Object o) {
        // If this item has an id, another ModuleListItem is equal exactly when its id is equal,
        // even as a different object; for example, two items both given id "a" match, and an item
        // with no id matches neither of them. Without an id here, only the same object is equal.
        if (o instanceof ModuleListItem && this.id != null)
            return this.id.equals(((ModuleListItem)o).id);

        return super.equals(o);
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Runnable getOnClickAction() {
        return onClickAction;
    }

    public void setOnClickAction(Runnable onClickAction) {
        this.onClickAction = onClickAction;
    }

    public boolean isAllowMultipleClick() {
        return allowMultipleClick;
    }

    public void setAllowMultipleClick(boolean allowMultipleClick) {
        this.allowMultipleClick = allowMultipleClick;
    }

    /**
     * Without an id, returns the decimal text of hashCode(). That text is not stored as the id, so
     * equals still compares by identity.
     */
    public String getId() {
        if (id != null)
            return id;
        return "" + this.hashCode();
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public int getSecondaryColor() {
        return secondaryColor;
    }

    public boolean isOpenTab() {
        return openTab;
    }

    public void setOpenTab(boolean openTab) {
        this.openTab = openTab;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabledForPosUser() {
        return enabledForPosUser;
    }

    public void setEnabledForPosUser(boolean enabledForPosUser) {
        this.enabledForPosUser = enabledForPosUser;
    }
}
