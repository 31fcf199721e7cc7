/*
 * Drives the add-fingerprint screen under Robolectric, starting from the lock's fingerprint list
 * and using the list helpers from FingerManagerActivityTest to open it, wait for rows and read
 * them. Each test builds a fresh StandInLock through AppStart.phone(true) and opens the list with
 * the user count it should show. It then acts on the add screen. The checks cover both sides: what
 * the screen shows (toasts, view visibility, row names with a star for green admin rows) and what
 * the lock holds (the eight name bytes or the admin flag of a slot).
 */
package com.fenmeria.billconch.activity.finger;

import static com.fenmeria.billconch.activity.finger.FingerManagerActivityTest.awaitUsers;
import static com.fenmeria.billconch.activity.finger.FingerManagerActivityTest.openFingerprints;
import static com.fenmeria.billconch.activity.finger.FingerManagerActivityTest.rows;
import static com.fenmeria.billconch.activity.finger.FingerManagerActivityTest.swipe;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenmeria.billconch.R;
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

/** Job 17 (add a fingerprint) and the rules it rests on: the name and the admin count. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FingerAddActivityTest {

    /** On the list the user taps +, names the user, then starts the enrolment. */
    private static void startAdding(Host host, String name) {
        // The + in the list's title bar opens the add screen, where the name field is filled
        // before any press.
        host.click(R.id.base_ll_right);
        ((EditText) host.find(R.id.finger_add_name)).setText(name);
        host.click(R.id.finger_bt_check_new);
        host.click(R.id.finger_bt_check_new);
    }

    @Test
    public void addsANamedUserPressByPress() throws Exception {
        // Each test gets its own lock with no users; the list opened next is expected to show the
        // empty state.
        StandInLock lock = AppStart.phone(true);
        Host host = openFingerprints(lock, 0);
        startAdding(host, "Anna");
        ImageView image = host.find(R.id.finger_iv_add);
        List<Integer> shown = new ArrayList<>();
        // This loop runs at most 60 steps of 100 ms, six seconds of the phone's clock. It stops
        // early once the press image is hidden, which happens when the lock reports the enrolment
        // done.
        for (int i = 0; i < 60 && host.find(R.id.finger_iv_add).getVisibility() == View.VISIBLE; i++) {
            // The shadow gives the resource id the drawable was loaded from, so the step the image
            // is showing can be compared by id.
            int drawn = shadowOf(image.getDrawable()).getCreatedFromResId();
            // Only a change of image is recorded. Frames press1, press1, press2 give [press1,
            // press2], so the list holds each step once however long it stays.
            if (shown.isEmpty() || shown.get(shown.size() - 1) != drawn) {
                shown.add(drawn);
            }
            host.run(100);
        }
        // All six press steps must show, in order, with none skipped.
        assertEquals(Arrays.asList(R.mipmap.fingerprint_icon_press1, R.mipmap.fingerprint_icon_press2,
                R.mipmap.fingerprint_icon_press3, R.mipmap.fingerprint_icon_press4,
                R.mipmap.fingerprint_icon_press5, R.mipmap.fingerprint_icon_press6), shown);
        host.snap("fingerprint_added");
        assertTrue(host.texts().contains("Fingerprint added. Add another one?"));

        // Declining another fingerprint returns to the list, which must then show the one new
        // user.
        host.click(R.id.dialogCancel);
        awaitUsers(host, 1);
        // The star shows that the first user added to an empty lock is listed as an admin.
        assertEquals(Arrays.asList("Anna*"), rows(host));
        // The name is sent as eight bytes, padded with zeros: four for "Anna" and four zeros.
        assertArrayEquals(new byte[]{'A', 'n', 'n', 'a', 0, 0, 0, 0}, lock.fingerName(0));
    }

    @Test
    public void refusesAnEmptyUsedOrLongerName() throws Exception {
        StandInLock lock = AppStart.phone(true);
        // Two named users fill slots 0 and 1, so the list is opened expecting two rows.
        lock.addFinger("Anna", false);
        lock.addFinger("Benjamin", false);
        Host host = openFingerprints(lock, 2);
        host.click(R.id.base_ll_right);
        host.click(R.id.finger_bt_check_new);
        assertEquals("Enter a name for the fingerprint", ShadowToast.getTextOfLatestToast());

        EditText name = host.find(R.id.finger_add_name);
        name.setText("Anna");
        host.click(R.id.finger_bt_check_new);
        assertEquals("This name is already in use", ShadowToast.getTextOfLatestToast());
        // A used name of all eight bytes (no padding on the lock) is refused too.
        name.setText("Benjamin");
        host.click(R.id.finger_bt_check_new);
        // The enrolment has not started: the press image stays hidden.
        assertEquals(View.GONE, host.find(R.id.finger_iv_add).getVisibility());

        // Typed one by one: each of these counts two bytes, and the ninth byte is taken back.
        name.setText("");
        for (char c : "中文中文中".toCharArray()) {
            name.append(String.valueOf(c));
        }
        // Running the looper once lets the text watcher's toast and its trim take effect before
        // the checks.
        host.run(0);
        assertEquals("The name is too long", ShadowToast.getTextOfLatestToast());
        // Four of the two-byte characters make exactly eight bytes, the most a name may hold.
        assertEquals("中文中文", name.getText().toString());
        host.click(R.id.finger_bt_check_new);
        // The eight-byte name is accepted, and the press image shows that the enrolment has begun.
        assertEquals(View.VISIBLE, host.find(R.id.finger_iv_add).getVisibility());
    }

    /** Back while the lock takes the presses asks to stop, and the lock stops: no user is added. */
    @Test
    public void backWhileEnrollingCancelsOnTheLock() throws Exception {
        StandInLock lock = AppStart.phone(true);
        Host host = openFingerprints(lock, 0);
        startAdding(host, "Anna");
        // Time for the enrolment to reach the lock before back is pressed.
        host.run(300);
        host.back(); // closes the waiting spinner
        host.back();
        assertTrue(host.texts().contains("Stop adding this fingerprint?"));
        host.click(R.id.dialogOk);
        // Five seconds lets the lock answer the stop and the screen close back to the list.
        host.run(5000);
        assertTrue(host.top() instanceof FingerManagerActivity);
        // No name is stored in slot 0, so the lock kept no user.
        assertNull(lock.fingerName(0));
    }

    @Test
    public void aNewUserZeroIsNoFourthAdmin() throws Exception {
        StandInLock lock = AppStart.phone(true);
        // "Old", a non-admin, takes slot 0; the three unnamed admins after it are listed as "FF".
        lock.addFinger("Old", false);
        for (int i = 0; i < 3; i++) {
            lock.addFinger(true);
        }
        Host host = openFingerprints(lock, 4);
        // Deleting row 0 frees slot 0 while all three admins remain.
        swipe(host, 0, R.id.swap_operate_delete);
        host.click(R.id.dialogOk);
        host.run(500);

        startAdding(host, "Dan");
        host.run(5000);
        host.click(R.id.dialogCancel);
        awaitUsers(host, 4);
        // Dan has no star even though he takes slot 0, unlike Anna on an empty lock; the three
        // admins are left unchanged.
        assertEquals(Arrays.asList("Dan", "FF*", "FF*", "FF*"), rows(host));
        assertFalse(lock.isAdminFinger(0));
    }
}
