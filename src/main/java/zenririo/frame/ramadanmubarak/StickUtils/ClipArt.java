/*
 * A sticker that shows one drawable and is centred in its RelativeLayout parent once added. Its
 * ImageView is built by a static helper inside the super call, because StickerView needs the
 * content view at construction.
 */
package zenririo.frame.ramadanmubarak.StickUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

public class ClipArt extends StickerView {

    public ClipArt(Context context, Drawable drawable, SeekBar opacitySeekBar, LinearLayout navigationMenu, LinearLayout opacityLayout,
                   LinearLayout shapeLayout, LinearLayout frameLayout, LinearLayout effectLayout) {
        // This constructor takes the navigation menu before the opacity row, the reverse of
        // StickerTextView's order, so callers must pass the arguments in this order.
        super(context, imageOf(context, drawable), opacitySeekBar, opacityLayout);
        // These params only take effect when the parent is a RelativeLayout, which then centres
        // the sticker.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);
    }

    /**
     * Static, so it can run inside the super call before this object exists.
     */
    private static ImageView imageOf(Context context, Drawable drawable) {
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(drawable);
        return imageView;
    }

    /**
     * Hides the outline and the delete button and leaves the opacity row as it is.
     */
    public void deselect() {
        setControlItemsHidden();
    }
}
