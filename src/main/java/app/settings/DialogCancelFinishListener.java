/*
 * Finishes the host's Activity when the dialog it listens to is cancelled, closing the screen
 * behind it.
 */
package app.settings;

import android.content.DialogInterface;

public class DialogCancelFinishListener implements DialogInterface.OnCancelListener {
    public final ActivityHolder host;

    public DialogCancelFinishListener(ActivityHolder host) {
        super();
        this.host = host;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        host.activity.finish();
    }
}
