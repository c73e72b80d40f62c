/*
 * Holds the current stack id, starting as "default"; the widget and stack methods leave it
 * unchanged.
 */
package com.talrilix.mainmenu;

public class Presenter {


    String currentStackId = "default";

    public String getCurrentStackId() {
        return currentStackId;
    }

    public void showWidget(Object widget){

    }

    public void switchToStack(String stackId){

    }

    public void restoreStack(){

    }

    public void hideStack(){

    }

}
