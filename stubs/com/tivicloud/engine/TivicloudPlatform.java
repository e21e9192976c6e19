// Stand-in for the Tivicloud SDK's platform, not the SDK: it signs in local guests, answers every payment unpaid
// and logs what reaches it under the tag "Tivicloud".
package com.tivicloud.engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.tivicloud.event.handler.ExitHandler;
import com.tivicloud.manager.PaymentManager;
import com.tivicloud.manager.ToolbarManager;
import com.tivicloud.manager.UserManager;

import java.util.Arrays;

public class TivicloudPlatform {
    public interface PlatformInitCompleteCallback {
        void onPlatformInitComplete(int resultCode);
    }

    private static TivicloudPlatform instance;

    private final UserManager userManager = new UserManager();
    private final PaymentManager paymentManager = new PaymentManager();
    private final ToolbarManager toolbarManager = new ToolbarManager();

    public static void init(Activity activity, PlatformInitCompleteCallback callback) {
        instance = new TivicloudPlatform();
        log("init " + activity.getClass().getName());
        callback.onPlatformInitComplete(0);
    }

    public static TivicloudPlatform getInstance() { return instance; }

    public static void release() {
        log("release");
        instance = null;
    }

    public UserManager getUserManager() { return userManager; }

    public PaymentManager getPaymentManager() { return paymentManager; }

    public ToolbarManager getToolbarManager() { return toolbarManager; }

    public String getChannel() { return "local"; }

    public void exit(Activity activity, final ExitHandler handler) {
        log("exit dialog");
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> handler.answer(true))
                .setNegativeButton("Cancel", (dialog, which) -> handler.answer(false))
                .show();
    }

    public void onActivityPause() { log("onActivityPause"); }

    public void onActivityResume() { log("onActivityResume"); }

    public void onActivityStart() { log("onActivityStart"); }

    public void onActivityStop() { log("onActivityStop"); }

    public void onActivityRestart() { log("onActivityRestart"); }

    public void onActivityNewIntent(Intent intent) { log("onActivityNewIntent " + intent); }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult " + requestCode + " " + resultCode + " " + data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
    }

    public void onActivityBackPressed() { log("onActivityBackPressed"); }

    public void onActivityConfigurationChanged(Configuration newConfig) { log("onActivityConfigurationChanged " + newConfig); }

    private static void log(String message) { Log.i("Tivicloud", message); }
}
