/*
 * Tests the scan screen and the connect step through Robolectric's Bluetooth shadows and a
 * StandInLock named TEI-Lock. launch() starts MainActivity and lets 3 s of looper time pass before
 * the scan list is read. assertConnected checks that the app reached MainActivity showing the
 * lock's name and battery view. The tests cover the scan list and its stopping, the notice when
 * nothing is found, plain and automatic connects, the code dialog for an unknown key, and connects
 * interrupted by a pause and resume of the screen.
 */
package com.fenmeria.billconch.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.bluetooth.BluetoothManager;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.ethanco.lib.PasswordDialog;
import com.ethanco.lib.PasswordInput;
import com.fenmeria.billconch.R;
import com.fenmeria.billconch.Utils.PrefeUtil;
import com.fenmeria.billconch.activity.MainActivity;
import com.fenmeria.billconch.dao.GreenDaoModel;
import com.fenmeria.billconch.host.AppStart;
import com.fenmeria.billconch.host.Host;
import com.fenmeria.billconch.host.StandInLock;
import com.fenmeria.billconch.view.CirclePercentView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * The Robolectric application, used to grant permissions, reach the Bluetooth adapter and look
     * up strings.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void scanListsTheLockWithItsSignalTheIconScansAgainAndBackStopsIt() {
        AppStart.phone(true);
        Host host = launch();
        ListView list = host.find(R.id.search_rcy_list);
        assertEquals(1, list.getCount());
        assertTrue(host.texts().contains("TEI-Lock"));
        // This test takes a drawable on the row's state icon as the signal being shown.
        assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.item_iv_state)).getDrawable());

        // After 10 s of looper time no scan callback is registered, so the scan has stopped by
        // itself. Tapping the device icon registers one again.
        host.run(10000);
        assertTrue(adapter().getLeScanCallbacks().isEmpty());
        host.click(R.id.search_iv_device);
        assertFalse(adapter().getLeScanCallbacks().isEmpty());
        // Back returns to MainActivity and leaves no scan callback registered.
        host.back();
        assertTrue(host.top() instanceof MainActivity);
        assertTrue(adapter().getLeScanCallbacks().isEmpty());
    }

    @Test
    public void noLockNearbyGivesANoticeAfterTwelveSeconds() throws Exception {
        // No lock is created in this test. Only the scan and connect permissions and an enabled
        // adapter are set up.
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT");
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(true);
        Host host = launch();
        // This runs real time rather than looper time: 12.5 s, just past the twelve seconds the
        // notice needs.
        host.runInRealTime(12500);
        assertTrue(host.texts().contains(app.getString(R.string.notify_text_ble_not)));
    }

    @Test
    public void tappedLockConnectsAndMainShowsItsNameAndBattery() {
        StandInLock lock = AppStart.phone(true);
        lock.setBattery(64);
        Host host = AppStart.connected();
        assertConnected(host);
        // The battery view keeps its value in a field named percent, read by reflection. 64 is the
        // level set on the lock.
        assertEquals(64, (int) ReflectionHelpers.getField(host.find(R.id.main_pv_electric), "percent"));
        // The connect also saved the lock's record under its address.
        assertNotNull(GreenDaoModel.getDeviceByMac(StandInLock.ADDRESS));
    }

    @Test
    public void type8090IsCheckedForTheAppBeforeItsToken() {
        AppStart.phone(true).setType(8090);
        assertConnected(AppStart.connected());
    }

    @Test
    public void theLastLockConnectsByItselfWhenFoundAgain() {
        AppStart.phone(true);
        // With this address saved as the last lock, nothing is tapped. The 15 s of looper time let
        // the app connect by itself once the scan finds the lock.
        PrefeUtil.setLastLock(app, StandInLock.ADDRESS);
        Host host = launch();
        host.run(15000);
        assertConnected(host);
    }

    @Test
    public void anUnknownConnectKeyAsksForTheCodeAndOnlyTheRightOneConnects() throws Exception {
        AppStart.phone(true).setConnectKey("135790");
        Host host = launch();
        ListView list = host.find(R.id.search_rcy_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Both looper time and real time are given for the code dialog to come up.
        host.run(3000);
        host.runInRealTime(3000);
        // 246802 is not the lock's key 135790, so this attempt must fail.
        enterCode(host, "246802");
        // The connect panel stays while the code is checked.
        assertTrue(host.find(R.id.search_rl_connect).isShown());
        // After the wrong code is checked, the app is still on SearchActivity and the code dialog
        // is showing again for the second try.
        host.runInRealTime(3000);
        assertTrue(host.top() instanceof SearchActivity);
        enterCode(host, "135790");
        host.run(15000);
        assertConnected(host);
    }

    @Test
    public void afterTheScreenWasOffAndOnAConnectThatNeverCompletesTimesOut() throws Exception {
        StandInLock lock = AppStart.phone(true);
        Host host = launch();
        Activity search = host.top();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // The screen is paused and resumed before the connect. The lock then goes out of range, so
        // the tap starts a connect that can never complete.
        instrumentation.callActivityOnPause(search);
        instrumentation.callActivityOnResume(search);
        host.run(3000);
        lock.setInRange(false);
        ListView list = host.find(R.id.search_rcy_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // 10.5 s of real time are enough for the connect to time out and the connect panel to
        // close.
        host.runInRealTime(10500);
        assertFalse(host.find(R.id.search_rl_connect).isShown());
        lock.setInRange(true);
        // With the lock back in range, the next tap connects, so the timeout did not leave the
        // screen stuck.
        assertConnected(AppStart.tapFirstLock(host));
    }

    @Test
    public void aConnectCutOffByTheScreenGoingOffAndOnLetsTheLockBeTappedAgain() {
        StandInLock lock = AppStart.phone(true);
        Host host = launch();
        // Out of range, the tap starts a connect that cannot finish, and the pause and resume
        // below cut it off.
        lock.setInRange(false);
        ListView list = host.find(R.id.search_rcy_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity search = host.top();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(search);
        instrumentation.callActivityOnResume(search);
        lock.setInRange(true);
        host.run(3000);
        assertConnected(AppStart.tapFirstLock(host));
    }

    private static void enterCode(Host host, String code) {
        // Casts whatever dialog is showing. The assertion's message reports the case where none
        // is.
        PasswordDialog dialog = (PasswordDialog) host.dialog();
        assertNotNull("the code dialog shows", dialog);
        ((PasswordInput) dialog.findViewById(R.id.pwdInput_dialog)).setText(code);
        dialog.getButton(PasswordDialog.BUTTON_POSITIVE).performClick();
        host.run(500);
    }

    private static void assertConnected(Host host) {
        assertTrue(host.top() instanceof MainActivity);
        assertEquals("TEI-Lock", host.<android.widget.TextView>find(R.id.main_tv_deviceName).getText().toString());
        assertTrue(host.<CirclePercentView>find(R.id.main_pv_electric).isShown());
    }

    private ShadowBluetoothAdapter adapter() {
        // The adapter's shadow. Its registered LE scan callbacks tell whether a scan is running.
        return shadowOf(app.getSystemService(BluetoothManager.class).getAdapter());
    }

    private static Host launch() {
        Host host = Host.launch(MainActivity.class);
        host.run(3000);
        return host;
    }
}
