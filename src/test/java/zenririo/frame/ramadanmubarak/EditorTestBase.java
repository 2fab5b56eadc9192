/*
 * Shared setup and helpers for the Robolectric editor tests. setUp sends every AsyncTask to a
 * paused executor kept in background, so each test decides when loading runs. openEditor then runs
 * that work and drains the main looper. tearDown empties the static LayerRegistry so layers never
 * carry over from one test into the next. photo makes 60x60 single-colour PNGs, and pickAndCrop
 * carries such a file through the gallery result, the real crop screen and back.
 */
package zenririo.frame.ramadanmubarak;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import zenririo.frame.ramadanmubarak.MitUtils.LayerRegistry;
import zenririo.frame.ramadanmubarak.ShapeUtils.ShapeView;
import zenririo.frame.ramadanmubarak.activity.EditActivity;
import zenririo.frame.ramadanmubarak.crop.CropImageActivity;

/** Runs the app's screens as a user would: photos are files picked in the gallery and cropped. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class EditorTestBase {

    /**
     * Replaced before each test; tasks queued on it run only on runAll().
     */
    protected PausedExecutorService background;

    @Before
    public void setUp() {
        // The executor is kept as well as installed, so subclasses can release its tasks when they
        // choose.
        ShadowPausedAsyncTask.overrideExecutor(background = new PausedExecutorService());
        // Grants both storage permissions to the application, so any check the app makes for them
        // passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
    }

    @After
    public void tearDown() {
        LayerRegistry.layers.clear();
    }

    protected static File photo(int color) throws Exception {
        // createTempFile gives each call a unique name, so several photos in one test never
        // overwrite each other.
        File file = File.createTempFile("photo", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so tests can assert exact pixel colours; JPEG compression would
            // shift them.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    protected static void idle() {
        // Running everything due within one simulated second also delivers messages posted with
        // short delays, not only those due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    protected static void tap(View view, int action, float x) {
        // Down time and event time are 0, y is 0 and there is no meta state; callers vary only the
        // action and x.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 0, 0));
    }

    protected static Bitmap cut(ShapeView layer) {
        // Assumes the layer's image view holds a BitmapDrawable; anything else fails with
        // ClassCastException.
        return ((BitmapDrawable) layer.getImageView().getDrawable()).getBitmap();
    }

    protected EditActivity openEditor(Intent intent) {
        // setup() takes the activity through create, start and resume. runAll() then runs the
        // loading it queued, and idle() delivers the results on the main thread, so the order
        // matters.
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        background.runAll();
        idle();
        return editor;
    }

    protected EditActivity openEditor(int color) throws Exception {
        return openEditor(new Intent().putExtra("FINAL_URI", Uri.fromFile(photo(color)).toString()));
    }

    /**
     * The red photo becomes layer 0 and the blue one, added through pick and crop, becomes layer
     * 1.
     */
    protected EditActivity editorWithTwoPhotos() throws Exception {
        EditActivity editor = openEditor(Color.RED);
        editor.addButton.performClick();
        pickAndCrop(editor, photo(Color.BLUE));
        return editor;
    }

    // Answers the gallery pick that the activity started, then crops on the crop screen it opens.
    protected void pickAndCrop(Activity activity, File photo) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The gallery pick uses request code 1 and the crop screen 203; each check fails if the
        // activity started anything else first.
        assertEquals(1, pick.requestCode);
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        // Robolectric only records started activities, so the crop screen is built from the
        // recorded intent, which carries the source Uri and options.
        CropImageActivity cropScreen = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        cropScreen.findViewById(R.id.btn_crop).performClick();
        // Whatever the crop screen set, RESULT_OK with the file Uri or 204 with no data, goes back
        // unchanged.
        shadow.receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
    }
}
