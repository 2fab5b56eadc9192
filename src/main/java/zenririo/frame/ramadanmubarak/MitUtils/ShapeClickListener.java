/*
 * Selects a tapped photo layer. It refreshes the editor's selections, marks that a photo is
 * selected, records the view's id as the selected position and highlights the view.
 */
package zenririo.frame.ramadanmubarak.MitUtils;

import android.view.View;

import zenririo.frame.ramadanmubarak.ShapeUtils.ShapeView;
import zenririo.frame.ramadanmubarak.activity.EditActivity;

public class ShapeClickListener implements View.OnClickListener {

    private final EditActivity activity;

    public ShapeClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EditActivity.startRefreshSelections(activity);
        activity.imageSelected = true;
        // The view's id doubles as the layer id that LayerRegistry.findLayer matches against.
        activity.setSelectedPosition(view.getId());
        ((ShapeView) view).select();
    }
}
