/*
 * A movable, selectable photo layer made of a padded frame holding one ImageView. Touches go
 * through the shared dragOrTap routine, which fires the click listener on press and moves the view
 * by the distance the finger travels. select highlights the padding and ties the shared opacity
 * slider to the image. StickerView reuses both static helpers, so changes here affect stickers
 * too.
 */
package zenririo.frame.ramadanmubarak.ShapeUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class ShapeView extends FrameLayout {

    /**
     * Created here with the given bitmap and exposed so that callers can put masked bitmaps into
     * it.
     */
    private final ImageView imageView;

    private final SeekBar opacitySeekBar;

    private final LinearLayout opacityLayout;

    /**
     * The last raw screen position seen, kept per view, so each move adds only the distance since
     * the previous event.
     */
    private final PointF lastTouch = new PointF();

    /**
     * The slider and the opacity row are shared with other layers and are rebound each time a
     * layer is selected.
     */
    public ShapeView(Context context, Bitmap bitmap, SeekBar opacitySeekBar, LinearLayout opacityLayout, LinearLayout navigationMenu,
                     LinearLayout shapeLayout, LinearLayout frameLayout, LinearLayout effectLayout) {
        super(context);
        this.opacitySeekBar = opacitySeekBar;
        this.opacityLayout = opacityLayout;
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setImageBitmap(bitmap);
        addView(imageView);
        // Six pixels of padding on every side leave a border where the selection colour shows
        // around the image.
        setPadding(6, 6, 6, 6);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void select() {
        // The colour fills the frame and shows as a border in the padding around the image.
        setBackgroundColor(0xFF29B6F6);
        opacityLayout.setVisibility(VISIBLE);
        // Opacity is bound to the inner image, not the frame, so the highlight stays at full
        // strength.
        bindOpacity(opacitySeekBar, imageView);
    }

    public void deselect() {
        // Clears only the highlight; the opacity row stays visible and the slider stays bound.
        setBackground(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return dragOrTap(this, event, lastTouch);
    }

    // A touch selects the view through its click listener, and a move drags it.
    public static boolean dragOrTap(View view, MotionEvent event, PointF lastTouch) {
        // A press fires the click listener, so a tap selects the view before any drag.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            view.performClick();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Raw coordinates are relative to the screen, so the delta is unaffected by the view
            // moving under the finger; for example, a last x of 100 and an event x of 130 move a
            // view at x 50 to 80.
            view.setX(view.getX() + event.getRawX() - lastTouch.x);
            view.setY(view.getY() + event.getRawY() - lastTouch.y);
        }
        // Updated on every event including the press, so the first move is measured from where the
        // finger went down.
        lastTouch.set(event.getRawX(), event.getRawY());
        // Always consumes the event, so parent views never receive the gesture.
        return true;
    }

    public static void bindOpacity(SeekBar seekBar, View target) {
        // Unbound first, so that setting the progress leaves the previous target alone.
        seekBar.setOnSeekBarChangeListener(null);
        // Maps the current alpha onto the slider's range, for example alpha 0.5 with a max of 100
        // gives progress 50.
        seekBar.setProgress(Math.round(target.getAlpha() * seekBar.getMax()));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Progress 25 of 100 sets alpha 0.25; changes made from code apply too, since
                // fromUser is not checked.
                target.setAlpha(progress / (float) bar.getMax());
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }
}
