/*
 * Saves an edited label by broadcasting it with the item's component name. It then shows the new
 * text in the row and cancels the dialog.
 */
package app.settings;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dornerio.launcher.views.LabelChangeActivity;

public class LabelSaveClickListener implements View.OnClickListener {
    public final LabelChangeActivity activity;
    public final EditText text;
    public final String componentName;
    public final LabelAdapter.LabelViewHolder holder;
    public final Dialog dialog;

    public LabelSaveClickListener(LabelChangeActivity activity, EditText text, String componentName,
                           LabelAdapter.LabelViewHolder holder, Dialog dialog) {
        this.activity = activity;
        this.text = text;
        this.componentName = componentName;
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The label goes out exactly as typed: an empty field sends an empty string, and nothing
        // is trimmed.
        String label = text.getText().toString();
        Intent intent = new Intent("com.dornerio.launcher3.ACTION_LABEL_CHANGED");
        intent.putExtra("EXTRA_COMPONENT_NAME", componentName);
        intent.putExtra("EXTRA_APP_LABEL", label);
        activity.sendBroadcast(intent);
        // Only the row's TextView changes here; the adapter's IconItem is not touched.
        holder.label.setText(text.getText());
        dialog.cancel();
    }
}
