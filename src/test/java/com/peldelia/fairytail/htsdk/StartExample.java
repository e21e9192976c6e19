// The start: Robolectric launches the app through its manifest (FTApplication, then the launcher activity), and this
// plays the game's Unity scripts' part, calling each of FLMainActivity's static calls once. Run by the README's
// start command, not by the test command.
package com.peldelia.fairytail.htsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartExample {
    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Application application = RuntimeEnvironment.getApplication();
        Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Class<?> activity = Class.forName(launcher.getComponent().getClassName());
        return Robolectric.buildActivity(activity.asSubclass(Activity.class), launcher).setup();
    }

    @Test
    public void run() throws Exception {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("Launched: " + launch().get().getClass().getName());
        FLMainActivity.applicationStartup("");
        FLMainActivity.authLogin("", "_OnLogin");
        FLMainActivity.authStartGame();
        FLMainActivity.playerEnterGame("0;u7;Hero;3;S3;12;1");
        FLMainActivity.onCreateRoleName("u7;Hero;3;S3;12");
        FLMainActivity.playerLevelUp("u7;Hero;3;S3;13");
        FLMainActivity.iapBuyProduct("p1;Gems;60 gems;6;CNY;3;S3;u7;Hero;order-1");
        FLMainActivity.exitDialog();
        FLMainActivity.authLoginOut();
    }
}
