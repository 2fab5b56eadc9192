/*
 * Tests the sticker side of EditActivity: text stickers made on AddtextActivity (request 2), clip
 * art chosen on SmileyActivity (request 3), and selecting, dragging, fading and deleting a
 * sticker. It also tests saving the composed picture. use builds the child screen from the
 * recorded request, lets a lambda act on it and feeds its result back. addClipArt always picks the
 * same item and returns the sticker added last.
 */
package zenririo.frame.ramadanmubarak;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.*;
import android.widget.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.Consumer;

import zenririo.frame.ramadanmubarak.StickUtils.ClipArt;
import zenririo.frame.ramadanmubarak.activity.*;

public class StickerTest extends EditorTestBase {

    /**
     * The colour the picked clip art shows, both in the sticker's bitmap and in the saved picture.
     */
    private static final int ORANGE = Color.rgb(251, 140, 0);

    // Opens the screen that the button starts, lets the user act there, and hands its result back.
    private static <T extends Activity> void use(EditActivity editor, View button, Class<T> screen, int requestCode, Consumer<T> user) {
        button.performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        // Built from the request intent, so the child screen sees the extras the editor sent.
        T activity = Robolectric.buildActivity(screen, request.intent).setup().get();
        user.accept(activity);
        // Code and intent are passed on as the screen left them, including a cancel with a null
        // intent after a back press.
        shadowOf(editor).receiveResult(request.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
    }

    private static ClipArt addClipArt(EditActivity editor) {
        use(editor, editor.stickerButton, SmileyActivity.class, 3, screen -> {
            // The content root's first child holds the categories, and its first child is the list
            // of 16 rows; the second child of row 3 is the item tapped.
            ViewGroup categories = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
            ViewGroup list = (ViewGroup) categories.getChildAt(0);
            assertEquals(16, list.getChildCount());
            ((ViewGroup) list.getChildAt(3)).getChildAt(1).performClick();
            // The tap alone sets the screen's result, with CATAGORY_NAME "2".
            assertEquals("2", shadowOf(screen).getResultIntent().getStringExtra("CATAGORY_NAME"));
        });
        // The newest sticker is taken to be the last child of stickerLayout.
        return (ClipArt) editor.stickerLayout.getChildAt(editor.stickerLayout.getChildCount() - 1);
    }

    @Test
    public void textScreenAddsACentredTextStickerAndBackAddsNothing() throws Exception {
        EditActivity editor = openEditor(Color.RED);
        // Back on the text screen cancels, so no sticker appears.
        use(editor, editor.textButton, AddtextActivity.class, 2, Activity::onBackPressed);
        assertEquals(0, editor.stickerLayout.getChildCount());
        use(editor, editor.textButton, AddtextActivity.class, 2, screen -> {
            ((TextView) screen.findViewById(R.id.edit_text)).setText("Eid");
            ((Spinner) screen.findViewById(R.id.spinner_color)).setSelection(2);
            ((Spinner) screen.findViewById(R.id.spinner_font)).setSelection(1);
            ((CheckBox) screen.findViewById(R.id.chk_shader)).setChecked(true);
            screen.findViewById(R.id.btn_done).performClick();
        });
        ViewGroup sticker = (ViewGroup) editor.stickerLayout.getChildAt(0);
        TextView text = (TextView) sticker.getChildAt(0);
        assertEquals("Eid", text.getText().toString());
        // Colour position 2 shows as red, font position 1 gives a non-default typeface, and the
        // shader box puts a LinearGradient on the text paint.
        assertEquals(Color.RED, text.getCurrentTextColor());
        assertNotSame(Typeface.DEFAULT, text.getTypeface());
        assertTrue(text.getPaint().getShader() instanceof LinearGradient);
        // Idling lets the sticker be laid out before its position is read.
        idle();
        // Left plus right equal to the parent's width means the sticker is centred: a 200 px
        // sticker in a 1000 px layout sits from 400 to 600, and 400 + 600 = 1000.
        assertEquals(sticker.getLeft() + sticker.getRight(), editor.stickerLayout.getWidth());
    }

    @Test
    public void clipArtScreenAddsTheTappedImageAndBackAddsNothing() throws Exception {
        EditActivity editor = openEditor(Color.RED);
        use(editor, editor.stickerButton, SmileyActivity.class, 3, Activity::onBackPressed);
        assertEquals(0, editor.stickerLayout.getChildCount());
        ImageView image = (ImageView) addClipArt(editor).getChildAt(0);
        assertEquals(ORANGE, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(48, 48));
    }

    @Test
    public void stickerTapShowsControlsDragMovesAndDeleteRemoves() throws Exception {
        EditActivity editor = openEditor(Color.RED);
        ClipArt sticker = addClipArt(editor);
        View delete = sticker.getChildAt(1);
        // The delete control stays hidden until the sticker is selected.
        assertEquals(View.GONE, delete.getVisibility());
        tap(sticker, MotionEvent.ACTION_DOWN, 10);
        // Down at x 10, then move to x 40: the sticker moves by 40 - 10 = 30, and the touch also
        // selects it.
        tap(sticker, MotionEvent.ACTION_MOVE, 40);
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertEquals(30, sticker.getTranslationX(), 0.01f);
        // With a sticker selected, the seek bar fades the sticker: 50 gives 0.5.
        editor.opacitySeekBar.setProgress(50);
        assertEquals(0.5f, sticker.getAlpha(), 0.01f);
        // Clicking a photo layer deselects the sticker, hiding its delete control and clearing its
        // image's background.
        editor.editLayout.getChildAt(0).performClick();
        assertEquals(View.GONE, delete.getVisibility());
        assertNull(sticker.getChildAt(0).getBackground());
        // A reselected sticker can be deleted, which removes it from stickerLayout.
        sticker.performClick();
        delete.performClick();
        assertEquals(0, editor.stickerLayout.getChildCount());
    }

    @Test
    public void saveWritesThePictureAsSeenAndCancelWritesNothing() throws Exception {
        EditActivity editor = openEditor(Color.RED);
        // The clip art is still selected when the save starts.
        addClipArt(editor).performClick();
        File folder = editor.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        editor.confirmButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog is not cancelable, so it closes only through its buttons.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Save", ((TextView) dialog.findViewById(R.id.txt_titleAlert)).getText().toString());
        // Cancel closes the dialog and writes no file.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(0, folder.list().length);
        editor.confirmButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The toast names the folder the picture went to.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(folder.getPath()));
        Bitmap picture = BitmapFactory.decodeFile(folder.listFiles()[0].getPath());
        int middle = picture.getHeight() / 2;
        // The saved picture matches the screen: a fixed colour at the left edge, the red photo at
        // (40, 40), and the clip art's orange at the centre and 47 px left of it.
        assertEquals(Color.rgb(212, 175, 55), picture.getPixel(2, middle));
        assertEquals(Color.RED, picture.getPixel(40, 40));
        assertEquals(ORANGE, picture.getPixel(picture.getWidth() / 2, middle));
        assertEquals(ORANGE, picture.getPixel(picture.getWidth() / 2 - 47, middle));
    }
}
