/*
 * Drives the edit screen that a row's swipe opens, against a StandInLock whose users are set up
 * before the list is read. The edit screen is filled from the chosen user: the name field and the
 * admin box. A save either changes the lock (a new name as eight zero-padded bytes, the admin
 * flag) or is refused with a toast. The tests check the refusals for a fourth admin and for a used
 * name, including one that is only used after trimming. They also check that an admin change which
 * reached the lock shows in the list after back, even when the name was refused.
 */
package com.fenmeria.billconch.activity.finger;

import static com.fenmeria.billconch.activity.finger.FingerManagerActivityTest.await;
import static com.fenmeria.billconch.activity.finger.FingerManagerActivityTest.openFingerprints;
import static com.fenmeria.billconch.activity.finger.FingerManagerActivityTest.rows;
import static com.fenmeria.billconch.activity.finger.FingerManagerActivityTest.swipe;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.fenmeria.billconch.R;
import com.fenmeria.billconch.host.AppStart;
import com.fenmeria.billconch.host.Host;
import com.fenmeria.billconch.host.StandInLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Job 18 (edit a fingerprint through a row's swipe) and its refusals: a fourth admin, a used name. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FingerModifyActivityTest {

    @Test
    public void renamesAUserAndMakesItAnAdmin() throws Exception {
        StandInLock lock = AppStart.phone(true);
        // Anna is the one admin, in slot 0; Bob, in slot 1, is the user that gets edited.
        lock.addFinger("Anna", true);
        lock.addFinger("Bob", false);
        Host host = openFingerprints(lock, 2);
        swipe(host, 1, R.id.swap_operate_edit);
        EditText name = host.find(R.id.finger_edit_name);
        CheckBox admin = host.find(R.id.finger_edit_roll);
        // The edit screen starts from the user's current name and admin state.
        assertEquals("Bob", name.getText().toString());
        assertFalse(admin.isChecked());

        name.setText("Carl");
        admin.setChecked(true);
        host.snap("fingerprint_edit");
        host.click(R.id.finger_edit_save);
        List<String> edited = Arrays.asList("Anna*", "Carl*");
        // The admin marks arrive last, so the test waits until both rows, stars included, match.
        await(host, () -> edited.equals(rows(host)));
        assertEquals(edited, rows(host));
        assertEquals("Fingerprint changed", ShadowToast.getTextOfLatestToast());
        // "Carl" fills four of the eight name bytes; the rest stay zero.
        assertArrayEquals(new byte[]{'C', 'a', 'r', 'l', 0, 0, 0, 0}, lock.fingerName(1));
        assertTrue(lock.isAdminFinger(1));
    }

    @Test
    public void refusesAFourthAdminAndAUsedName() throws Exception {
        // Three admins already exist (Anna and two unnamed ones), so Dan in slot 3 cannot become a
        // fourth.
        StandInLock lock = AppStart.phone(true);
        lock.addFinger("Anna", true);
        lock.addFinger(true);
        lock.addFinger(true);
        lock.addFinger("Dan", false);
        Host host = openFingerprints(lock, 4);
        swipe(host, 3, R.id.swap_operate_edit);
        CheckBox admin = host.find(R.id.finger_edit_roll);
        admin.setChecked(true);
        host.click(R.id.finger_edit_save);
        // The refusal comes at save time; the screen also unticks the box, so the later saves send
        // no admin change.
        assertEquals("No more admin fingerprints can be set", ShadowToast.getTextOfLatestToast());
        assertFalse(admin.isChecked());

        host.run(1000); // the button passes one click a second
        ((EditText) host.find(R.id.finger_edit_name)).setText("Anna");
        host.click(R.id.finger_edit_save);
        host.run(500);
        assertEquals("This name is already in use", ShadowToast.getTextOfLatestToast());
        // The name is compared as it is sent: trimmed.
        host.run(1000);
        ((EditText) host.find(R.id.finger_edit_name)).setText("Anna ");
        host.click(R.id.finger_edit_save);
        host.run(1000);
        // Since "Anna " trims to a used name, the save is refused and the screen stays open.
        assertTrue(host.top() instanceof FingerModifyActivity);
        // The lock is untouched by the refused saves: Dan is still no admin and keeps his
        // three-letter name.
        assertFalse(lock.isAdminFinger(3));
        assertArrayEquals(new byte[]{'D', 'a', 'n', 0, 0, 0, 0, 0}, lock.fingerName(3));

        // A free name after the refused ones is sent.
        ((EditText) host.find(R.id.finger_edit_name)).setText("Eve");
        host.click(R.id.finger_edit_save);
        await(host, () -> rows(host).contains("Eve"));
        // The accepted name replaces Dan's bytes; "Eve" takes three bytes and five zeros.
        assertArrayEquals(new byte[]{'E', 'v', 'e', 0, 0, 0, 0, 0}, lock.fingerName(3));
    }

    /** Back after the admin box was sent (the name refused) lists the user as an admin. */
    @Test
    public void backAfterAnAdminChangeListsIt() throws Exception {
        StandInLock lock = AppStart.phone(true);
        // Both users start as non-admins, so a star on Bob can only come from this edit.
        lock.addFinger("Anna", false);
        lock.addFinger("Bob", false);
        Host host = openFingerprints(lock, 2);
        swipe(host, 1, R.id.swap_operate_edit);
        ((CheckBox) host.find(R.id.finger_edit_roll)).setChecked(true);
        ((EditText) host.find(R.id.finger_edit_name)).setText("Anna");
        host.click(R.id.finger_edit_save);
        host.run(500);
        assertEquals("This name is already in use", ShadowToast.getTextOfLatestToast());
        host.back();
        // Bob keeps his name but gains the star: the admin change took effect although the name
        // was refused.
        List<String> edited = Arrays.asList("Anna", "Bob*");
        await(host, () -> edited.equals(rows(host)));
        assertEquals(edited, rows(host));
    }
}
