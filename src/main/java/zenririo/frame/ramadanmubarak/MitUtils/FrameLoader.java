/*
 * Decodes every file under the frames asset folder into a list of bitmaps, in the order that the
 * asset manager lists them.
 */
package zenririo.frame.ramadanmubarak.MitUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.NoSuchPaddingException;

/** Loads the frames, plain images in assets/frames, and declares the exceptions that EditActivity catches. */
public class FrameLoader {

    public static ArrayList<Bitmap> loadFrames(Context context) throws IOException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException {
        ArrayList<Bitmap> frames = new ArrayList<>();
        // list returns bare names rather than paths, which is why the frames/ prefix is added when
        // opening; an empty folder gives an empty list.
        String[] names = context.getAssets().list("frames");
        for (String name : names) {
            // Each stream is closed after its decode, even if decoding throws.
            try (InputStream in = context.getAssets().open("frames/" + name)) {
                // decodeStream returns null for data it cannot decode, and that null is added as
                // it is, so list positions stay aligned with the file names.
                frames.add(BitmapFactory.decodeStream(in));
            }
        }
        return frames;
    }
}
