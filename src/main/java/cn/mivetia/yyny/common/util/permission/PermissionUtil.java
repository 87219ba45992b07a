/*
 * Checks runtime permissions. If any is missing, it stores the listener in a static field and
 * starts PermissionActivity from the application context to ask for the whole set. The activity's
 * result callback finishes it and reports to that stored listener. Only one request can wait at a
 * time, because a later call replaces pending.
 */
package cn.mivetia.yyny.common.util.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.mivetia.yyny.plat.blankj.ActivityUtils;

public class PermissionUtil {

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    private static OnPermissionListener pending;

    // all held: granted at once; else PermissionActivity asks
    public static void requestPermissions(Context context, String[] permissions, OnPermissionListener listener) {
        for(String permission : permissions) {
            // The first missing permission ends the loop, and the activity then asks for the full
            // array, including permissions already held. An empty array reports granted at once.
            if(context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                pending = listener;
                Intent intent = new Intent(context, PermissionActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityUtils.startActivity(intent.putExtra("permissions", permissions));
                return;
            }
        }
        listener.onPermissionGranted();
    }

    public static class PermissionActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Inside this nested class the two-argument call resolves to
            // Activity.requestPermissions, not to the outer static method. Request code 1 is never
            // checked in the result.
            requestPermissions(getIntent().getStringArrayExtra("permissions"), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // No results, as when the request is cancelled, count as denied. Otherwise every entry
            // must be granted, so {GRANTED, DENIED} gives denied.
            boolean granted = grantResults.length > 0;
            for(int result : grantResults)
                granted &= result == PackageManager.PERMISSION_GRANTED;
            finish();
            if(granted)
                pending.onPermissionGranted();
            else
                pending.onPermissionDenied();
        }
    }
}
