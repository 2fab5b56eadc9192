/*
 * Checks the launcher flow: MainActivity asks for a gallery pick, crops the photo, starts
 * EditActivity with it in FINAL_URI and finishes. Cancelling the pick closes the launcher instead.
 */
package zenririo.frame.ramadanmubarak;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

import zenririo.frame.ramadanmubarak.MitUtils.LayerRegistry;
import zenririo.frame.ramadanmubarak.activity.EditActivity;
import zenririo.frame.ramadanmubarak.activity.MainActivity;

/** The README's start: the launcher on a photo (-Dphoto=FILE, or a made one). */
public class StartTest extends EditorTestBase {

    @Test
    public void launcherPicksCropsAndOpensTheEditorWithThePhoto() throws Exception {
        String given = System.getProperty("photo");
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        pickAndCrop(launcher, given == null ? photo(Color.RED) : new File(given));
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        // Robolectric only records the start, so the intent is replayed into a fresh editor, which
        // must show exactly one layer for the photo.
        EditActivity editor = openEditor(started);
        assertEquals(1, editor.editLayout.getChildCount());
        assertEquals(1, LayerRegistry.layers.size());
        System.out.println("Editor opened on " + started.getStringExtra("FINAL_URI"));
    }

    @Test
    public void cancelledPickClosesTheLauncher() {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The pick's own intent is answered with RESULT_CANCELED and no data.
        shadowOf(launcher).receiveResult(shadowOf(launcher).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(launcher.isFinishing());
    }
}
