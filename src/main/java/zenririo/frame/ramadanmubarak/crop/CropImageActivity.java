/*
 * Loads the photo named by the launching intent into a CropImageView. When the crop button is
 * tapped, it saves the boxed region as a JPEG in the app cache and returns that file's Uri to the
 * caller. onCreate must run first, because it sets the guidelines, aspect flag and bitmap that
 * onClick's getCroppedImage reads. The screen closes after a single tap, whatever the outcome.
 */
package zenririo.frame.ramadanmubarak.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import zenririo.frame.ramadanmubarak.R;

public class CropImageActivity extends Activity implements View.OnClickListener {

    private CropImageView cropImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image_activity);
        cropImageView = findViewById(R.id.cropImageView);
        findViewById(R.id.btn_crop).setOnClickListener(this);
        Intent intent = getIntent();
        // getSerializableExtra gives null when the caller set no guidelines, and null draws no
        // grid because onDraw only compares against ON.
        cropImageView.setGuidelines((CropImageView.Guidelines) intent.getSerializableExtra(CropImage.EXTRA_GUIDELINES));
        cropImageView.setFixAspectRatio(intent.getBooleanExtra(CropImage.EXTRA_FIX_ASPECT_RATIO, false));
        // A missing file makes openInputStream throw, and an undecodable one makes decodeStream
        // return null; either way the view keeps no bitmap.
        try (InputStream in = getContentResolver().openInputStream(intent.getParcelableExtra(CropImage.EXTRA_SOURCE))) {
            cropImageView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            // Without a photo, the crop button answers with the error result.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // The millisecond timestamp gives each crop its own cache file, so a Uri returned earlier
        // still points at its own image.
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            cropImageView.getCroppedImage().compress(Bitmap.CompressFormat.JPEG, 95, out);
            setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT, Uri.fromFile(file)));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // The caught RuntimeException includes the NullPointerException that getCroppedImage
            // raises on an empty view; the caller then gets code 204 and no data intent.
            setResult(204);
        }
        // finish runs on both paths, so the caller always receives exactly one result from each
        // crop screen.
        finish();
    }
}
