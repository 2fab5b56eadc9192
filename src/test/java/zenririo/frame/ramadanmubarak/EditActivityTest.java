/*
 * Drives EditActivity through a user's steps and checks its public views and fields, the toasts it
 * shows and the static LayerRegistry. Loading runs on the paused background executor from
 * EditorTestBase, so each test calls background.runAll() and then idle() before it reads loaded
 * state. New photos only arrive through pickAndCrop, which passes through the real crop screen.
 * Shape 1, effect row 3 and frame row 2 are fixed picks, so the tests depend on the order of those
 * lists.
 */
package zenririo.frame.ramadanmubarak;

import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import zenririo.frame.ramadanmubarak.MitUtils.*;
import zenririo.frame.ramadanmubarak.ShapeUtils.ShapeView;
import zenririo.frame.ramadanmubarak.activity.EditActivity;

public class EditActivityTest extends EditorTestBase {

    @Test
    public void opensWithThePhotoCutIntoShapeZeroUnderTheFirstFrame() throws Exception {
        Intent intent = new Intent().putExtra("FINAL_URI", Uri.fromFile(photo(Color.RED)).toString());
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        // Checked before runAll: the paused executor still holds the loading task, so the progress
        // dialog must still be up.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        background.runAll();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // assertSame checks identity: the frame view shows the very bitmap stored in frames at
        // index 0.
        assertSame(editor.frames.get(0), ((BitmapDrawable) editor.frameImageView.getDrawable()).getBitmap());
        ShapeView layer = (ShapeView) editor.editLayout.getChildAt(0);
        // The red photo keeps its corner pixel under shape 0, unlike under shape 1 in
        // shapeAndEffectRecutTheSelectedLayer.
        assertEquals(Color.RED, cut(layer).getPixel(0, 0));
        assertEquals(layer.getId(), LayerRegistry.layers.get(0).getLayerId());
        // Three frames, plus one row per entry of the shape-mask table and of the effect table.
        assertEquals(3, editor.frameRecycler.getAdapter().getItemCount());
        assertEquals(ResourceIds.shapeMasks.length, editor.shapeRecycler.getAdapter().getItemCount());
        assertEquals(EffectType.effects.length, editor.effectRecycler.getAdapter().getItemCount());
    }

    @Test
    public void missingPhotoShowsTheErrorAndNoPhotoOpensAnEmptyEditor() {
        // No file exists at this Uri, so loading fails and the editor shows a toast instead of a
        // layer. The second editor gets no FINAL_URI at all and starts with no layers.
        openEditor(new Intent().putExtra("FINAL_URI", "file:///missing.jpg"));
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertEquals(0, openEditor(new Intent()).editLayout.getChildCount());
    }

