/*
 * Checks that GreenDaoModel.saveDevice keys records by MAC: two saves under one MAC leave a single
 * record holding the second save's values.
 */
package com.fenmeria.billconch.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenmeria.billconch.entity.DeviceEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GreenDaoModelTest {

    /** A lock saved again under its MAC replaces its record: one record per MAC. */
    @Test
    public void saveDeviceInsertsThenUpdatesByMac() {
        GreenDaoModel.init(RuntimeEnvironment.getApplication());
        String mac = "C4:7F:51:00:00:01";
        GreenDaoModel.saveDevice(new DeviceEntity("Front", mac, -60, "1", 8090, 0, 0, 0, 0));
        GreenDaoModel.saveDevice(new DeviceEntity("Back", mac, -50, "2", 8090, 7, 1, 0, 1));
        // Clearing the session's cache makes the read below come from the database, not from the
        // entity objects saved above.
        GreenDaoModel.getSession().clear();

        DeviceEntity stored = GreenDaoModel.getDeviceByMac(mac);
        assertEquals("Back", stored.getDeviceName());
        assertEquals(Integer.valueOf(1), stored.getConnectSwitch());
        assertEquals(Integer.valueOf(7), stored.getIdk());
        assertEquals(1, GreenDaoModel.getSession().getDeviceEntityDao().count());
        // A MAC that was never saved gives null.
        assertNull(GreenDaoModel.getDeviceByMac("C4:7F:51:00:00:02"));
    }
}
