/*
 * Drives the connect-key screen that opens from the lock menu of an 8089 lock. Setup gives the
 * lock a non-default admin password and the same connect key, and stores that key in the phone's
 * preferences for the lock's address, so the phone can connect. The first test shows the current
 * key, shows both new-key fields as text, and sets a new key through a confirm dialog. It then
 * checks that a fresh search and connect succeed with that key. The second test checks that
 * mismatched, short, default or non-digit keys are each refused before any dialog, leaving the
 * lock's key as it was.
 */
package com.fenmeria.billconch.activity.key;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.fenmeria.billconch.R;
import com.fenmeria.billconch.Utils.PrefeUtil;
import com.fenmeria.billconch.activity.MainActivity;
import com.fenmeria.billconch.activity.SelectActivity;
import com.fenmeria.billconch.base.BillconchApplication;
import com.fenmeria.billconch.host.AppStart;
import com.fenmeria.billconch.host.Host;
import com.fenmeria.billconch.host.StandInLock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Job 12: the lock menu's connect key entry on an 8089 lock. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeyActivityTest {
    /**
     * The application context is used both to write the stored key and to build the expected toast
     * texts from resources.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInLock lock;
    private Host host;

    /**
     * The admin password was changed from the default before (on 8089 it is also the connect key,
     * and the phone keeps it), which the menu asks for before it opens the key screen.
     */
    @Before
    public void openKeyScreen() {
        lock = AppStart.phone(true);
        lock.setAdminPassword("135790");
        // The connect key is set to the same value as the admin password, since on this lock type
        // they are the same.
        lock.setConnectKey("135790");
        // Without this stored key the phone's connection to the lock would not match the lock's
        // changed key.
        PrefeUtil.setCheckToken(app, lock.getAddress(), "135790");
        host = AppStart.connected();
        AppStart.openLockMenu(host, "135790");
        host.click(R.id.menu_ll_key);
        // Half a second for the key screen to open and load before any test step.
        host.run(500);
    }

    /**
     * Fills the new key and its confirmation, then taps save.
     */
    private void enter(String key, String again) {
        ((EditText) host.find(R.id.key_change_input)).setText(key);
        ((EditText) host.find(R.id.key_config_input)).setText(again);
        host.click(R.id.key_change_save);
    }

    /**
     * The host lists a toast among the screen's texts with this prefix, so expected toasts are
     * built the same way.
     */
    private String toast(int id) {
        return "[toast] " + app.getString(id);
    }

    @Test
    public void currentKeyIsShownANewOneSetInTwoStagesAndTheNextConnectUsesIt() throws Exception {
        assertTrue(host.top() instanceof KeyActivity);
        // The eye beside the current key shows it, read from what the phone keeps.
        host.click(R.id.key_iv_see_local);
        assertEquals("135790", ((TextView) host.find(R.id.tv_link_pwd)).getText().toString());
        // The eye icons show the new key and its confirmation as text.
        for (int[] ids : new int[][] {{R.id.key_iv_see_new, R.id.key_change_input}, {R.id.key_iv_see_config, R.id.key_config_input}}) {
            host.click(ids[0]);
            EditText input = host.find(ids[1]);
            // Only the class bits are compared, so a field shown as plain text passes whatever
            // flags it has.
            assertEquals(InputType.TYPE_CLASS_TEXT, input.getInputType() & InputType.TYPE_MASK_CLASS);
            assertFalse(input.getTransformationMethod() instanceof PasswordTransformationMethod);
        }
        enter("246802", "246802");
        host.snap("connect-key");
        // Confirming the dialog is the second stage that sends the new key to the lock.
        host.click(R.id.dialogOk);
        host.run(500);
        assertEquals("246802", lock.getConnectKey());
        assertTrue(host.texts().contains(toast(R.string.key_modify_success)));
        // After the change the app leaves the lock menu and returns to the lock list.
        assertTrue(host.top() instanceof SelectActivity);

        host.back();
        // A new search and connect must work with the changed key, so the phone must have kept the
        // new one.
        host.click(R.id.main_rl_menu_search);
        host.run(3000);
        AppStart.tapFirstLock(host);
        host.snap("connect-key-reconnected");
        assertTrue(host.top() instanceof MainActivity);
        // No dialog is open after connecting, so none asks for the key again.
        assertEquals(null, host.dialog());
        assertTrue(BillconchApplication.getInstance().isConnect());
    }

    @Test
    public void unequalShortDefaultOrNonDigitKeysAreRefused() {
        enter("246802", "246803");
        assertTrue(host.texts().contains(toast(R.string.notify_error_confirm_pass)));
        // A five-digit key gets the same message as a mismatch.
        enter("24680", "24680");
        assertTrue(host.texts().contains(toast(R.string.notify_error_confirm_pass)));
        // All zeros is refused with its own message.
        enter("000000", "000000");
        assertTrue(host.texts().contains(toast(R.string.text_not_be_default)));
        // A key with a letter is refused with the mismatch message as well.
        enter("24a802", "24a802");
        assertTrue(host.texts().contains(toast(R.string.notify_error_confirm_pass)));
        // No refused key reached the confirm dialog, and the lock still has the key from setup.
        assertEquals(null, host.dialog());
        assertEquals("135790", lock.getConnectKey());
    }
}
