package zenririo.frame.ramadanmubarak.MitUtils;

import zenririo.frame.ramadanmubarak.activity.EditActivity;

/** Clip art is selected as text stickers are. */
public class ClipArtClickListener extends TextStickerClickListener {

    public ClipArtClickListener(EditActivity activity) {
        super(activity);
    }
}
