package com.talrilix.interfaces;

import com.talrilix.objects.Department;
import com.talrilix.objects.Group;

/**
 * Interface designed to receive the selected/set category items
 */
public interface OnSetCategoryListener {
	/**
	 * Delivers the chosen department and group together in a single call.
	 */
	public void setCategory(Department department, Group group);
}
