/*
 * Supplies the bitmap that effects start from, which is the photo stored as original on whichever
 * layer the editor has selected.
 */
package zenririo.frame.ramadanmubarak.MitUtils;

import android.graphics.Bitmap;

import zenririo.frame.ramadanmubarak.activity.EditActivity;

/** Gives effects the selected layer's photo as it was picked, so that effects never stack. */
public class EditActivityEffectListener {

    private final EditActivity activity;

    public EditActivityEffectListener(EditActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns null when no registered layer has the selected id; EffectAdapter then ignores the
     * tap.
     */
    public Bitmap getEffectSource() {
        ShapeLayerData layer = LayerRegistry.findLayer(activity.getSelectedPosition());
        return layer == null ? null : layer.getOriginalBitmap();
    }
}
