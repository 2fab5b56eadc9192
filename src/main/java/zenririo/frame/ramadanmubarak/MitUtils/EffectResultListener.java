package zenririo.frame.ramadanmubarak.MitUtils;

import android.graphics.Bitmap;

import zenririo.frame.ramadanmubarak.activity.EditActivity;

/**
 * Makes the photo with its effect the selected layer's source, and cuts it into the layer's
 * shape, so later shape changes keep the effect.
 */
public class EffectResultListener {

    private final EditActivity activity;

    public EffectResultListener(EditActivity activity) {
        this.activity = activity;
    }

    public void onEffectResult(Bitmap effected) {
        ShapeLayerData layer = LayerRegistry.findLayer(activity.getSelectedPosition());
        Bitmap masked = EditActivity.applyShapeMask(activity, layer.getShapeIndex(), effected);
        layer.getImageView().setImageBitmap(masked);
        layer.setSourceBitmap(effected);
        layer.setMaskedBitmap(masked);
    }
}
