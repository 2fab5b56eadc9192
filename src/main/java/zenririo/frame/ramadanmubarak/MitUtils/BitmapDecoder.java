package zenririo.frame.ramadanmubarak.MitUtils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

public class BitmapDecoder {

    /** Decodes the image file at the uri's path; null when it is missing or no image. */
    public static Bitmap decodeUri(Uri uri) {
        return BitmapFactory.decodeFile(uri.getPath());
    }
}
