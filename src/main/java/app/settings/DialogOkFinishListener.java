/*
 * Dialog button handler that finishes the host's Activity for whichever button it is set on,
 * ignoring the dialog and the button index.
 */
package app.settings;

import android.content.DialogInterface;

public class DialogOkFinishListener implements DialogInterface.OnClickListener {
    public final ActivityHolder host;

    public DialogOkFinishListener(ActivityHolder host) {
        super();
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.host.activity.finish();
    }
}
