package com.fenmeria.billconch.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import com.fenmeria.billconch.R;
import com.fenmeria.billconch.ble.CommandLampBLL;
import com.fenmeria.billconch.host.AppStart;
import com.fenmeria.billconch.host.Host;
import com.fenmeria.billconch.host.StandInLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * Job 20: security mode. SelectActivity opens SecurityActivity only for type 8082, which the code never
 * connects; so the host starts it on top of the lock menu as SelectActivity.startSecurityActivity
 * does, with the app connected (to the stand-in TEI lock, which does not read these 18-byte frames).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SecurityActivityTest {

    @Test
    public void singleAndDoubleBoxesSendTheCheckMode() throws Exception {
        StandInLock lock = AppStart.phone(true);
        Host host = AppStart.connected();
        AppStart.openLockMenu(host, lock.getAdminPassword());
        host.top().startActivity(new Intent(host.top(), SecurityActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        host.run(0);
        assertTrue(host.top() instanceof SecurityActivity);
        ShadowBluetoothGatt gatt = Shadow.extract(CommandLampBLL.getInstance().getManager().getGatt());

        // FeBusiness.setCertificate: 55 0F, token, [4] mode (0 single, 1 double); [15] high nibble = 4 bytes coded.
        host.click(R.id.cb_check_single);
        byte[] frame = gatt.getLatestWrittenBytes();
        assertEquals(18, frame.length);
        assertEquals(0x55, frame[0]);
        assertEquals(0x0F, frame[1]);
        assertEquals(0, frame[4]);
        assertEquals(4, frame[15] >> 4);
        assertNotNull(host.dialog());
        host.snap("security");

        host.click(R.id.cb_check_double);
        assertEquals(1, gatt.getLatestWrittenBytes()[4]);
        assertFalse(((CheckBox) host.top().findViewById(R.id.cb_check_single)).isChecked());
    }
}
