/*
 * Tests the rename screen. Before each test a StandInLock is connected, the menu is opened with
 * its admin password, and the name entry is tapped. save types a name, presses save and runs 500
 * ms. One test follows an accepted name through the reconnect to MainActivity, and the other
 * checks the empty and length refusals.
 */
package com.fenmeria.billconch.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.fenmeria.billconch.R;
import com.fenmeria.billconch.activity.MainActivity;
import com.fenmeria.billconch.activity.search.SearchActivity;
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

/** Job 8: the lock menu's name entry renames the lock, then the app reconnects through search. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NameSetActivityTest {
    private StandInLock lock;
    private Host host;

    @Before
    public void openNameScreen() {
        lock = AppStart.phone(true);
        host = AppStart.connected();
        AppStart.openLockMenu(host, lock.getAdminPassword());
        host.click(R.id.menu_ll_name);
        host.run(500);
    }

    private void save(String name) {
        ((EditText) host.find(R.id.name_change_input)).setText(name);
        host.click(R.id.name_change_save);
        host.run(500);
    }

    /**
     * Matches how host.texts() lists a toast: the prefix plus the resolved string.
     */
    private static String toast(int id) {
        return "[toast] " + RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void lockTakesTheNewNameAndTheAppReconnectsThroughSearch() throws Exception {
        assertTrue(host.top() instanceof NameSetActivity);
        save("Hall");
        host.snap("rename");
        assertEquals("Hall", lock.getName());
        assertTrue(host.texts().contains(toast(R.string.text_name_success)));

        // 2 s after the rename the app is on SearchActivity. 15 more seconds see it reconnect and
        // show the new name.
        host.run(2000);
        assertTrue(host.top() instanceof SearchActivity);
        host.run(15000);
        host.snap("rename-reconnected");
        assertTrue(host.top() instanceof MainActivity);
        assertTrue(BillconchApplication.getInstance().isConnect());
        assertEquals("Hall", ((TextView) host.find(R.id.main_tv_deviceName)).getText().toString());
    }

    @Test
    public void anEmptyNameOrOneOverNineUtf8BytesIsRefused() {
        save("");
        assertTrue(host.texts().contains(toast(R.string.text_name_enter)));
        // Four characters of 3 UTF-8 bytes each make 12 bytes, over the nine allowed.
        save("前门门锁");
        assertTrue(host.texts().contains(toast(R.string.text_name_too_long)));
        // Both refusals left the lock's name at TEI-Lock.
        assertEquals("TEI-Lock", lock.getName());

        // Three characters make exactly 9 bytes, the most allowed, so this name goes through.
        save("前门锁");
        assertEquals("前门锁", lock.getName());
    }
}
