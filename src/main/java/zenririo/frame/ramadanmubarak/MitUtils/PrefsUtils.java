/*
 * Reads a boolean from the app's default shared preferences and returns the default when the key
 * is absent.
 */
package zenririo.frame.ramadanmubarak.MitUtils;

import android.content.Context;
import android.preference.PreferenceManager;

public class PrefsUtils {

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }
}
