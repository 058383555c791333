/*
 * Handles a tap on a label row by opening a dialog with the item's current label and the cursor at
 * its end. The dialog's Cancel button just closes it. Its OK button goes to
 * LabelSaveClickListener, together with the item's component name and this row's holder.
 */
package app.settings;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.dornerio.launcher.views.LabelChangeActivity;

import iphone.ios.launcher_ios_iphone_pro.R;

import app.launcher.core.model.IconItem;

public class LabelEditClickListener implements View.OnClickListener {

    public final LabelAdapter adapter;
    public final LabelAdapter.LabelViewHolder holder;
    public final IconItem item;

    public LabelEditClickListener(LabelAdapter adapter, LabelAdapter.LabelViewHolder holder, IconItem item) {
        this.adapter = adapter; this.holder = holder; this.item = item;
    }

    @Override
    public void onClick(View v) {
        LabelChangeActivity activity = adapter.activity;
        // Both values are read when the row is tapped, so the save uses the component name of the
        // item bound when this listener was made.
        String componentName = item.componentName;
        String label = item.label;
        // Any exception while building or showing the dialog is caught and printed here, so a
        // failed tap shows nothing. A missing label opens the dialog with an empty text.
        try {
            Dialog dialog = new Dialog(activity);
            dialog.setContentView(R.layout.dialog_change_label);
            EditText text = dialog.findViewById(R.id.ed_label);
            text.setText(label);
            // Puts the cursor after the last character, so typing appends to the existing label.
            text.setSelection(text.length());
            dialog.findViewById(R.id.bt_cancel).setOnClickListener(new DialogCancelClickListener(activity, dialog));
            dialog.findViewById(R.id.bt_ok).setOnClickListener(
                    new LabelSaveClickListener(activity, text, componentName, holder, dialog));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
