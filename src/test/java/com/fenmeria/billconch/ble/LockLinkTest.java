package com.fenmeria.billconch.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.fenmeria.billconch.Utils.AESUtil;
import com.fenmeria.billconch.Utils.PrefeUtil;
import com.fenmeria.billconch.base.BillconchApplication;
import com.fenmeria.billconch.ble.itface.BleServiceListener;
import com.fenmeria.billconch.host.StandInLock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The app's radio path without screens (BLEUtils, BleDevicesScanner, BleManager, CommandLampBLL, TeiBusiness) against the stand-in lock. */
@RunWith(RobolectricTestRunner.class)
public class LockLinkTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<byte[]> replies = new ArrayList<>();
    private boolean connected;
    private StandInLock lock;
    private CommandLampBLL bll;

    @Before
    public void setUp() {
        shadowOf(BLEUtils.getBluetoothAdapter(app)).setEnabled(true);
        lock = StandInLock.install(app);
        CommandLampBLL.woodenLampBLL = null;
        bll = CommandLampBLL.getInstance();
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** As SearchActivity does for a tapped lock: current type and MAC, connect, then the token request. */
    private void connect(String key) {
        BillconchApplication.getInstance().setCurrentType(lock.getType());
        BillconchApplication.getInstance().setCurrentAddress(lock.getAddress());
        bll.initManager(app);
        bll.registerBleServiceListener(new BleServiceListener() {
            public void onConnected() { connected = true; }
            public void onDisconnected() { connected = false; }
            public void onDataResponseContent(byte[] content) { replies.add(content); }
        });
        assertTrue(bll.getManager().connect(app, lock.getAddress()));
        idle(1000);
        bll.getTeiBusiness().getKeyToken(AESUtil.makeCheckToken(key));
        idle(300);
    }

    private byte[] lastReply(int op) {
        assertFalse("no reply", replies.isEmpty());
        byte[] reply = replies.get(replies.size() - 1);
        assertEquals(op, reply[1] & 0xFF);
        return reply;
    }

    @Test
    public void scanFindsTheLockAndEndsAfterItsPeriod() {
        List<String> found = new ArrayList<>();
        boolean[] finished = {false};
        BleDevicesScanner scanner = new BleDevicesScanner(BLEUtils.getBluetoothAdapter(app),
                (device, rssi, record) -> found.add(device.getName() + " " + AESUtil.checkLockType(record)));
        scanner.setBleScanFinish(() -> finished[0] = true);
        scanner.setScanPeriod(3000);
        assertEquals(0, BLEUtils.checkBleStatus(app));
        scanner.start();
        idle(2500);
        assertTrue(scanner.isScanning());
        assertEquals("TEI-Lock 8089", found.get(0));
        idle(1000);
        assertFalse(scanner.isScanning());
        assertTrue(finished[0]);
        int seen = found.size();
        idle(3000);
        assertEquals(seen, found.size());
    }

    @Test
    public void connectsGetsTokenReadsBatteryAndUnlocks() {
        lock.setBattery(57);
        connect("000000");
        assertTrue(connected);
        lastReply(0x18);
        assertTrue(bll.getTeiBusiness().isGetToken);

        bll.getTeiBusiness().readElectric();
        idle(300);
        assertEquals(57, lastReply(0x48)[6]);

        int records = lock.records().size();
        bll.getTeiBusiness().callUnLock();
        idle(300);
        assertEquals((byte) 0x80, lastReply(0x1F)[6]);
        assertEquals(records + 1, lock.records().size());
        assertEquals(1, lock.records().get(records).method);
    }

    @Test
    public void type8090AnswersTheTokenOnlyAfterTheAppCheck() {
        lock.setType(8090);
        connect("000000");
        assertTrue(replies.isEmpty());

        bll.getTeiBusiness().checkAPP();
        idle(300);
        assertEquals((byte) 0x80, lastReply(0x16)[6]);
        bll.getTeiBusiness().getKeyToken();
        idle(300);
        lastReply(0x18);
    }

    @Test
    public void aWrongConnectKeyGetsNoAnswerTheRightOneConnects() {
        lock.setConnectKey("135790");
        connect("000000");
        assertTrue(connected);
        assertTrue(replies.isEmpty());
        assertFalse(bll.getTeiBusiness().isGetToken);

        // The code dialog of SearchActivity: the entered key is stored for the MAC, then sent.
        PrefeUtil.setCheckToken(app, lock.getAddress(), "135790");
        bll.getTeiBusiness().getKeyToken(AESUtil.makeCheckToken("135790"));
        idle(300);
        lastReply(0x18);
        assertTrue(bll.getTeiBusiness().isGetToken);
    }
}
