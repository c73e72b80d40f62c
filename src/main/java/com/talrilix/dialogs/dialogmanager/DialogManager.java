/*
 * Keeps named stacks of BaseDialog objects, one of them current, so groups of dialogs can be
 * hidden and re-shown together. BaseDialog.show files a dialog through addDialogToCurrentStack,
 * and BaseDialog.dismiss removes it through removeDialogFromStack. switchToStack picks the current
 * stack, and showDialogInNewTask ties a customer's code to a main menu tab and a stack of that
 * name.
 */
package com.talrilix.dialogs.dialogmanager;

import com.talrilix.mainmenu.MainMenuController;
import com.talrilix.mainmenu.ModuleListItem;
import com.talrilix.objects.Customer;

import java.util.HashMap;
import java.util.Stack;

public class DialogManager {

    static DialogManager instance;
    /**
     * Maps a stack id to its dialogs. currentDialogsStack is the entry for stackId after
     * switchToStack, and null after removeStack of the current stack.
     */
    private HashMap<String, Stack<BaseDialog>> stackTree = new HashMap<>();
    /**
     * Until the first switchToStack, stackId is null, so shown dialogs go under the null key of
     * stackTree, while this initial stack, absent from stackTree, stays empty.
     */
    private Stack<BaseDialog> currentDialogsStack = new Stack<>();
    private String stackId;
    public static final int FLAG_SINGLE_STACK = 0x04;
    /**
     * Bit masks tested in showDialogInNewTask: RETAIN also files the dialog in the caller's
     * current stack, and CONTINUE (0x08) keeps that stack current.
     */
    public static final int FLAG_RETAIN_DIALOG_IN_INITIAL_STACK = 0x01;
    public static final int FLAG_SINGLE_DIALOG_INSTANCE = 0x02;
    public static final int FLAG_CONTINUE_INITIAL_STACK = 0x08;

    public static DialogManager getDefault() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }


    public void addDialogToCurrentStack(BaseDialog dialog) {
        addDialogToStack(dialog,currentStackId());
    }

    public void addDialogToStack(BaseDialog dialog, String stackId) {
        Stack<BaseDialog> dialogStack = stackTree.get(stackId);
        if (dialogStack == null) {
            dialogStack = new Stack<>();
            stackTree.put(stackId, dialogStack);
        }
        // Dialog keeps Object's equals, so this is an identity check and re-showing a dialog adds
        // no duplicate.
        if (!dialogStack.contains(dialog)) {
            dialogStack.add(dialog);
        }
    }

    public String currentStackId() {
        return stackId;
    }

    // Hide all dialogs in current stack
    public void hideCurrentStack() {
        if (currentDialogsStack!=null) {
            for (BaseDialog baseDialog  : currentDialogsStack) {
                baseDialog.hide();
            }
        }
    }

    public void hideDialogStack(String stackId) {

    }

    public boolean isEmptyStack() {

        return currentDialogsStack == null || currentDialogsStack.isEmpty();
    }

    public void removeDialogFromStack(BaseDialog dialog) {
        if (currentDialogsStack!=null) {
            currentDialogsStack.remove(dialog);
        }
    }

    /**
     * When the removed stack is the current one, the current stack is cleared first, so each
     * dismiss() below finds removeDialogFromStack a no-op and the loop never changes the stack it
     * is iterating.
     */
    public void removeStack(String stackId) {
        Stack<BaseDialog> dialogStack = stackTree.remove(stackId);
        if (dialogStack == currentDialogsStack) {
            currentDialogsStack = null;
        }
        if (dialogStack != null && !dialogStack.isEmpty()) {
            for (BaseDialog baseDialog  : dialogStack) {
                baseDialog.dismiss();
            }
        }
    }

    /**
     * Runs bottom first, so the latest dialog ends on top; restore() does not file the dialog
     * again, so the list does not grow during the loop.
     */
    public void restoreCurrentStack() {
        if (currentDialogsStack != null) {
            for (int i = 0; i < currentDialogsStack.size(); i++) {
                currentDialogsStack.get(i).restore();
            }
        }
    }

    public void showDialog(BaseDialog dialog) {
        dialog.show();
    }

    public void showDialogInNewTask(Object context,final BaseDialog dialog, String title, int flags) {
        // Non-Customer contexts use the empty code, which then names both the tab and the stack.
        String code = "";
        if(context instanceof Customer){
            code = ((Customer) context).getCode();
        }

        ModuleListItem moduleListItem = null;
        if(!MainMenuController.getInstance().containModuleItem(code)){
            ModuleListItem listItem = new ModuleListItem(-1, title, new Runnable() {
                @Override
                public void run() {
                    //ignore
                }
            }, false);
            listItem.setOpenTab(true);
            listItem.setId(code);
            MainMenuController.getInstance().addModuleItem(listItem);
            moduleListItem = listItem;
        }

        String initialStack = currentStackId();
        if ((flags & FLAG_RETAIN_DIALOG_IN_INITIAL_STACK) != 0) {
            addDialogToStack(dialog, initialStack);
        }
        addDialogToStack(dialog, code);
        if (flags == 0 && moduleListItem != null) {
            MainMenuController.getInstance().showModuleItem(moduleListItem);
        }
        // For example, with flags 0x01, current stack A and customer C1, the dialog is filed in A
        // and C1, C1 becomes current and its tab is shown, but show is not called here; with 0x08
        // it is filed in C1 and shown at once while A stays current.
        if (initialStack != null && (flags & FLAG_CONTINUE_INITIAL_STACK) == 0) {
            switchToStack(code);
            MainMenuController.getInstance().showModuleItem(MainMenuController.getInstance().getModuleItem(code));
        }  else {
            dialog.showWithoutStack();
        }
    }

    public void showDialogStack(String stackId) {
        Stack<BaseDialog> dialogStack = stackTree.get(stackId);
        if (dialogStack != null) {
            for (int i = 0; i < dialogStack.size(); i++) {
                dialogStack.get(i).restore();
            }
        }
    }

    /**
     * Creates and registers an empty stack for a new id; hiding the old stack and restoring the
     * new one are separate calls.
     */
    public void switchToStack(String stackId) {
        this.stackId = stackId;
        currentDialogsStack = stackTree.get(stackId);
        if (currentDialogsStack == null) {
            currentDialogsStack = new Stack<>();
            stackTree.put(stackId, currentDialogsStack);
        }
    }
}
