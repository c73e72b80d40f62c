/*
 * Applies the department picked in DepartmentSelectDialog once that dialog closes, then recounts
 * edited lines and runs the window's send step whether or not a department was chosen.
 */
package com.talrilix.windows;

import android.content.DialogInterface;
import android.view.View;

import com.talrilix.R;
import com.talrilix.dialogs.DepartmentSelectDialog;

class ProcurementWindow$10 implements DialogInterface.OnDismissListener {
    final ProcurementWindow window;
    final DepartmentSelectDialog dialog;

    ProcurementWindow$10(ProcurementWindow window, DepartmentSelectDialog dialog) {
        this.window = window;
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A null selection, such as a cancelled dialog, keeps dep and the label unchanged;
        // supChanged makes the next submit reload through useExistDialog instead of resending the
        // current list.
        window.department_object = this.dialog.getSelected();
        if (window.department_object != null) {
            window.supChanged = true;
            window.list.setVisibility(View.INVISIBLE);
            window.dep = window.department_object.getCode();
            window.from_department.setText(window.department_object.getName());
            window.from_department.setBackgroundResource(R.drawable.bg_border_bottom_medium_gray);
            window.setSubmitVisible();
        }
        window.updateLines(window.currentSalesRecommendations);
        window.sendRecommendationToServer(0);
    }
}
