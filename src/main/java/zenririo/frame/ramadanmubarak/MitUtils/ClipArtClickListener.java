/*
 * Handles clicks on clip art exactly as text sticker clicks are handled, inheriting every step
 * unchanged.
 */
package zenririo.frame.ramadanmubarak.MitUtils;

import zenririo.frame.ramadanmubarak.activity.EditActivity;

public class ClipArtClickListener extends TextStickerClickListener {

    public ClipArtClickListener(EditActivity activity) {
        super(activity);
    }
}
