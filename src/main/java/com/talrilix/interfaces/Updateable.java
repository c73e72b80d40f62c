package com.talrilix.interfaces;

/** Interface designed to set update action */
public interface Updateable {	

    /**
     * Takes a plain Object, so each implementation must check or cast it.
     */
    void update(Object obj);	
}
