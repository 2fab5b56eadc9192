/*
 * Fits a bitmap into the view, keeps a crop box over it and turns that box back into a sub-bitmap.
 * imageRect and cropRect, both in view coordinates, are shared by every method. resetCropRect
 * recomputes both whenever the bitmap, the aspect flag or the view size changes, and onDraw paints
 * from them. onTouchEvent shifts only cropRect, and getCroppedImage scales cropRect back to bitmap
 * pixels. A bitmap set before layout shows nothing until onSizeChanged brings a width.
 */
package zenririo.frame.ramadanmubarak.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A photo under a crop box that the user drags across it: a square one with a fixed aspect ratio. */
public class CropImageView extends View {

    /**
     * ON draws lines at the thirds of the crop box; OFF and null draw none.
     */
    public enum Guidelines { OFF, ON }

    /**
     * Letterboxed area, centred in the view, where the bitmap is drawn.
     */
    private final RectF imageRect = new RectF();

    /**
     * Crop box in view coordinates; resetting and dragging both keep it inside imageRect.
     */
    private final RectF cropRect = new RectF();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Bitmap bitmap;

    private Guidelines guidelines;

    private boolean fixAspectRatio;

    /**
     * Position of the previous touch event of any kind, so the first move after a down is measured
     * from the down point.
     */
    private float lastX;

    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetCropRect();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
    }

    public void setFixAspectRatio(boolean fixAspectRatio) {
        this.fixAspectRatio = fixAspectRatio;
        resetCropRect();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        resetCropRect();
    }

    private void resetCropRect() {
        // Before the first layout getWidth() is 0 and the scale would come out as 0, so the work
        // waits for onSizeChanged.
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        // The smaller ratio keeps the whole image visible. A 60x60 bitmap in a 1080x1920 view
        // gives min(18, 32) = 18, so the image is 1080x1080 with its top at (1920 - 1080) / 2 =
        // 420.
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        float width = bitmap.getWidth() * scale;
        float height = bitmap.getHeight() * scale;
        imageRect.set((getWidth() - width) / 2, (getHeight() - height) / 2, (getWidth() + width) / 2, (getHeight() + height) / 2);
        cropRect.set(imageRect);
        if (fixAspectRatio) {
            float side = Math.min(width, height);
            // Shrinks the box to a centred square of the shorter side: for a 1080x600 image the
            // side is 600, so 240 comes off left and right and nothing off top and bottom.
            cropRect.inset((width - side) / 2, (height - side) / 2);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // A null source rectangle draws the whole bitmap, stretched into imageRect.
        canvas.drawBitmap(bitmap, null, imageRect, null);
        canvas.drawRect(cropRect, paint);
        if (guidelines == Guidelines.ON) {
            // i = 1 and 2 place one vertical and one horizontal line at one third and at two
            // thirds of the box.
            for (int i = 1; i < 3; i++) {
                float x = cropRect.left + cropRect.width() * i / 3;
                float y = cropRect.top + cropRect.height() * i / 3;
                canvas.drawLine(x, cropRect.top, x, cropRect.bottom, paint);
                canvas.drawLine(cropRect.left, y, cropRect.right, y, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // The move is clamped between the gaps to the image edges, so the box slides but never
            // leaves the image or changes size. With the box 10 px right of the image's left edge,
            // a finger move of -30 gives max(-10, min(rightGap, -30)) = -10. When the box fills
            // the image width, both gaps are 0 and dx is 0.
            float dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, event.getX() - lastX));
            float dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, event.getY() - lastY));
            cropRect.offset(dx, dy);
            invalidate();
        }
        // Recorded after every event, including down and up, so the next move starts from here.
        lastX = event.getX();
        lastY = event.getY();
        // Returning true for ACTION_DOWN as well is what makes the view receive the move events
        // that follow.
        return true;
    }

    public Bitmap getCroppedImage() {
        // One factor serves both axes because imageRect keeps the bitmap's aspect. For a 60 px
        // bitmap drawn 1080 px wide it is 1/18, so a box 540 px from the image's left edge starts
        // at bitmap x 30. The int casts truncate, so the result can be a pixel smaller than the
        // box. A null bitmap throws NullPointerException here.
        float scale = bitmap.getWidth() / imageRect.width();
        return Bitmap.createBitmap(bitmap, (int) ((cropRect.left - imageRect.left) * scale), (int) ((cropRect.top - imageRect.top) * scale),
                (int) (cropRect.width() * scale), (int) (cropRect.height() * scale));
    }

    /**
     * Holds one Uri, fixed at construction and returned unchanged by getUri.
     */
    public static class CropResult {
        private final Uri uri;

        public CropResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
