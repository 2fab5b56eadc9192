/*
 * Builds the intent that starts CropImageActivity and unpacks the crop result. Options go into
 * that intent as extras under package-private keys, so only classes in this package use them.
 * start always uses request code 203, which is the code MainActivity checks for.
 */
package zenririo.frame.ramadanmubarak.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {

    /**
     * Package-private keys, readable and writable only by classes in this package.
     */
    static final String EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";

    static final String EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

    static final String EXTRA_GUIDELINES = "CROP_IMAGE_EXTRA_GUIDELINES";

    static final String EXTRA_FIX_ASPECT_RATIO = "CROP_IMAGE_EXTRA_FIX_ASPECT_RATIO";

    public static ActivityBuilder builder(Uri uri) {
        return new ActivityBuilder(uri);
    }

    // A cancelled crop returns no intent.
    public static CropImageView.CropResult getActivityResult(Intent data) {
        // Otherwise it wraps the parcelable stored under EXTRA_RESULT.
        return data == null ? null : new CropImageView.CropResult(data.getParcelableExtra(EXTRA_RESULT));
    }

    public static final class ActivityBuilder {
        /**
         * Each builder owns one intent, which the setters fill and start sends.
         */
        private final Intent intent = new Intent();

        /**
         * Package-private, so callers outside the package go through CropImage.builder.
         */
        ActivityBuilder(Uri source) {
            intent.putExtra(EXTRA_SOURCE, source);
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            intent.putExtra(EXTRA_GUIDELINES, guidelines);
            return this;
        }

        public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
            intent.putExtra(EXTRA_FIX_ASPECT_RATIO, fixAspectRatio);
            return this;
        }

        public void start(Activity activity) {
            // setClass targets CropImageActivity in this app, and the fixed request code 203 is
            // the one that MainActivity.onActivityResult matches.
            activity.startActivityForResult(intent.setClass(activity, CropImageActivity.class), 203);
        }
    }
}
