/*
 * Checks LogDataTool's local store of lock records. isExitLocal stores a record the first time it
 * is seen and reports it found the next time, with records kept apart by lock. getLocalLog then
 * reads back, for each lock, the record stored for it.
 */
package com.fenmeria.billconch.activity.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenmeria.billconch.dao.GreenDaoModel;
import com.fenmeria.billconch.entity.LogEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogDataToolTest {

    /**
     * Every record built here has id 5, user 255 and type 1, with the time also used as the tag,
     * so two records made with the same time differ only in their lock.
     */
    private static LogEntity record(String lock, long time) {
        LogEntity log = new LogEntity();
        log.setDeviceMark(lock);
        log.setId(5L);
        log.setTagId(time);
        log.setTime(time);
        log.setUserId(255L);
        log.setType(1);
        return log;
    }

    /** A record is stored once per lock: the same record again is found, another lock's record 5 is kept beside it. */
    @Test
    public void recordsAreStoredOncePerLock() {
        long time = 1797500000000L;
        // The first check stores the record and returns false; the same record again returns true.
        assertFalse(LogDataTool.isExitLocal(record("D4:36:39:A1:7B:2C", time)));
        assertTrue(LogDataTool.isExitLocal(record("D4:36:39:A1:7B:2C", time)));
        // The same record for a second lock is not taken as a duplicate and is stored too.
        assertFalse(LogDataTool.isExitLocal(record("C4:7F:51:00:00:01", time)));

        assertEquals(2, GreenDaoModel.getSession().getLogEntityDao().count());
        // Queried with a time one past the stored one and id 5, each lock gives back its own
        // record.
        assertEquals(Long.valueOf(time), LogDataTool.getLocalLog("D4:36:39:A1:7B:2C", time + 1, 5).getTime());
        assertEquals(Long.valueOf(time), LogDataTool.getLocalLog("C4:7F:51:00:00:01", time + 1, 5).getTime());
    }
}
