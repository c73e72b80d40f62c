/*
 * Moves an index through a list one step at a time. Callers assign dataSet and position directly.
 * Each navigate call checks bounds first and returns null instead of throwing when the move is
 * impossible, leaving position unchanged.
 */
package com.talrilix.objects.customer_navigation;

import java.util.List;

/**
 * Steps back and forth through a list of objects, keeping the current position.
 * @param <ObjectType> type of the listed objects
 */
public class NavigationSetAdapter<ObjectType> {

    public List<ObjectType> dataSet;
    public int position;
    public ObjectType currentObject;

    protected final boolean isPositionValid() {
        return ((dataSet != null) && (position >= 0) && (position < dataSet.size()));
    }

    public boolean canNavigateNext() {

        // With three items, positions 0 and 1 can move forward, but position 2 is the last and
        // cannot.
        return isPositionValid() && (position < dataSet.size() - 1);
    }

    public boolean canNavigatePrev(){

        return isPositionValid() && (position > 0) && (position - 1 < dataSet.size());
    }

    public ObjectType current(){

        if (isPositionValid()) {
            return dataSet.get(position);
        }else{
            return null;
        }

    }

    public ObjectType navigateNext(){
        if (canNavigateNext()) {
            // Pre-increment moves position before the read, so the returned item is the new
            // current one.
            return dataSet.get(++position);
        }else{
            return null;
        }
    }

    public ObjectType navigatePrev(){
        if (canNavigatePrev()) {
            return  dataSet.get(--position);
        }
        return null;
    }

}
