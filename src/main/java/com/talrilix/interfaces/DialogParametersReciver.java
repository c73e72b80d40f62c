package com.talrilix.interfaces;

import java.util.HashMap;

/**
 * Interface designed to receive dialog parameters
 */
public interface DialogParametersReciver {
	/**
	 * Values are typed as a wildcard, so implementations must cast each value they read.
	 */
	void setParameters(HashMap<String, ?> hashMap);
}
