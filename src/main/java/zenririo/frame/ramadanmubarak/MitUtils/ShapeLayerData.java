/*
 * A mutable record for one photo layer that ties its ImageView and id to three bitmaps and to the
 * index of the shape it is cut to.
 */
package zenririo.frame.ramadanmubarak.MitUtils;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class ShapeLayerData {

    private ImageView imageView;

    /**
     * LayerRegistry.findLayer matches this against the editor's selected position, which
     * ShapeClickListener takes from the layer view's id.
     */
    private int layerId;

    /**
     * The photo as first set; EditActivityEffectListener reads it as the starting point of every
     * effect.
     */
    private Bitmap originalBitmap;

    /**
     * The masked bitmap that was last put into the image view by an effect or a shape change.
     */
    private Bitmap maskedBitmap;

    /**
     * Position of the applied shape; ShapeRowClickListener updates it only after masking succeeds.
     */
    private int shapeIndex;

    /**
     * The unmasked photo including any effect; shape changes in ShapeRowClickListener re-mask from
     * this bitmap.
     */
    private Bitmap sourceBitmap;

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public int getLayerId() {
        return layerId;
    }

    public void setLayerId(int layerId) {
        this.layerId = layerId;
    }

    public Bitmap getOriginalBitmap() {
        return originalBitmap;
    }

    public void setOriginalBitmap(Bitmap originalBitmap) {
        this.originalBitmap = originalBitmap;
    }

    public void setMaskedBitmap(Bitmap maskedBitmap) {
        this.maskedBitmap = maskedBitmap;
    }

    public int getShapeIndex() {
        return shapeIndex;
    }

    public void setShapeIndex(int shapeIndex) {
        this.shapeIndex = shapeIndex;
    }

    public Bitmap getSourceBitmap() {
        return sourceBitmap;
    }

    public void setSourceBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
    }
}
