/*
 * Puts an effected photo onto the selected layer. It masks the photo with the layer's current
 * shape, shows the masked result, and records both the unmasked and the masked bitmaps.
 */
package zenririo.frame.ramadanmubarak.MitUtils;

import android.graphics.Bitmap;

import zenririo.frame.ramadanmubarak.activity.EditActivity;

/** The photo with its effect becomes the layer's source, cut into its shape, so shape changes keep it. */
public class EffectResultListener {

    private final EditActivity activity;

    public EffectResultListener(EditActivity activity) {
        this.activity = activity;
    }

    public void onEffectResult(Bitmap effected) {
        // The layer is looked up again by the selected id; EffectAdapter only calls in after
        // finding a source for that same id, so a layer is expected here.
        ShapeLayerData layer = LayerRegistry.findLayer(activity.getSelectedPosition());
        Bitmap masked = EditActivity.applyShapeMask(activity, layer.getShapeIndex(), effected);
        // A null mask result returns before any update, so the layer's view and its stored bitmaps
        // all stay as they were.
        if (masked == null) {
            return;
        }
        layer.getImageView().setImageBitmap(masked);
        // The unmasked result is kept so that a later shape change in ShapeRowClickListener
        // re-masks the effected photo, while the original bitmap stays as the starting point for
        // effects.
        layer.setSourceBitmap(effected);
        layer.setMaskedBitmap(masked);
    }
}
