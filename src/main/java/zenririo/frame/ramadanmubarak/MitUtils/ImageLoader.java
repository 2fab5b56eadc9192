/*
 * A small fluent loader: chain with, load and optionally centerCrop, then call into to apply the
 * scale type and the resource to an ImageView.
 */
package zenririo.frame.ramadanmubarak.MitUtils;

import android.content.Context;
import android.widget.ImageView;

public class ImageLoader {

    /**
     * into uses whatever id was last passed to load.
     */
    private int resId;

    /**
     * Stays FIT_CENTER unless centerCrop is called.
     */
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    /**
     * Each call returns a fresh loader, so settings never carry over from one chain to the next.
     */
    public static ImageLoader with(Context context) {
        return new ImageLoader();
    }

    public ImageLoader load(int resId) {
        this.resId = resId;
        return this;
    }

    public ImageLoader centerCrop() {
        scaleType = ImageView.ScaleType.CENTER_CROP;
        return this;
    }

    public void into(ImageView imageView) {
        imageView.setScaleType(scaleType);
        imageView.setImageResource(resId);
    }
}
