/*
 * Turns a path into an absolute one, resolving a relative path against the current user directory.
 */
package zenririo.frame.ramadanmubarak.MitUtils;

import android.content.Context;

import java.io.File;

public class FilePathResolver {

    public static String resolvePath(Context context, String path) {
        return new File(path).getAbsolutePath();
    }
}
