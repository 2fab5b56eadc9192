/*
 * Decodes the file at a Uri's path into a Bitmap; BitmapFactory.decodeFile returns null when
 * decoding fails.
 */
package zenririo.frame.ramadanmubarak.MitUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

public class BitmapDecoder {

    public static Bitmap decodeUri(Uri uri) {
        return BitmapFactory.decodeFile(uri.getPath());
    }
}
