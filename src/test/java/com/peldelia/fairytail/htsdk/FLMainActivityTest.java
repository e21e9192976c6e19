/*
 * Robolectric tests that launch the activity through StartExample and check its behaviour by
 * reading the log lines tagged "Unity" and "Tivicloud" that ShadowLog has captured. Before each
 * test the launch method supplies a fresh controller and activity. Each test then drives lifecycle
 * callbacks, input events or the activity's static entry points, and compares the newest log
 * entries with expected strings. Helpers cut the log down to those two tags and to its tail, and
 * idle the main looper so posted dialogs exist before they are inspected.
 */
package com.peldelia.fairytail.htsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** Each of the app's jobs, run on the FLMainActivity that the manifest launches; checked by what reaches the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class FLMainActivityTest {
    /**
     * Kept so tests can drive further lifecycle steps on the same launched activity, which is the
     * controller's get().
     */
    private ActivityController<? extends Activity> controller;
    private Activity activity;

    @Before
    public void launch() throws Exception {
        controller = StartExample.launch();
        activity = controller.get();
    }

    /** What reached Unity and the SDK, oldest first, as "tag: message". */
    private static List<String> logs() {
        // Entries from other tags are dropped, so every index and count in the tests refers only
        // to these two tags, in captured order.
        return ShadowLog.getLogs().stream().filter(log -> log.tag.equals("Unity") || log.tag.equals("Tivicloud"))
                .map(log -> log.tag + ": " + log.msg).collect(Collectors.toList());
    }

    /**
     * Tail of the filtered log; with five entries, last(2) is subList(3, 5). A count larger than
     * the log gives a negative start index and throws.
     */
    private static List<String> last(int count) {
        List<String> logs = logs();
        return logs.subList(logs.size() - count, logs.size());
    }

    /**
     * Idling runs pending main-looper tasks first, so a dialog shown from a posted task exists
     * before the latest one is fetched; when none was ever shown the result is null.
     */
    private AlertDialog idleDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void launchHostsTheUnityPlayerAndInitialisesTheSdk() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof FTApplication);
        assertTrue(activity instanceof FLMainActivity);
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        View player = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(player instanceof UnityPlayer);
        assertTrue(player.hasFocus());
        assertSame(activity, UnityPlayer.currentActivity);
        // Must be the very first tagged entry, so nothing tagged Unity or Tivicloud may be logged
        // before init.
        assertEquals("Tivicloud: init com.peldelia.fairytail.htsdk.FLMainActivity", logs().get(0));
    }

    @Test
    public void lifecycleReachesTheSdkAndUnity() {
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Clearing after the configuration is built leaves only the calls below in the log.
        ShadowLog.clear();
        controller.windowFocusChanged(true).pause().stop().restart().start().resume().newIntent(new Intent("x"))
                .configurationChange(landscape);
        shadowOf(activity).callOnActivityResult(7, Activity.RESULT_OK, null);
        activity.onRequestPermissionsResult(3, new String[] {"p"}, new int[] {0});
        // Joined into one string so each expected call is matched as a substring in any order; the
        // new-intent entry, for example, is matched only up to "Intent { act=x".
        String logs = String.join("\n", logs());
        for (String call : new String[] {"Unity: windowFocusChanged true", "Unity: pause", "Tivicloud: onActivityPause",
                "Tivicloud: onActivityStop", "Tivicloud: onActivityRestart", "Tivicloud: onActivityStart", "Unity: resume",
                "Tivicloud: onActivityResume", "Tivicloud: onActivityNewIntent Intent { act=x", "Unity: configurationChanged",
                "Tivicloud: onActivityConfigurationChanged", "Tivicloud: onActivityResult 7 -1 null",
                "Tivicloud: onRequestPermissionsResult 3 [p] [0]"}) {
            // The call itself is the failure message, so a failed run names the missing entry.
            assertTrue(call, logs.contains(call));
        }
        // None of these lifecycle steps may finish the activity.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void inputGoesToUnityAndKeyDownsAreSwallowed() {
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        MotionEvent scroll = MotionEvent.obtain(0, 0, MotionEvent.ACTION_SCROLL, 1, 1, 0);
        scroll.setSource(InputDevice.SOURCE_MOUSE);
        activity.dispatchGenericMotionEvent(scroll);
        // Built with the characters "ab", this key event carries ACTION_MULTIPLE, which the third
        // expected entry checks.
        activity.dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), "ab", 0, 0));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        activity.onBackPressed();
        // The volume-up key down is consumed yet adds no tagged entry, so the last four entries
        // are the three injected events and the back press.
        List<String> logs = last(4);
        assertTrue(logs.get(0).startsWith("Unity: injectEvent MotionEvent { action=ACTION_DOWN"));
        assertTrue(logs.get(1).startsWith("Unity: injectEvent MotionEvent { action=ACTION_SCROLL"));
        assertTrue(logs.get(2).startsWith("Unity: injectEvent KeyEvent { action=ACTION_MULTIPLE"));
        assertEquals("Tivicloud: onActivityBackPressed", logs.get(3));
    }

    @Test
    public void onlyTheFirstBackKeyDownOpensTheExitDialog() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        // A repeat count of 1 makes this a repeated back key down, and no dialog may appear for it
        // or for the KEYCODE_A press.
        activity.dispatchKeyEvent(KeyEvent.changeTimeRepeat(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK), 0, 1));
        assertNull(idleDialog());
        // With repeat count 0 this back key down is the first one, so the exit dialog must show.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(idleDialog().isShowing());
    }

    @Test
    public void startupTellsUnityAndRegistersTheToolbarHandler() {
        FLMainActivity.applicationStartup("");
        // Three entries are taken because a third, the toolbar registration, follows the two Unity
        // messages.
        assertEquals(Arrays.asList("Unity: NtModule.OnNtApplicationLoaded()", "Unity: StartupOK"), last(3).subList(0, 2));
        assertTrue(last(1).get(0).startsWith("Tivicloud: registerAccountEvent com.peldelia.fairytail.htsdk.FLMainActivity"));
    }

    @Test
    public void loginSendsUserTokenAndChannelToTheNamedCallback() {
        FLMainActivity.authLogin("", "OnLogin");
        // Split on spaces: fields 0 to 3 are "Tivicloud:", "login", "guest1", "token", and field 4
        // is the token value. That value varies, so it is read back and expected inside the Unity
        // callback.
        String[] login = last(2).get(0).split(" ");
        assertEquals("Tivicloud: login guest1 token", login[0] + " " + login[1] + " " + login[2] + " " + login[3]);
        assertEquals("Unity: NtModule.OnLogin(guest1:" + login[4] + ";GAT;local)", last(1).get(0));
    }

    @Test
    public void logoutTellsUnityBeforeTheSdk() {
        FLMainActivity.authLogin("", "OnLogin");
        FLMainActivity.authLoginOut();
        // Order matters here: Unity hears of the logout before the SDK does.
        assertEquals(Arrays.asList("Unity: NtModule._OnLogout()", "Tivicloud: logout guest1"), last(2));
    }

    @Test
    public void startGameTellsUnity() {
        FLMainActivity.authStartGame();
        assertEquals("Unity: NtModule._OnStartGame()", last(1).get(0));
    }

    @Test
    public void enterGameTypeFollowsTheLastField() {
        // The first field is dropped and the next five are passed on. The seventh field picks the
        // type: 0 gives EnterServer, 1 gives CreateRole, and 2 leaves it null.
        FLMainActivity.playerEnterGame("x;u7;Hero;3;S3;12;0");
        assertEquals("Tivicloud: updateGameUserInfo EnterServer u7;Hero;3;S3;12", last(1).get(0));
        FLMainActivity.playerEnterGame("x;u7;Hero;3;S3;12;1");
        assertEquals("Tivicloud: updateGameUserInfo CreateRole u7;Hero;3;S3;12", last(1).get(0));
        FLMainActivity.playerEnterGame("x;u7;Hero;3;S3;12;2");
        assertEquals("Tivicloud: updateGameUserInfo null u7;Hero;3;S3;12", last(1).get(0));
        // A non-numeric sixth field throws NumberFormatException, and a string with no seventh
        // field throws ArrayIndexOutOfBoundsException.
        assertThrows(NumberFormatException.class, () -> FLMainActivity.playerEnterGame("x;u7;Hero;3;S3;high;0"));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> FLMainActivity.playerEnterGame("x;u7;Hero;3;S3;12"));
    }

    @Test
    public void roleNameChangeSendsTheFields() {
        FLMainActivity.onCreateRoleName("u7;Hero;3;S3;12");
        assertEquals("Tivicloud: updateGameUserInfo ChangeName u7;Hero;3;S3;12", last(1).get(0));
    }

    @Test
    public void levelUpSendsTheFields() {
        FLMainActivity.playerLevelUp("u7;Hero;3;S3;13");
        assertEquals("Tivicloud: updateGameUserInfo LevelUp u7;Hero;3;S3;13", last(1).get(0));
    }

    @Test
    public void buyingSendsTheOrderOnceAndComesBackUnpaid() {
        FLMainActivity.iapBuyProduct("p1;Gems;60 gems;6;CNY;3;S3;u7;Hero;order-1");
        // The fourth field "6" comes back as "6.0", so it is parsed as a floating-point number.
        // Quantity 1 is appended, and the result reported is unpaid.
        assertEquals(Arrays.asList("Tivicloud: requestPay p1;Gems;60 gems;6.0;CNY;3;S3;u7;Hero;order-1 x1",
                "Tivicloud: payment unpaid"), last(2));
        FLMainActivity.iapBuyProduct("p1;Gems;60 gems;6;CNY;3;S3;u7;Hero;");
        // An empty trailing order id is still sent, leaving "Hero; x1" at the end.
        assertEquals("Tivicloud: requestPay p1;Gems;60 gems;6.0;CNY;3;S3;u7;Hero; x1", last(2).get(0));
        // A non-numeric price throws before any request is logged.
        assertThrows(NumberFormatException.class, () -> FLMainActivity.iapBuyProduct("p1;Gems;60 gems;six;CNY;3;S3;u7;Hero;o"));
    }

    @Test
    public void exitDialogFinishesOnlyOnConfirm() {
        FLMainActivity.exitDialog();
        idleDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idled again so the click's dismissal runs before the finishing state is checked.
        idleDialog();
        assertFalse(activity.isFinishing());
        FLMainActivity.exitDialog();
        idleDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleDialog();
        // Only the positive button finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
