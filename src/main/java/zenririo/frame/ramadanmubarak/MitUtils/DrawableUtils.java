/*
 * Looks up a drawable resource through the given context, using Context.getDrawable and that
 * context's theme.
 */
package zenririo.frame.ramadanmubarak.MitUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class DrawableUtils {

    public static Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
