/*
 * View click handler that cancels the dialog it was built with. It also receives a
 * LabelChangeActivity, which it stores but does not read in onClick.
 */
package app.settings;

import android.app.Dialog;
import android.view.View;

import com.dornerio.launcher.views.LabelChangeActivity;

public class DialogCancelClickListener implements View.OnClickListener {
    public final LabelChangeActivity activity;
    public final Dialog dialog;

    public DialogCancelClickListener(LabelChangeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
