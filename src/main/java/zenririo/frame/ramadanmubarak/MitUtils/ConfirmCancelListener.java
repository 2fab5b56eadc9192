/*
 * Dialog button handler whose only action is dismissing the dialog it belongs to, so choosing it
 * leaves the editing state as it was.
 */
package zenririo.frame.ramadanmubarak.MitUtils;

import android.content.DialogInterface;

import zenririo.frame.ramadanmubarak.activity.EditActivity;

public class ConfirmCancelListener implements DialogInterface.OnClickListener {

    public ConfirmCancelListener(EditActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
