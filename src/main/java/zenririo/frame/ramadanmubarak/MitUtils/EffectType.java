/*
 * Applies one of a fixed set of colour-matrix filters to a photo and returns a new bitmap, leaving
 * the input untouched.
 */
package zenririo.frame.ramadanmubarak.MitUtils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.lyrebirdstudio.lyrebirdlibrary.EffectFragment;

public class EffectType {

    /**
     * Display names, where index i is drawn with entry i of EffectFragment.e_2, so the two tables
     * must keep the same order and length.
     */
    public static final String[] effects = {"Original", "Gray", "Sepia", "Invert", "Warm"};

    public static Bitmap apply(Bitmap photo, int position) {
        // A new ARGB_8888 bitmap of the same size, so the photo passed in is never drawn on.
        Bitmap result = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // A position outside the matrix table throws ArrayIndexOutOfBoundsException.
        paint.setColorFilter(new ColorMatrixColorFilter(EffectFragment.e_2[position]));
        new Canvas(result).drawBitmap(photo, 0.0f, 0.0f, paint);
        return result;
    }
}
