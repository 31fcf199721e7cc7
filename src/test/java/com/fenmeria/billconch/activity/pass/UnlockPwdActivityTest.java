/*
 * Tests the unlock password screen. setUp gives the lock the unlock password 246802. openScreen
 * sets the key, the admin password and the phone's stored token to 123456, connects, and taps the
 * menu entry. save fills both fields and presses save. One test reveals the current password,
 * checks the eye icons and saves a new one, and the other checks that refused entries leave the
 * lock's password unchanged.
 */
package com.fenmeria.billconch.activity.pass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.fenmeria.billconch.R;
import com.fenmeria.billconch.Utils.PrefeUtil;
import com.fenmeria.billconch.activity.SelectActivity;
import com.fenmeria.billconch.host.AppStart;
import com.fenmeria.billconch.host.Host;
import com.fenmeria.billconch.host.StandInLock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Job 13: the unlock password screen (menu: unlock password) on an 8089 lock. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnlockPwdActivityTest {

    private StandInLock lock;

    @Before
    public void setUp() {
        lock = AppStart.phone(true);
        // This value differs from every entry typed later, so the tests can tell whether the lock
        // was changed.
        lock.setUnlockPassword("246802");
    }

    /**
     * The menu keeps this screen shut while the admin password is the default, so the lock's key and
     * admin password are 123456 and the phone kept that key from an earlier connect.
     */
    private Host openScreen() {
        lock.setConnectKey("123456");
        lock.setAdminPassword("123456");
        PrefeUtil.setCheckToken(RuntimeEnvironment.getApplication(), lock.getAddress(), "123456");
        Host host = AppStart.connected();
        AppStart.openLockMenu(host, "123456");
        host.click(R.id.menu_ll_open);
        host.run(500);
        assertTrue(host.top() instanceof UnlockPwdActivity);
        return host;
    }

    private static void save(Host host, String pwd, String confirm) {
        ((EditText) host.find(R.id.key_change_input)).setText(pwd);
        ((EditText) host.find(R.id.key_config_input)).setText(confirm);
        host.click(R.id.key_change_save);
        host.run(500);
    }

    @Test
    public void showsTheLocksUnlockPasswordAndSavesANewOne() throws Exception {
        Host host = openScreen();
        // Tapping the local eye icon puts the lock's current password, 246802, among the visible
        // texts.
        host.click(R.id.key_iv_see_local);
        assertTrue(host.texts().contains("246802"));
        host.snap("unlock-pwd");
        // The eye icons show the new password and its confirmation as text.
        for (int[] ids : new int[][] {{R.id.key_iv_see_new, R.id.key_change_input}, {R.id.key_iv_see_config, R.id.key_config_input}}) {
            host.click(ids[0]);
            EditText input = host.find(ids[1]);
            // Masking with TYPE_MASK_CLASS keeps only the class bits, so other flags on the input
            // type do not affect the check.
            assertEquals(InputType.TYPE_CLASS_TEXT, input.getInputType() & InputType.TYPE_MASK_CLASS);
            // A field shown as plain text has no password transformation.
            assertFalse(input.getTransformationMethod() instanceof PasswordTransformationMethod);
        }
        save(host, "135790", "135790");
        assertEquals("135790", lock.getUnlockPassword());
        assertEquals("Key changed", ShadowToast.getTextOfLatestToast());
        // A successful save closes the screen and returns to the lock menu.
        assertTrue(host.top() instanceof SelectActivity);
    }

    @Test
    public void theDefaultAndUnequalEntriesAreNotSent() {
        Host host = openScreen();
        save(host, "000000", "000000");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.text_not_be_default),
                ShadowToast.getTextOfLatestToast());
        save(host, "135790", "135791");
        // Neither the default nor the unequal pair changed the lock's password, and the screen
        // stays open.
        assertEquals("246802", lock.getUnlockPassword());
        assertTrue(host.top() instanceof UnlockPwdActivity);
    }
}
