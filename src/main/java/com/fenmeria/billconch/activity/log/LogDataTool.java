/*
 * Reads and writes LogEntity rows through the greenDAO LogEntityDao, fetching the DAO from
 * GreenDaoModel's session on every call and keeping no state of its own. The database queries
 * select rows by device mark and time, each with its own bound and ordering, while the list
 * overload of isExitLocal searches only in memory.
 */
package com.fenmeria.billconch.activity.log;

import com.fenmeria.billconch.Utils.TbLog;
import com.fenmeria.billconch.dao.GreenDaoModel;
import com.fenmeria.billconch.dao.LogEntityDao;
import com.fenmeria.billconch.entity.LogEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 此类只放关于本地保存数据操作和获取数据
 *
 */
public class LogDataTool {



    /**
     * insertOrReplace overwrites any stored row of the same record (device mark, tag id, id and
     * time: LogEntityDao's unique index) instead of failing on a duplicate.
     */
    public static void saveLocalFile(LogEntity log) {
        LogEntityDao dao = GreenDaoModel.getSession().getLogEntityDao();
        dao.insertOrReplace(log);
    }

    /**
     * Deletes every stored log row for all devices, not only those of one device mark.
     */
    public static void cleanAllLocal() {
        LogEntityDao dao = GreenDaoModel.getSession().getLogEntityDao();
        dao.deleteAll();
    }

    /**
     * Returns the index of the first entry whose time, type and user id all match log, or -1; time
     * and user id use equals, so a list entry with a null time or user id throws
     * NullPointerException.
     */
    public static int isExitLocal(List<LogEntity> logList, LogEntity log) {
        for (int i = 0; i < logList.size(); i++) {
            if (logList.get(i).getTime().equals(log.getTime()) &&
                    logList.get(i).getType() == log.getType() &&
                    logList.get(i).getUserId().equals(log.getUserId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns true without writing when a row with the same device mark, tag id, id and time
     * exists; otherwise inserts log and returns false. The class lock keeps one call's query and
     * insert from interleaving with another call to this method.
     */
    public synchronized static boolean isExitLocal(LogEntity log) {
        LogEntityDao dao = GreenDaoModel.getSession().getLogEntityDao();
        QueryBuilder<LogEntity> qb = dao.queryBuilder();
        qb.where(LogEntityDao.Properties.DeviceMark.eq(log.getDeviceMark()), LogEntityDao.Properties.TagId.eq(log.getTagId()), LogEntityDao.Properties.Id.eq(log.getId()), LogEntityDao.Properties.Time.eq(log.getTime())).build();
        List<LogEntity> list = qb.list();
        if (list != null && list.size() > 0) {
            return true;
        }
        // An insert failure is only printed, and false is still returned as if the row had been
        // stored.
        try {
            dao.insertOrReplace(log);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static LogEntity getLocalLast(String lockMac) {
        LogEntityDao dao = GreenDaoModel.getSession().getLogEntityDao();
        QueryBuilder<LogEntity> qb = dao.queryBuilder();
        // Newest time first, so element 0 is the device's latest record; up to 150 rows are
        // fetched and logged, but only that one is returned, or null when the device has none.
        qb.where(LogEntityDao.Properties.DeviceMark.eq(lockMac)).orderDesc(LogEntityDao.Properties.Time).limit(150).build();
        List<LogEntity> list = qb.list();

        if (list != null && list.size() > 0) {
            TbLog.i("db", "Local : -- " + list.toString());
            return list.get(0);
        }

        return null;
    }


    /**
     * 从本地时间查询历史日志
     *
     * @param lockMac id
     * @param time    时间
     */
    public static List<LogEntity> loadLocalLog(String lockMac, long time, int lenLog) {
        List<LogEntity> logList = new ArrayList<>();
        LogEntityDao dao = GreenDaoModel.getSession().getLogEntityDao();
        QueryBuilder<LogEntity> qb = dao.queryBuilder();
        // Keeps only rows strictly older than time, ordered by Id descending rather than by time,
        // capped at lenLog; the result is always a new list, empty on no match.
        qb.where(LogEntityDao.Properties.DeviceMark.eq(lockMac), LogEntityDao.Properties.Time.lt(time))
                .limit(lenLog).orderDesc(LogEntityDao.Properties.Id).build();
        logList.addAll(qb.list());
        return logList;
    }

    public static LogEntity getLocalLog(String lockMac, long time, int id) {
        // A negative id returns null without querying.
        if (id < 0) return null;
        LogEntityDao dao = GreenDaoModel.getSession().getLogEntityDao();
        QueryBuilder<LogEntity> qb = dao.queryBuilder();
        qb.where(LogEntityDao.Properties.DeviceMark.eq(lockMac), LogEntityDao.Properties.Time.lt(time), LogEntityDao.Properties.Id.eq(id))
                .orderDesc(LogEntityDao.Properties.Time).build();
        List<LogEntity> list = qb.list();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    public static List<LogEntity> loadTimeLog(LogEntity log) {

        List<LogEntity> loadTime = new ArrayList<>();
        LogEntityDao dao = GreenDaoModel.getSession().getLogEntityDao();
        QueryBuilder<LogEntity> qb = dao.queryBuilder();
        // ge includes log's own stored row; the result is newest first and empty, not null, on no
        // match.
        qb.where(LogEntityDao.Properties.DeviceMark.eq(log.getDeviceMark()), LogEntityDao.Properties.Time.ge(log.getTime()))
                .orderDesc(LogEntityDao.Properties.Time).build();

        List<LogEntity> list = qb.list();
        if (list != null && list.size() > 0) {
            loadTime.addAll(list);
        }
        return loadTime;
    }


}
