/*
 * Selects a tapped sticker: it refreshes the editor's selections, records that no photo is
 * selected, and shows the sticker's controls.
 */
package zenririo.frame.ramadanmubarak.MitUtils;

import android.view.View;

import zenririo.frame.ramadanmubarak.StickUtils.StickerView;
import zenririo.frame.ramadanmubarak.activity.EditActivity;

public class TextStickerClickListener implements View.OnClickListener {

    private final EditActivity activity;

    public TextStickerClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EditActivity.startRefreshSelections(activity);
        // Cleared so the editor can tell that a sticker, not a photo layer, is selected;
        // ShapeClickListener sets it back to true.
        activity.imageSelected = false;
        ((StickerView) view).select();
    }
}
