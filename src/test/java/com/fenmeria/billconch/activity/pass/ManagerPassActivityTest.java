/*
 * Tests the lock menu's admin password screen against a StandInLock. Each test builds the lock
 * with a chosen type, connects, opens the menu with the lock's current admin password and taps the
 * password entry. enter then fills the new and confirm fields and presses save. The tests cover
 * the accepted path through the confirm dialog up to a reconnect under the new password, the
 * screen's refusals and one refusal made by the lock, and the input filter on type 8081.
 */
package com.fenmeria.billconch.activity.pass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.fenmeria.billconch.R;
import com.fenmeria.billconch.activity.SelectActivity;
import com.fenmeria.billconch.base.BillconchApplication;
import com.fenmeria.billconch.host.AppStart;
import com.fenmeria.billconch.host.Host;
import com.fenmeria.billconch.host.StandInLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Job 11: the lock menu's admin password entry (an 8089 lock, whose admin password is also its connect key). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ManagerPassActivityTest {
    private StandInLock lock;
    private Host host;

    /**
     * Every test calls this, and it reassigns lock and host, so each test gets fresh ones. The
     * type is set before AppStart.connected(), so the connect is made with the lock already of
     * that type.
     */
    private void openPasswordScreen(int type) {
        lock = AppStart.phone(true);
        lock.setType(type);
        host = AppStart.connected();
        AppStart.openLockMenu(host, lock.getAdminPassword());
        host.click(R.id.menu_ll_pass);
        host.run(500);
    }

    private void enter(String password, String again) {
        ((EditText) host.find(R.id.pass_new_input)).setText(password);
        ((EditText) host.find(R.id.pass_config_input)).setText(again);
        host.click(R.id.pass_change_save);
    }

    /**
     * Builds the line host.texts() holds for a toast, the prefix plus the resolved string, so a
     * test can look for one message among the visible texts.
     */
    private static String toast(int id) {
        return "[toast] " + RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void newPasswordIsSentStoredAndHeldByTheLock() throws Exception {
        openPasswordScreen(8089);
        assertTrue(host.top() instanceof ManagerPassActivity);
        enter("135790", "135790");
        host.snap("admin-password");
        host.click(R.id.dialogOk);
        host.run(500);
        assertEquals("135790", lock.getAdminPassword());
        assertTrue(host.texts().contains(toast(R.string.text_pass_success)));

        // The app reconnects with the new password as its key and is back in the menu.
        host.run(15000);
        assertTrue(host.top() instanceof SelectActivity);
        assertTrue(BillconchApplication.getInstance().isConnect());
        host.back();
        // Opening the menu again with 135790 rather than the old password shows that the lock now
        // checks against the changed one.
        AppStart.openLockMenu(host, "135790");
        assertTrue(host.top() instanceof SelectActivity);
    }

    @Test
    public void unequalShortDefaultOrUnreadableEntriesAreRefused() {
        openPasswordScreen(8089);
        enter("135790", "135791");
        assertTrue(host.texts().contains(toast(R.string.notify_error_confirm_pass)));
        enter("135790", "");
        assertTrue(host.texts().contains(toast(R.string.notify_enter_confirm_pass)));
        enter("1357", "1357");
        assertTrue(host.texts().contains(toast(R.string.text_pass_notify_five)));
        enter("000000", "000000");
        assertTrue(host.texts().contains(toast(R.string.text_not_be_default)));
        // None of the four refusals above opened a confirm dialog, so none of them reached the
        // lock.
        assertEquals(null, host.dialog());

        // Letters pass the screen, but the lock refuses them.
        enter("13a79", "13a79");
        host.click(R.id.dialogOk);
        host.run(500);
        assertTrue(host.top() instanceof ManagerPassActivity);
        assertTrue(host.texts().contains(toast(R.string.text_pass_error)));
        // Nothing that was refused changed the admin password, so it still reads 000000.
        assertEquals("000000", lock.getAdminPassword());
    }

    /** On an 8081 both fields take only the digits 1 to 5, wherever one is typed. */
    @Test
    public void on8081ACharacterOutsideOneToFiveIsDroppedWhereverItIsTyped() {
        openPasswordScreen(8081);
        for (int id : new int[] {R.id.pass_new_input, R.id.pass_config_input}) {
            EditText input = host.find(id);
            input.setText("1234");
            // Inserting 9 between 12 and 34 tests the filter on an edit in the middle of the text,
            // not only on appended characters, and the text stays 1234.
            input.getText().insert(2, "9");
            assertEquals("1234", input.getText().toString());
        }
    }
}
