/*
 * The app's start on its host: Robolectric plays a phone with Bluetooth LE, the app's permissions
 * granted and the stand-in lock in range. The host creates BillconchApplication from the manifest
 * and launches MainActivity; the app runs until idle, and the screen it ends on is printed (its
 * visible texts) and drawn to target/screens/start.png.
 * Run by the README's start command, not by the default test run. Settings (-D...):
 *   bluetooth=off   the phone's Bluetooth is off
 *   lock.type=8090  the stand-in lock's type (8081, 8084, 8088, 8089 (default), 8090)
 *   lock.key=123456 the stand-in lock's connect key (default 000000)
 *   tap=1           tap the first lock listed on the search screen, and run on until idle
 */
package com.fenmeria.billconch.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.widget.EditText;
import android.widget.ListView;

import com.fenmeria.billconch.R;
import com.fenmeria.billconch.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * The phone as the app expects it: permissions granted, Bluetooth on or off as set, and the
     * stand-in lock in range.
     */
    public static StandInLock phone(boolean bluetoothOn) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT",
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(bluetoothOn);
        return StandInLock.install(app);
    }

    /** The app started and connected to the lock, as the user gets there: the search, then the lock tapped. */
    public static Host connected() {
        Host host = Host.launch(MainActivity.class);
        host.run(3000);
        return tapFirstLock(host);
    }

    /** The user taps the first lock listed on the search screen; the app connects and goes back to main. */
    public static Host tapFirstLock(Host host) {
        ListView list = host.find(R.id.search_rcy_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        host.run(15000);
        return host;
    }

    /**
     * On the connected main screen the user opens the lock menu with the admin password: settings,
     * the password choice, the password typed and confirmed. The lock checks it.
     */
    public static Host openLockMenu(Host host, String adminPassword) {
        host.click(R.id.main_rl_menu_set);
        host.run(500);
        host.click(R.id.select_ll_pass);
        host.run(500);
        EditText input = host.find(R.id.edt_pass);
        input.setText(adminPassword);
        host.click(R.id.dialogOk);
        host.run(3000);
        return host;
    }

    @Test
    public void start() throws Exception {
        StandInLock lock = phone(!"off".equals(System.getProperty("bluetooth")));
        lock.setType(Integer.parseInt(System.getProperty("lock.type", "8089")));
        lock.setConnectKey(System.getProperty("lock.key", "000000"));
        Host host = Host.launch(MainActivity.class);
        host.run(3000);
        if ("1".equals(System.getProperty("tap"))) {
            tapFirstLock(host);
        }
        System.out.println("Screen: " + host.top().getClass().getSimpleName());
        for (String text : host.texts()) {
            System.out.println("  " + text);
        }
        System.out.println("Drawn to " + host.snap("start"));
    }
}
