/*
 * Callback for handing an item picked from a menu list back to the listener.
 */
package com.talrilix.mainmenu;

public interface ItemSelectListener
{
	public void onItemSelected(Object item);
}
