/*
 * Chains three steps: storage permission, the system image picker, then the cropper. It passes the
 * cropped image's Uri to EditActivity as a string under FINAL_URI. A refusal or cancel at any step
 * finishes this activity.
 */
package zenririo.frame.ramadanmubarak.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import zenririo.frame.ramadanmubarak.crop.CropImage;
import zenririo.frame.ramadanmubarak.crop.CropImageView;

/** The launcher: gets the first photo as the editor's Add does, and opens the editor with it. */
public class MainActivity extends RuntimePermissionsActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the permissions are already held, onPermissionGranted runs immediately from within
        // this call.
        requestStoragePermission();
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        photoPickerIntent.setType("image/*");
        // Request code 1 identifies the picker's answer in onActivityResult.
        startActivityForResult(photoPickerIntent, 1);
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Checked first, so a cancelled picker or cropper ends the activity whatever its request
        // code.
        if (resultCode != RESULT_OK) {
            finish();
        } else if (requestCode == 1) {
            // The guidelines and fixed aspect ratio travel to the cropper as extras, and
            // CropImage.start answers under request code 203.
            CropImage.builder(intent.getData()).setGuidelines(CropImageView.Guidelines.ON).setFixAspectRatio(true).start(this);
        } else if (requestCode == 203) {
            // The cropped Uri travels as a string extra, and finishing afterwards keeps this
            // screen off the back stack.
            startActivity(new Intent(this, EditActivity.class).putExtra("FINAL_URI", CropImage.getActivityResult(intent).getUri().toString()));
            finish();
        }
    }
}
