/*
 * Applies a tapped shape to the selected photo layer. It records the shape index on the editor,
 * then re-masks the layer's unmasked source with that shape and updates the view, the stored shape
 * and the stored mask. With no layer selected, only the editor's shape index changes.
 */
package zenririo.frame.ramadanmubarak.MitUtils;

import android.graphics.Bitmap;
import android.view.View;

import zenririo.frame.ramadanmubarak.activity.EditActivity;

public class ShapeRowClickListener implements View.OnClickListener {

    private final EditActivity.ShapeAdapter.ShapeViewHolder holder;

    public ShapeRowClickListener(EditActivity.ShapeAdapter adapter, EditActivity.ShapeAdapter.ShapeViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The row was inflated with the editor as its context.
        EditActivity activity = (EditActivity) holder.itemView.getContext();
        // The holder's current adapter position serves as the shape index; it is
        // RecyclerView.NO_POSITION (-1) while the data change is pending layout.
        int shape = holder.getAdapterPosition();
        activity.selectedShapeIndex = shape;
        ShapeLayerData layer = LayerRegistry.findLayer(activity.getSelectedPosition());
        if (layer != null) {
            // Masks from the source bitmap, which carries any effect, so an effect survives the
            // change of shape.
            Bitmap masked = EditActivity.applyShapeMask(activity, shape, layer.getSourceBitmap());
            // On failure nothing on the layer changes, even though the editor's selected shape
            // index has already been updated.
            if (masked == null) {
                return;
            }
            layer.getImageView().setImageBitmap(masked);
            layer.setShapeIndex(shape);
            layer.setMaskedBitmap(masked);
        }
    }
}
