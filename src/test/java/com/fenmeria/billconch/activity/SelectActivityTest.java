/*
 * Tests the ways into the lock menu (SelectActivity), the input rules of the admin password dialog
 * and the safe password switch. @Before gives every test a fresh StandInLock. Each test sets the
 * lock's password, type or key before calling connect(). There are two ways into the menu:
 * AppStart.openLockMenu with a password, and fingerChoice followed by a finger press on the lock.
 */
package com.fenmeria.billconch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.fenmeria.billconch.R;
import com.fenmeria.billconch.Utils.PrefeUtil;
import com.fenmeria.billconch.base.BillconchApplication;
import com.fenmeria.billconch.dao.GreenDaoModel;
import com.fenmeria.billconch.host.AppStart;
import com.fenmeria.billconch.host.Host;
import com.fenmeria.billconch.host.StandInLock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Jobs 7 (the lock menu behind the admin password or an admin finger) and 14 (the safe password switch). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectActivityTest {
    private StandInLock lock;
    private Host host;

    @Before
    public void phone() {
        lock = AppStart.phone(true);
    }

    private void connect() {
        host = AppStart.connected();
    }

    /** Main settings, the finger choice: the app asks the lock to wait for an admin finger. */
    private void fingerChoice() {
        host.click(R.id.main_rl_menu_set);
        host.run(500);
        host.click(R.id.select_ll_finger);
        host.run(500);
        // The check_finger notice shows the app is waiting before any finger is pressed.
        assertTrue(host.texts().contains(string(R.string.notify_text_check_finger)));
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void menuOpensWithTheAdminPasswordOrAnAdminFinger() throws Exception {
        lock.setAdminPassword("246810");
        connect();
        // The password the lock was given opens the menu. After going back, an admin finger added
        // to the lock and then pressed opens it as well.
        AppStart.openLockMenu(host, "246810");
        host.snap("lock-menu");
        assertTrue(host.top() instanceof SelectActivity);

        host.back();
        fingerChoice();
        host.snap("lock-menu-finger");
        lock.pressFinger(lock.addFinger(true));
        host.run(500);
        assertTrue(host.top() instanceof SelectActivity);
    }

    @Test
    public void wrongPasswordNonAdminFingerAndDefaultAdminKeyAreRefused() {
        lock.setAdminPassword("246810");
        connect();
        // 000000 is not the lock's password, so the app stays on MainActivity and shows
        // text_pass_error.
        AppStart.openLockMenu(host, "000000");
        assertTrue(host.top() instanceof MainActivity);
        assertTrue(host.texts().contains(string(R.string.text_pass_error)));
        // Each notice is closed so the next way in starts from a clear main screen.
        host.click(R.id.dialogOk);

        fingerChoice();
        // addFinger(false) adds a finger that pressFinger presses but that must be refused with
        // text_finger_error.
        lock.pressFinger(lock.addFinger(false));
        host.run(500);
        assertTrue(host.top() instanceof MainActivity);
        assertTrue(host.texts().contains(string(R.string.text_finger_error)));
        host.click(R.id.dialogOk);

        // In the menu, the connect key stays closed while the app knows no admin password but the default.
        AppStart.openLockMenu(host, "246810");
        host.click(R.id.menu_ll_key);
        assertTrue(host.top() instanceof SelectActivity);
        // The refusal comes as a toast, which host.texts lists with the [toast] prefix, and
        // SelectActivity stays on top.
        assertTrue(host.texts().contains("[toast] " + string(R.string.str_alter_admin_pwd)));
    }

    /** On an 8081 the admin password dialog takes only the digits 1 to 5, wherever one is typed. */
    @Test
    public void on8081TheAdminPasswordDialogDropsACharacterOutsideOneToFive() {
        // The type is set before connect(), as with every other lock setting in these tests.
        lock.setType(8081);
        connect();
        host.click(R.id.main_rl_menu_set);
        host.run(500);
        host.click(R.id.select_ll_pass);
        host.run(500);
        EditText input = host.find(R.id.edt_pass);
        input.setText("1234");
        // Inserting 9 between 2 and 3 after the text is set checks that the filter acts on each
        // edit at any position, not only at the end, so 1234 must stay.
        input.getText().insert(2, "9");
        assertEquals("1234", input.getText().toString());
    }

    @Test
    public void safeSwitchIsStoredAndTheNextConnectAsksForTheCode() throws Exception {
        // The phone has connected to this lock before with its code, so it connects without asking.
        lock.setConnectKey("135790");
        // The token is stored under the lock's address beforehand, which makes this first connect
        // open no dialog, as the asserts that follow check.
        PrefeUtil.setCheckToken(RuntimeEnvironment.getApplication(), lock.getAddress(), "135790");
        connect();
        assertTrue(host.top() instanceof MainActivity);
        assertEquals(null, host.dialog());
        AppStart.openLockMenu(host, lock.getAdminPassword());

        host.click(R.id.iv_safe_pwd_check_state);
        host.snap("safe-switch-on");
        // The tap must store connectSwitch 1 in the device row found by the lock's MAC.
        assertEquals(1, GreenDaoModel.getDeviceByMac(lock.getAddress()).getConnectSwitch().intValue());

        host.back();
        host.click(R.id.main_rl_menu_search);
        // Three seconds of search before the first lock found is tapped.
        host.run(3000);
        AppStart.tapFirstLock(host);
        host.snap("safe-switch-code");
        EditText code = host.find(R.id.pwdInput_dialog);
        // pwdInput_dialog exists only while the code dialog is up, so a null find means the stored
        // switch was not taken into account.
        assertNotNull("the code is asked for", code);
        code.setText("135790");
        // button1 is the dialog's positive button; the 5 s that follow cover the connect with the
        // code.
        host.click(android.R.id.button1);
        host.run(5000);
        assertTrue(host.top() instanceof MainActivity);
        assertEquals(null, host.dialog());
        assertTrue("connected with the code", BillconchApplication.getInstance().isConnect());
    }
}
