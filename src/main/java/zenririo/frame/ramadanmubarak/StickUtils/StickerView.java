/*
 * The base for draggable stickers. It wraps a content view with margins, an outline drawable and a
 * delete button in the corner, and the controls start hidden. select shows the outline and the
 * delete button, opens the opacity row and binds the slider to the whole sticker, while
 * setControlItemsHidden hides the outline and button again. Dragging and tap selection reuse
 * ShapeView's static helper.
 */
package zenririo.frame.ramadanmubarak.StickUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import zenririo.frame.ramadanmubarak.ShapeUtils.ShapeView;

public abstract class StickerView extends FrameLayout {

    private final View mainView;

    /**
     * One outline drawable per sticker, used as the content's background while the sticker is
     * selected.
     */
    private final GradientDrawable frame = new GradientDrawable();

    private final ImageView deleteButton;

    private final SeekBar opacitySeekBar;

    private final LinearLayout opacityLayout;

    private final PointF lastTouch = new PointF();

    public StickerView(Context context, View mainView, SeekBar opacitySeekBar, LinearLayout opacityLayout) {
        super(context);
        this.mainView = mainView;
        this.opacitySeekBar = opacitySeekBar;
        this.opacityLayout = opacityLayout;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The 24-pixel margin leaves a band around the content, partly under the 48-pixel delete
        // button in the top-left corner.
        params.setMargins(24, 24, 24, 24);
        addView(mainView, params);
        frame.setStroke(3, Color.DKGRAY);
        deleteButton = new ImageView(context);
        deleteButton.setImageResource(android.R.drawable.ic_delete);
        deleteButton.setOnClickListener(view -> {
            // Deleting hides the shared opacity row along with removing this sticker from its
            // parent.
            opacityLayout.setVisibility(GONE);
            ((ViewGroup) getParent()).removeView(this);
        });
        // Added after the content so it draws on top of it.
        addView(deleteButton, new LayoutParams(48, 48));
        // Stickers start unselected.
        setControlItemsHidden();
    }

    public void select() {
        mainView.setBackground(frame);
        deleteButton.setVisibility(VISIBLE);
        opacityLayout.setVisibility(VISIBLE);
        // Binds opacity to the whole sticker, outline and delete button included, whereas
        // ShapeView binds only its image.
        ShapeView.bindOpacity(opacitySeekBar, this);
    }

    public void setControlItemsHidden() {
        mainView.setBackground(null);
        deleteButton.setVisibility(GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Shares ShapeView's move and tap handling while keeping this sticker's own last-touch
        // point.
        return ShapeView.dragOrTap(this, event, lastTouch);
    }
}
