/*
 * Wraps the platform AlertDialog.Builder in a nested subclass that passes a context and theme
 * resource id straight through.
 */
package zenririo.frame.ramadanmubarak.MitUtils;

import android.app.AlertDialog;
import android.content.Context;

public class AlertDialogHelper {

    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context, int themeResId) {
            super(context, themeResId);
        }
    }
}
