package com.fenmeria.billconch.activity.finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenmeria.billconch.R;
import com.fenmeria.billconch.ble.CommandLampBLL;
import com.fenmeria.billconch.ble.itface.BleServiceListener;
import com.fenmeria.billconch.host.AppStart;
import com.fenmeria.billconch.host.Host;
import com.fenmeria.billconch.host.StandInLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Jobs 16 (fingerprints) and 19 (delete one, delete all), and the limit of users, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FingerManagerActivityTest {

    /** From the start as a user goes: the app, the first lock found, the lock menu, its fingerprint entry. */
    static Host openFingerprints(StandInLock lock, int users) throws InterruptedException {
        Host host = AppStart.connected();
        AppStart.openLockMenu(host, lock.getAdminPassword());
        host.click(R.id.menu_ll_finger);
        awaitUsers(host, users);
        return host;
    }

    /** Lets the phone run until the screen lists that many users (none: until its empty state shows). */
    static void awaitUsers(Host host, int users) throws InterruptedException {
        await(host, () -> {
            RecyclerView list = host.find(R.id.finger_rcy_list);
            return list != null && list.getAdapter().getItemCount() == users
                    && (users > 0 || host.find(R.id.finger_ll_null).getVisibility() == View.VISIBLE);
        });
    }

    /** Runs until done holds, then a second more (admin marks come last); real time passes for the screen's thread. */
    static void await(Host host, BooleanSupplier done) throws InterruptedException {
        for (int i = 0, more = 10; i < 300 && more > 0; i++) {
            host.run(100);
            boolean held = done.getAsBoolean();
            Thread.sleep(held ? 100 : 30);
            more -= held ? 1 : 0;
        }
    }

    /** The listed names, an admin's (drawn green) marked with a star. */
    static List<String> rows(Host host) {
        RecyclerView list = host.find(R.id.finger_rcy_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.swap_finger_tv_name);
            rows.add(name.getText().toString().trim() + (name.getCurrentTextColor() == Color.GREEN ? "*" : ""));
        }
        return rows;
    }

    /** The user swipes a row open and taps a button it reveals (edit or delete). */
    static void swipe(Host host, int row, int button) {
        RecyclerView list = host.find(R.id.finger_rcy_list);
        list.getChildAt(row).findViewById(button).performClick();
        host.run(300);
    }

    @Test
    public void listsTheLocksUsersWithAdminMarks() throws Exception {
        StandInLock lock = AppStart.phone(true);
        Host host = openFingerprints(lock, 0);
        host.snap("fingerprints_none");
        assertEquals(View.VISIBLE, host.find(R.id.finger_ll_null).getVisibility());
        assertTrue(host.texts().contains("No fingerprints yet"));
        host.back();
        lock.addFinger(true);
        lock.addFinger("Anna", false);
        host.click(R.id.menu_ll_finger);
        await(host, () -> Arrays.asList("FF*", "Anna").equals(rows(host)));
        host.snap("fingerprints");
        assertEquals(Arrays.asList("FF*", "Anna"), rows(host));
        assertEquals(View.INVISIBLE, host.find(R.id.finger_ll_null).getVisibility());
        // A user read from the lock a second time stays one row.
        CommandLampBLL.getInstance().getTeiBusiness().getFingerUser(1);
        host.run(500);
        assertEquals(Arrays.asList("FF*", "Anna"), rows(host));
    }

    @Test
    public void deletesOneUserThenAll() throws Exception {
        StandInLock lock = AppStart.phone(true);
        lock.addFinger("Anna", true);
        lock.addFinger("Bob", false);
        lock.addFinger("Carl", false);
        Host host = openFingerprints(lock, 3);
        swipe(host, 1, R.id.swap_operate_delete);
        assertTrue(host.texts().toString().contains("Delete fingerprint Bob"));
        host.click(R.id.dialogOk);
        host.run(500);
        assertEquals(Arrays.asList("Anna*", "Carl"), rows(host));
        assertNull(lock.fingerName(1));
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        host.click(R.id.finger_bt_clean);
        host.click(R.id.dialogOk);
        host.run(500);
        host.snap("fingerprints_deleted");
        assertEquals(0, rows(host).size());
        assertNull(lock.fingerName(0));
        assertNull(lock.fingerName(2));
    }

    /** A user deleted at the lock between its slot map and its read: the others are still listed. */
    @Test
    public void aUserGoneBeforeItsSlotIsReadDoesNotStopTheRest() throws Exception {
        StandInLock lock = AppStart.phone(true);
        lock.addFinger("Anna", false);
        lock.addFinger("Bob", false);
        lock.addFinger("Carl", false);
        Host host = AppStart.connected();
        AppStart.openLockMenu(host, lock.getAdminPassword());
        // Bob goes the moment the lock's slot map (0x38) reaches the phone.
        CommandLampBLL.getInstance().registerBleServiceListener(new BleServiceListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected() {
            }

            @Override
            public void onDataResponseContent(byte[] content) {
                if (content[1] == 0x38) {
                    lock.removeFinger(1);
                }
            }
        });
        host.click(R.id.menu_ll_finger);
        awaitUsers(host, 2);
        assertEquals(Arrays.asList("Anna", "Carl"), rows(host));
    }

    /** The lock does not answer (its key was changed elsewhere): the time-out is told, and its thread ends. */
    @Test
    public void aLockThatDoesNotAnswerTimesOut() throws Exception {
        StandInLock lock = AppStart.phone(true);
        Host host = AppStart.connected();
        AppStart.openLockMenu(host, lock.getAdminPassword());
        lock.setConnectKey("123456");
        host.click(R.id.menu_ll_finger);
        host.runInRealTime(6000);
        assertEquals("The lock did not answer in time", ShadowToast.getTextOfLatestToast());
        assertNull(host.dialog());
        assertFalse(Thread.getAllStackTraces().values().stream().anyMatch(s -> Arrays.toString(s).contains("OnConnectTimeOut")));
    }

    @Test
    public void addsUpToTwentyUsersOn8081() throws Exception {
        assertUserLimit(8081, 20);
    }

    @Test
    public void addsUpToFortyUsersOnOtherTypes() throws Exception {
        assertUserLimit(8089, 40);
    }

    /** At the limit + is refused; with one user deleted it opens the add screen. */
    private static void assertUserLimit(int type, int limit) throws Exception {
        StandInLock lock = AppStart.phone(true);
        lock.setType(type);
        for (int i = 0; i < limit; i++) {
            lock.addFinger(false);
        }
        Host host = openFingerprints(lock, limit);
        // The screen's loading thread has ended, the last slot (39) in use too.
        assertFalse(Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof FingerManagerActivity.LoadThread));
        host.click(R.id.base_ll_right);
        assertEquals("No more fingerprints can be added", ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof FingerManagerActivity);
        swipe(host, 0, R.id.swap_operate_delete);
        host.click(R.id.dialogOk);
        host.run(500);
        host.click(R.id.base_ll_right);
        assertTrue(host.top() instanceof FingerAddActivity);
    }
}