    @Test
    public void addsPhotosUpToThreeAndShowsCropErrors() throws Exception {
        EditActivity editor = editorWithTwoPhotos();
        editor.addButton.performClick();
        // A missing file leaves the crop screen without a bitmap, so its crop button returns code
        // 204; the editor answers with the toast and adds no layer.
        pickAndCrop(editor, new File("/missing.png"));
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        editor.addButton.performClick();
        pickAndCrop(editor, photo(Color.GREEN));
        // The failed crop added nothing, so green is the third layer in both the layout and the
        // registry.
        assertEquals(3, editor.editLayout.getChildCount());
        assertEquals(3, LayerRegistry.layers.size());
        // A fourth add is refused with a toast.
        editor.addButton.performClick();
        assertEquals("Sorry, you can't add more than 3 photos", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapSelectsALayerAndTheEmptyAreaClearsIt() throws Exception {
        EditActivity editor = editorWithTwoPhotos();
        ShapeView first = (ShapeView) editor.editLayout.getChildAt(0);
        ShapeView second = (ShapeView) editor.editLayout.getChildAt(1);
        // Touches each layer at x 0 in turn; the second touch must move the selection rather than
        // add to it.
        tap(first, MotionEvent.ACTION_DOWN, 0);
        tap(second, MotionEvent.ACTION_DOWN, 0);
        assertTrue(editor.imageSelected);
        // getSelectedPosition answers with the selected view's id, not its child index.
        assertEquals(second.getId(), editor.getSelectedPosition());
        // A background marks the selection, and only the selected layer has one.
        assertNull(first.getBackground());
        assertNotNull(second.getBackground());
        assertEquals(View.VISIBLE, editor.opacityShapeLayout.getVisibility());
        assertEquals(View.VISIBLE, editor.navigationMenu.getVisibility());
        // A click on the empty edit area clears the selection, hides the opacity panel and resets
        // the position to -1.
        editor.editLayout.performClick();
        assertNull(second.getBackground());
        assertEquals(View.GONE, editor.opacityShapeLayout.getVisibility());
        assertEquals(-1, editor.getSelectedPosition());
    }

    @Test
    public void shapeAndEffectRecutTheSelectedLayer() throws Exception {
        EditActivity editor = openEditor(Color.RED);
        // With one layer the shape panel is refused.
        editor.shapeButton.performClick();
        assertEquals("Please Add More Shape", ShadowToast.getTextOfLatestToast());
        editor.addButton.performClick();
        pickAndCrop(editor, photo(Color.rgb(200, 40, 40)));
        // With two layers but none selected, the refusal changes to the tap hint.
        editor.shapeButton.performClick();
        assertEquals("Please Tap to Select Image", ShadowToast.getTextOfLatestToast());
        ShapeView layer = (ShapeView) editor.editLayout.getChildAt(1);
        layer.performClick();
        chooseShape(editor, 1);
        // Shape 1 leaves the corner transparent, and the registry records the chosen index for
        // layer 1.
        assertEquals(0, Color.alpha(cut(layer).getPixel(0, 0)));
        assertEquals(1, LayerRegistry.layers.get(1).getShapeIndex());
        editor.effectButton.performClick();
        // Scrolling and idling lays the row out; findViewHolderForAdapterPosition gives null for a
        // row that is not on screen.
        editor.effectRecycler.scrollToPosition(3);
        idle();
        editor.effectRecycler.findViewHolderForAdapterPosition(3).itemView.performClick();
        editor.backEffectButton.performClick();
        assertEquals(View.GONE, editor.effectLayout.getVisibility());
        // The effect keeps the shape cut. The expected inside colour is the photo's rgb(200, 40,
        // 40) inverted channel by channel, 255 - 200 = 55 and 255 - 40 = 215, which is what the
        // fourth matrix of EffectFragment.e_2 does.
        assertEquals(0, Color.alpha(cut(layer).getPixel(0, 0)));
        assertEquals(Color.rgb(55, 215, 215), cut(layer).getPixel(30, 30));
        // Going back to shape 0 recuts with the effect still applied, so the corner now shows the
        // inverted colour, while the unselected first layer stays red.
        chooseShape(editor, 0);
        assertEquals(Color.rgb(55, 215, 215), cut(layer).getPixel(0, 0));
        assertEquals(Color.RED, cut((ShapeView) editor.editLayout.getChildAt(0)).getPixel(0, 0));
    }

    /**
     * Opens the shape panel, lets the recycler lay out, taps the child at the given index and
     * closes the panel. A child index equals the adapter position only while the list sits at its
     * start.
     */
    private static void chooseShape(EditActivity editor, int shape) {
        editor.shapeButton.performClick();
        idle();
        editor.shapeRecycler.getChildAt(shape).performClick();
        editor.backShapeButton.performClick();
        assertEquals(View.GONE, editor.shapeLayout.getVisibility());
        assertEquals(View.VISIBLE, editor.navigationMenu.getVisibility());
    }

    @Test
    public void opacitySetsOnlyTheSelectedLayer() throws Exception {
        EditActivity editor = editorWithTwoPhotos();
        ShapeView first = (ShapeView) editor.editLayout.getChildAt(0);
        ShapeView second = (ShapeView) editor.editLayout.getChildAt(1);
        // Each seek bar change goes to whichever layer is selected at that moment, so the first
        // value stays on the second layer after the selection switches.
        second.performClick();
        editor.opacitySeekBar.setProgress(40);
        first.performClick();
        editor.opacitySeekBar.setProgress(70);
        // Progress maps to alpha divided by 100: 40 gives 0.4.
        assertEquals(0.4f, second.getImageView().getAlpha(), 0.01f);
        assertEquals(0.7f, first.getImageView().getAlpha(), 0.01f);
    }

    @Test
    public void frameRowShowsThatFrame() throws Exception {
        EditActivity editor = openEditor(Color.RED);
        editor.frameButton.performClick();
        idle();
        // The list is unscrolled, so child 2 is the third frame.
        editor.frameRecycler.getChildAt(2).performClick();
        assertSame(editor.frames.get(2), ((BitmapDrawable) editor.frameImageView.getDrawable()).getBitmap());
        editor.backFrameButton.performClick();
        assertEquals(View.GONE, editor.frameLayout.getVisibility());
        assertEquals(View.VISIBLE, editor.navigationMenu.getVisibility());
    }

    @Test
    public void resumeWithRateUsScrollsFramesBackAndLeavingEmptiesTheRegistry() throws Exception {
        ActivityController<EditActivity> controller = Robolectric.buildActivity(EditActivity.class,
                new Intent().putExtra("FINAL_URI", Uri.fromFile(photo(Color.RED)).toString())).setup();
        background.runAll();
        EditActivity editor = controller.get();
        // commit() writes at once, so the flag is already stored when onResume reads it.
        PreferenceManager.getDefaultSharedPreferences(editor).edit().putBoolean("rateus_status", true).commit();
        editor.frameButton.performClick();
        editor.frameRecycler.scrollToPosition(2);
        idle();
        LinearLayoutManager frames = (LinearLayoutManager) editor.frameRecycler.getLayoutManager();
        // Scrolling to the last of three rows leaves row 1 as the first fully visible one, so
        // reading 0 after resume shows the list was moved back.
        assertEquals(1, frames.findFirstCompletelyVisibleItemPosition());
        controller.pause().resume();
        idle();
        assertEquals(0, frames.findFirstCompletelyVisibleItemPosition());
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        // destroy runs before tearDown's clear, so an empty registry here shows that leaving the
        // editor emptied it.
        controller.destroy();
        assertTrue(LayerRegistry.layers.isEmpty());
    }
}
