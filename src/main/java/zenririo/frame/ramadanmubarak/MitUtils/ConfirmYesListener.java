/*
 * Saves the edited picture as a PNG when the dialog button it is attached to is pressed. It first
 * runs the editor's selection refresh, then renders the parent of the editor's layout into a
 * bitmap of the same size. It writes that bitmap into the app's external pictures directory.
 * Success and failure are both reported by toast.
 */
package zenririo.frame.ramadanmubarak.MitUtils;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import zenririo.frame.ramadanmubarak.R;
import zenririo.frame.ramadanmubarak.activity.EditActivity;

public class ConfirmYesListener implements DialogInterface.OnClickListener {

    private final EditActivity activity;

    public ConfirmYesListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Runs before drawing, so whatever the refresh changes on screen is already applied when
        // the view is rendered.
        EditActivity.startRefreshSelections(activity);
        // The parent of editLayout is rendered, not editLayout itself, so whatever that parent
        // draws around or behind the layout ends up in the saved image.
        View picture = (View) activity.editLayout.getParent();
        // The bitmap matches the parent's laid-out size in pixels, and ARGB_8888 keeps transparent
        // areas; if either size is 0, createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
        picture.draw(new Canvas(bitmap));
        // The millisecond timestamp gives each save a new name, so repeated saves only collide if
        // two fall in the same millisecond.
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "frame_" + System.currentTimeMillis() + ".png");
        // try-with-resources closes the stream on both the success and the failure path.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            ToastUtils.showToast(activity, "Saved to " + file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException ends here, whether it came from opening the file or from writing it,
            // and the user sees the generic error message.
            ToastUtils.showToast(activity, R.string.error_went_wrong);
        }
    }
}
