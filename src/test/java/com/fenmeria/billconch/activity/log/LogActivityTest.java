package com.fenmeria.billconch.activity.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenmeria.billconch.R;
import com.fenmeria.billconch.activity.SelectActivity;
import com.fenmeria.billconch.dao.GreenDaoModel;
import com.fenmeria.billconch.dao.LogEntityDao;
import com.fenmeria.billconch.host.AppStart;
import com.fenmeria.billconch.host.Host;
import com.fenmeria.billconch.host.StandInLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

/** Jobs 9 and 10: the lock's history (LogActivity) from the lock menu, against the stand-in lock. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogActivityTest {

    private StandInLock lock;
    private Host host;

    /**
     * Runs the phone until done holds (at most 20 s of its clock). The app reads the records one
     * by one through AsyncTasks (real threads), so a little real time goes with each step.
     */
    private void until(BooleanSupplier done) throws Exception {
        for (int ms = 0; ms < 20000 && !done.getAsBoolean(); ms += 100) {
            host.run(100);
            Thread.sleep(3);
        }
        host.run(300);
    }

    /** From the start: connect, the lock menu, its log entry; the first page has come. */
    private RecyclerView openHistory() throws Exception {
        if (host == null) {
            lock = AppStart.phone(true);
            host = AppStart.connected();
            AppStart.openLockMenu(host, lock.getAdminPassword());
        }
        host.click(R.id.menu_ll_log);
        until(() -> !host.find(R.id.operate_pb_loading).isShown());
        return host.find(R.id.operate_lv_data);
    }

    /** The user scrolls to the end of the list; the load that starts there ends with pull-to-refresh on again. */
    private void scrollToEnd(RecyclerView list) throws Exception {
        list.scrollToPosition(0);
        host.run(0);
        list.scrollBy(0, 100000);
        host.run(300);
        until(() -> host.find(R.id.operate_srl_Swipe).isEnabled());
    }

    /** The number and date of the row at position, as shown. */
    private String row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        host.run(0);
        View row = list.getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(R.id.item_log_tv_index)).getText() + " "
                + ((TextView) row.findViewById(R.id.item_log_tv_time)).getText();
    }

    /** The lock's record as the row must show it: its number and its date. */
    private String record(int index) {
        return "sn:" + index + " " + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(lock.records().get(index).time));
    }

    private long stored() {
        return GreenDaoModel.getSession().getLogEntityDao().queryBuilder()
                .where(LogEntityDao.Properties.DeviceMark.eq(lock.getAddress())).count();
    }

    /** The user, at the top of the list, pulls it down. */
    private void pullDown(RecyclerView list) throws Exception {
        list.scrollToPosition(0);
        host.run(0);
        SwipeRefreshLayout view = host.find(R.id.operate_srl_Swipe);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 50; y <= 650; y += 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 650, 0));
        assertTrue(view.isRefreshing());
        // The widget tells its listener when its spinner animation ends, which needs drawn frames
        // that Robolectric does not make: the test tells the listener the app gave it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
        until(() -> !view.isRefreshing());
    }

    @Test
    public void historyNewestFirstPagedOnScrollAndRefreshed() throws Exception {
        RecyclerView list = openHistory();
        host.snap("history");
        assertEquals(15, list.getAdapter().getItemCount());
        assertEquals(record(19), row(list, 0));
        assertEquals(record(5), row(list, 14));

        scrollToEnd(list);
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals(record(0), row(list, 19));
        assertEquals(20, stored());

        lock.pressFinger(lock.addFinger(false));
        pullDown(list);
        host.snap("history-refreshed");
        assertEquals(21, list.getAdapter().getItemCount());
        assertEquals(record(20), row(list, 0));
        assertEquals(record(0), row(list, 20));
    }

    @Test
    public void pagingStopsAtTheLastRecordAndStoredRecordsAreReadBackNotStoredAgain() throws Exception {
        RecyclerView list = openHistory();
        scrollToEnd(list);
        scrollToEnd(list);
        assertEquals(20, list.getAdapter().getItemCount());
        assertTrue(host.texts().contains("[toast] No more records"));

        host.back();
        list = openHistory();
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals(record(19), row(list, 0));
        assertEquals(record(0), row(list, 19));
        assertEquals(20, stored());
    }

    @Test
    public void clearHistoryOnTheLockAndThePhone() throws Exception {
        openHistory();
        host.click(R.id.base_ll_right);
        ((CheckBox) host.find(R.id.delete_cb_clean)).setChecked(true);
        host.snap("clear-dialog");
        host.click(R.id.delete_bt_submit);
        host.run(500);
        assertEquals(0, lock.records().size());
        assertEquals(0, stored());
        assertTrue(host.texts().contains("[toast] History cleared"));
        assertTrue(host.top() instanceof SelectActivity);
    }

    /** Unticked, the phone keeps its records; a new record 0 of the lock is stored beside the kept one. */
    @Test
    public void clearOnTheLockOnlyKeepsThePhonesRecords() throws Exception {
        scrollToEnd(openHistory());
        String oldest = record(0);
        host.click(R.id.base_ll_right);
        host.click(R.id.delete_bt_submit);
        host.run(500);
        assertEquals(0, lock.records().size());
        assertEquals(20, stored());

        lock.pressFinger(lock.addFinger(false));
        RecyclerView list = openHistory();
        scrollToEnd(list);
        assertEquals(21, list.getAdapter().getItemCount());
        assertEquals(record(0), row(list, 0));
        assertEquals(oldest, row(list, 20));
        assertEquals(21, stored());
    }
}
