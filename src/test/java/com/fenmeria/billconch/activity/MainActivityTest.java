/*
 * Drives MainActivity through Host. Host launches activities, advances time with run, clicks
 * views, and reports the top activity, shown texts and intents sent outside the app.
 * AppStart.phone returns the StandInLock whose records, battery and connect key the tests read or
 * change, and AppStart.connected brings the app to a connected main screen. Each test follows one
 * path to a visible result: permissions, the Bluetooth settings, unlocking, battery refresh,
 * leaving during a command, the policy page and exiting.
 */
package com.fenmeria.billconch.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.EditText;

import com.fenmeria.billconch.R;
import com.fenmeria.billconch.activity.search.SearchActivity;
import com.fenmeria.billconch.host.AppStart;
import com.fenmeria.billconch.host.Host;
import com.fenmeria.billconch.host.StandInLock;
import com.fenmeria.billconch.view.SlideSwitchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startAsksForBluetoothPermissionsThenOpensTheSearchByItself() {
        // The adapter is on before launch, so once both permissions are granted nothing stops the
        // app going on to the search.
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
        Host host = Host.launch(MainActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(host.top()).getLastRequestedPermission();
        String[] wanted = {"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"};
        assertArrayEquals(wanted, request.requestedPermissions);
        // The grant is made in the shadow first and the result is then delivered by hand, one
        // PERMISSION_GRANTED per requested name, in the same order.
        shadowOf(app).grantPermissions(wanted);
        host.top().onRequestPermissionsResult(request.requestCode, wanted,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // One second of scheduler time lets the delayed opening of SearchActivity run.
        host.run(1000);
        assertTrue(host.top() instanceof SearchActivity);
    }

    @Test
    public void permissionsGrantedWithBluetoothOffOfferTheBluetoothSettings() {
        // The same grant with the adapter off: the app stays on MainActivity and offers
        // text_turn_ble_on instead of searching.
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(false);
        Host host = Host.launch(MainActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(host.top()).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        host.top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        host.run(1000);
        assertTrue(host.top() instanceof MainActivity);
        assertTrue(host.texts().contains(app.getString(R.string.text_turn_ble_on)));
    }

    @Test
    public void bluetoothOffOffersTheBluetoothSettings() {
        AppStart.phone(false);
        Host host = Host.launch(MainActivity.class);
        host.run(1000);
        assertTrue(host.top() instanceof MainActivity);
        assertTrue(host.texts().contains(app.getString(R.string.text_turn_ble_on)));
        host.click(R.id.dialogOk);
        // Pressing OK on that notice must send the system's Bluetooth settings intent, which Host
        // records in outside.
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, host.outside.get(0).getAction());
    }

    @Test
    public void slidingRightUnlocksAndTheSliderReturns() {
        StandInLock lock = AppStart.phone(true);
        Host host = AppStart.connected();
        int records = lock.records().size();
        SlideSwitchView slider = host.find(R.id.main_bt_slide);
        // Sliding from 5 px to 5 px short of the right edge pushes the slider all the way to the
        // right.
        slide(slider, 5, slider.getWidth() - 5);
        host.run(500);
        // Exactly one record is added, at index records, and it must carry method 1.
        assertEquals(records + 1, lock.records().size());
        assertEquals(1, lock.records().get(records).method);
        assertEquals(app.getString(R.string.text_open_success), ReflectionHelpers.getField(slider, "mTextContent"));
        // A further 3.7 s lets the slider's return run; isStopRight false means it is no longer
        // held at the right.
        host.run(3700);
        assertFalse((Boolean) ReflectionHelpers.getField(slider, "isStopRight"));
    }

    @Test
    public void refreshReadsTheBatteryAgain() {
        StandInLock lock = AppStart.phone(true);
        Host host = AppStart.connected();
        // The battery is changed after connecting, so 37 can only reach the view through the
        // refresh.
        lock.setBattery(37);
        host.click(R.id.main_iv_refresh);
        host.run(500);
        // percent is the CirclePercentView field that change sets; it is read by reflection
        // because it has no getter.
        assertEquals(37, (int) ReflectionHelpers.getField(host.find(R.id.main_pv_electric), "percent"));
    }

    @Test
    public void leavingWhileACommandWaitsForItsReplyEndsItsTimer() throws Exception {
        StandInLock lock = AppStart.phone(true);
        Host host = AppStart.connected();
        lock.setConnectKey("975310"); // the lock no longer reads the app's frames
        host.click(R.id.main_rl_menu_set);
        host.run(300);
        host.click(R.id.select_ll_pass);
        host.run(300);
        ((EditText) host.find(R.id.edt_pass)).setText("000000");
        host.click(R.id.dialogOk);
        // The activity finishes while the password command still waits for a reply. Then 2.5 s of
        // real time pass, so a leftover timer would fire, and no activity may be on top
        // afterwards.
        host.top().finish();
        host.run(0);
        host.runInRealTime(2500);
        assertEquals(null, host.top());
    }

    @Test
    public void privacyPolicyLoadsThePolicyPage() {
        AppStart.phone(false);
        Host host = Host.launch(MainActivity.class);
        host.run(1000);
        // The first back dismisses the Bluetooth notice shown at start, so the next click reaches
        // the main screen.
        host.back();
        host.click(R.id.main_bt_privacy_policy);
        assertTrue(host.top() instanceof PrivacyPolicyActivity);
        WebView page = host.find(R.id.webView);
        // The policy screen must load its fixed policy page into the WebView.
        assertEquals("https://privacy.example/PrivacyPolicy.html", shadowOf(page).getLastLoadedUrl());
        // search_title_ll_back, the title bar's back, must return to MainActivity.
        host.click(R.id.search_title_ll_back);
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void backTwiceLeavesTheApp() {
        AppStart.phone(false);
        Host host = Host.launch(MainActivity.class);
        host.run(1000);
        host.back();
        assertTrue(host.top() instanceof MainActivity);
        // On the main screen the first back only shows exit_app. A second back within 2 s exits,
        // and the exit reaches the test as a SecurityException with this message.
        host.back();
        assertEquals(app.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        try {
            host.back();
            fail("the second back within 2 s ends the app");
        } catch (SecurityException exit) {
            assertEquals("the app exits with 0", exit.getMessage());
        }
    }

    /**
     * Sends down, move and up 100 ms apart, all at y 10 in the slider's own coordinates. Both move
     * and up are at the end point.
     */
    private static void slide(SlideSwitchView slider, float from, float to) {
        long now = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, 10, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, to, 10, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, to, 10, 0));
    }
}
