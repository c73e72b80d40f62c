package com.talrilix.dialogs;

class BaseItemSelectDialog$1 implements Runnable {
    final BaseItemSelectDialog owner;

    BaseItemSelectDialog$1(BaseItemSelectDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void run() {
        BaseItemSelectDialog baseItemSelectDialog = this.owner;
        // The query is read when the delayed run fires, so the search uses the latest text, not
        // the text that scheduled it.
        String query = owner.search.getQuery().toString();
        baseItemSelectDialog.onSearch(query);
    }
}
