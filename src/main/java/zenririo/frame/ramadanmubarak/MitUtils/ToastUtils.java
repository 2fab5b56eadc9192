/*
 * Shows short toasts from either a string resource id or literal text; the two overloads differ
 * only in the message type.
 */
package zenririo.frame.ramadanmubarak.MitUtils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, int messageId) {
        Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
