package com.fenmeria.billconch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenmeria.billconch.R;
import com.fenmeria.billconch.host.AppStart;
import com.fenmeria.billconch.host.Host;
import com.fenmeria.billconch.host.StandInLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Job 22: the test screen, started by the host on top of the connected app (nothing in the app opens it). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TestActivityTest {

    @Test
    public void itsButtonsSendTheirCommandsAndShowTheReplies() throws Exception {
        StandInLock lock = AppStart.phone(true);
        lock.setAdminPassword("111111"); // the password the screen checks
        Host host = AppStart.connected();
        host.top().startActivity(new Intent(host.top(), TestActivity.class));
        host.run(0);
        assertTrue(host.top() instanceof TestActivity);
        host.snap("test-screen");

        host.click(R.id.tv_test_auth);
        host.run(300);
        assertEquals("验证管理员密码成功", ShadowToast.getTextOfLatestToast());
        lock.setAdminPassword("246810"); // the screen's password is refused now
        host.click(R.id.tv_test_auth);
        host.run(300);
        assertEquals(host.top().getString(R.string.text_pass_error), ShadowToast.getTextOfLatestToast());
        host.click(R.id.dialogOk); // the main screen's own notice of the refusal

        host.click(R.id.tv_test_modify_name);
        host.run(300);
        assertEquals("名称修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(lock.getName(), lock.getName().matches("[0-9]{1,3}"));

        // Closed before the search screen comes 2 s after a rename, the screen starts nothing.
        host.back();
        host.run(2500);
        assertTrue(host.top() instanceof MainActivity);
    }
}
