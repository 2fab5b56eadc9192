/*
 * A base activity that asks for runtime permissions and reports the outcome through two abstract
 * callbacks. When every permission is already held, no request is made and the outcome is reported
 * as granted. Otherwise the system dialog's answer is reduced to a single yes or no.
 */
package zenririo.frame.ramadanmubarak.activity;

import android.app.Activity;
import android.content.pm.PackageManager;

public abstract class RuntimePermissionsActivity extends Activity {

    public abstract void onPermissionGranted(int requestCode);

    public abstract void onPermissionDenied(int requestCode);

    public void requestStoragePermission() {
        // The callbacks receive request code 200 for this request.
        requestAppPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 200);
    }

    public void requestAppPermissions(String[] permissions, int requestCode) {
        for (String permission : permissions) {
            // Stops at the first missing permission and asks again for the whole list,
            // already-held permissions included; those come back granted without a prompt.
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissions, requestCode);
                return;
            }
        }
        // Reached only when every permission is held, and it calls back before
        // requestAppPermissions returns.
        onPermissionGranted(requestCode);
    }

    /**
     * Every request code arrives here, so subclasses tell requests apart by the code passed to
     * their callbacks.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result means the request was cancelled.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            // One denial makes the whole request denied; for example, results of GRANTED and
            // DENIED give false.
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            onPermissionGranted(requestCode);
        } else {
            onPermissionDenied(requestCode);
        }
    }
}
