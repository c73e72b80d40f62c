/*
 * Receives callbacks when a module menu item is clicked or closed.
 */
package com.talrilix.mainmenu;

public interface OnModuleItemClickListener{
    void onClickMenuItem(ModuleListItem item);
    void onCloseMenuItem(ModuleListItem item);
}
