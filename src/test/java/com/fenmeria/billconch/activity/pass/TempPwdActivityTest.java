/*
 * Tests the temporary password list and its change screen against a StandInLock whose slots 0 to 5
 * are counted. Before each test the lock menu is opened and the list screen is reached. create
 * taps the build button, and enter fills the change screen's two fields and saves. Both end in
 * run, which keeps advancing until the list's row count matches the lock's filled slots, so
 * assertions see a list that has caught up.
 */
package com.fenmeria.billconch.activity.pass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.fenmeria.billconch.R;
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

/** Job 15: temporary passwords (menu: temporary passwords), and their change on ModifyTempPwdActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TempPwdActivityTest {

    private StandInLock lock;
    private Host host;

    /** Lock menu, then temporary passwords: the lock has none yet. */
    @Before
    public void openScreen() {
        lock = AppStart.phone(true);
        host = AppStart.connected();
        AppStart.openLockMenu(host, lock.getAdminPassword());
        host.click(R.id.menu_ll_temp_pwd);
        run(500);
        assertTrue(host.top() instanceof TempPwdActivity);
    }

    /**
     * The list is read one slot at a time by a thread of the screen, so real time passes with the
     * looper's; this runs until the list holds as many rows as the lock has passwords (or 20 s).
     */
    private void run(long ms) {
        // The list is looked up once. If it is null, only the time limits end the loop, after ms
        // or 20 s.
        ListView list = host.find(R.id.tmpListView);
        // No getCount() equals -1, so the count condition holds until lockCount has been read
        // once.
        long lockCount = -1;
        // With ms 500 the loop runs at least 5 rounds of 100 ms of looper time. After that it goes
        // on only while the row count differs from the lock's, and it stops after 200 rounds (20
        // s) in any case.
        for (long t = 0; t < 20000 && (t < ms || list != null && list.getCount() != lockCount); t += 100) {
            host.run(100);
            try {
                // A short real sleep gives the screen's reading thread time to work between looper
                // steps.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // Counts the non-null slots 0 to 5. It is recomputed every round because creating or
            // deleting changes it.
            lockCount = java.util.stream.IntStream.range(0, 6).filter(i -> lock.tempPassword(i) != null).count();
        }
    }

    private void create() {
        host.click(R.id.tv_build_tmp_pwd);
        run(1000);
    }

    private void enter(String pwd, String confirm) {
        ((EditText) host.find(R.id.key_change_input)).setText(pwd);
        ((EditText) host.find(R.id.key_config_input)).setText(confirm);
        host.click(R.id.key_change_save);
        run(500);
    }

    @Test
    public void listsCreatesChangesAndDeletesTheLocksTemporaryPasswords() throws Exception {
        assertEquals("临时密码为空", ShadowToast.getTextOfLatestToast());
        create();
        create();
        ListView list = host.find(R.id.tmpListView);
        // Two creates give two rows, and the next assertion shows they hold slots 0 and 1.
        assertEquals(2, list.getCount());
        assertTrue(host.texts().containsAll(java.util.List.of(lock.tempPassword(0), lock.tempPassword(1))));
        host.snap("temp-pwd");

        host.click(R.id.tv_tmp_pwd); // the first row
        run(300);
        assertTrue(host.top() instanceof ModifyTempPwdActivity);
        assertFalse(host.texts().contains("Show"));
        host.snap("temp-pwd-modify");
        enter("112233", "112233");
        assertTrue(host.top() instanceof TempPwdActivity);
        // The change went to slot 0, the row that was tapped.
        assertEquals("112233", lock.tempPassword(0));
        assertTrue(host.texts().contains("112233"));

        // After the return from the change, this id resolves to the first row's delete icon, and
        // the dialog's OK confirms the delete.
        host.click(R.id.iv_del); // the first row, after coming back from the change
        host.click(R.id.dialogOk);
        run(500);
        assertNull(lock.tempPassword(0));
        assertEquals(1, list.getCount());
        assertTrue(host.texts().contains(lock.tempPassword(1)));
    }

    @Test
    public void aPasswordGoneBeforeItsSlotIsReadDoesNotStopTheRest() {
        for (int slot = 0; slot < 3; slot++) {
            // Slots 0 to 2 get 123450, 123451 and 123452.
            lock.setTempPassword(slot, "12345" + slot);
        }
        // Backing out and tapping the menu entry again reopens the list, so it reads the three
        // slots afresh.
        host.back();
        host.click(R.id.menu_ll_temp_pwd);
        // The lock has answered with its slots 0, 1 and 2; the second goes before the app reads it.
        lock.setTempPassword(1, null);
        run(1000);
        assertEquals(2, ((ListView) host.find(R.id.tmpListView)).getCount());
        assertTrue(host.texts().containsAll(java.util.List.of("123450", "123452")));
    }

    @Test
    public void aChangeNeedsSixDigitsEnteredTwice() {
        create();
        String before = lock.tempPassword(0);
        host.click(R.id.tv_tmp_pwd);
        run(300);
        // Both fields match here, so only the five-digit length can be refused.
        enter("12345", "12345");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_pwd_must_six_length),
                ShadowToast.getTextOfLatestToast());
        // Both entries have six digits but differ, so only the match can be refused.
        enter("112233", "112234");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.notify_error_confirm_pass),
                ShadowToast.getTextOfLatestToast());
        // Neither refusal changed the lock, and the change screen stays open.
        assertEquals(before, lock.tempPassword(0));
        assertTrue(host.top() instanceof ModifyTempPwdActivity);
    }
}
