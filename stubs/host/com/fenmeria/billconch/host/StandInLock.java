/*
 * Stand-in for the lock device: one TEI Bluetooth LE door lock in radio range of the Robolectric
 * host. It is not part of the app; the app's start and the tests install it. It keeps the lock's
 * state and answers the app's frames from it, the way shared/lock-protocol.md and the app's code
 * (ble/imple/TeiBusiness, ble/CommandLampBLL and the screens' reply handlers) describe the lock.
 *
 * Radio: Robolectric's Bluetooth shadows. The lock's BluetoothDevice is the adapter's cached
 * remote device for its MAC; while an LeScanCallback is registered with the adapter and no link is
 * up it advertises every second. When the app connects, the shadow's connection interceptor gives
 * the new BluetoothGatt its service ffe0 and puts a relay in front of the app's callback: the relay
 * passes every event on (posted, as a real stack delivers them) and hands each write on ffe1 to the
 * lock. Replies reach the app's callback as ffe2 notifications.
 */
package com.fenmeria.billconch.host;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenmeria.billconch.Utils.AESUtil;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StandInLock {

    public static final String ADDRESS = "D4:36:39:A1:7B:2C";
    static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    static final UUID WRITE = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    static final UUID NOTIFY = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    static final int ADVERTISE_MS = 1000, CONNECT_MS = 150, REPLY_MS = 20, PRESS_MS = 700, PRESSES = 5;
    static final int FINGERS = 40, TEMP_SLOTS = 6, BT_USER = 0xFF;
    static final byte OK = (byte) 0x80, FAIL = (byte) 0xF0;

    /** One entry of the lock's operation log. method: 0 finger, 1 Bluetooth, 2 password. */
    public static class Record {
        public final int user, method;
        public final long time;

        Record(int user, int method, long time) {
            this.user = user;
            this.method = method;
            this.time = time;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;

    private int type = 8089, battery = 86, rssi = -60;
    private String name = "TEI-Lock", connectKey = "000000", adminPassword = null, unlockPassword = "000000";
    private long clockOffset = 0;
    private final byte[][] fingerNames = new byte[FINGERS][];
    private final boolean[] fingerAdmin = new boolean[FINGERS];
    private final String[] tempPasswords = new String[TEMP_SLOTS];
    private final List<Record> records = new ArrayList<>();

    private Link link;
    private byte[] token;
    private boolean appChecked, adminAuthPending, keyStageOne;
    private boolean inRange = true;
    private String sessionKey;
    private int enrolId = -1, enrolPresses;
    private byte[] enrolName;

    /** Puts the lock in range: its device gets its name and connection hook, and it advertises. */
    public static StandInLock install(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return new StandInLock(manager.getAdapter());
    }

    private StandInLock(BluetoothAdapter adapter) {
        this.adapter = adapter;
        device = adapter.getRemoteDevice(ADDRESS);
        ShadowBluetoothDevice shadowDevice = Shadow.extract(device);
        shadowDevice.setName(name);
        shadowDevice.setGattConnectionInterceptor(this::onNewGatt);
        // Some history, so that the log screen has more than one page.
        long now = clock();
        for (int i = 0; i < 20; i++) {
            int method = i % 3;
            records.add(new Record(method == 0 ? 0 : BT_USER, method, now - (20 - i) * 3 * 3600_000L));
        }
        main.post(advertise);
    }

    // ------------------------------------------------------------------ settings and state

    /** 8081, 8084, 8088, 8089 (default) or 8090; it is sent in the scan record. */
    public void setType(int type) { this.type = type; }
    public int getType() { return type; }
    public String getAddress() { return ADDRESS; }

    public void setName(String name) {
        this.name = name;
        ((ShadowBluetoothDevice) Shadow.extract(device)).setName(name);
    }
    public String getName() { return name; }

    /** Six digits; the key of the frames is AESUtil.makeCheckToken(it). */
    public void setConnectKey(String key) { connectKey = key; }
    public String getConnectKey() { return connectKey; }

    /** The app's default: 000000 on 8084, 8089 and 8090, else 111111 (ManagerPassActivity). */
    public String getAdminPassword() {
        return adminPassword != null ? adminPassword : defaultAdmin();
    }
    public void setAdminPassword(String password) { adminPassword = password; }

    public void setUnlockPassword(String password) { unlockPassword = password; }
    public String getUnlockPassword() { return unlockPassword; }
    public void setBattery(int percent) { battery = percent; }
    public int getBattery() { return battery; }
    public void setRssi(int rssi) { this.rssi = rssi; }
    /** The lock's clock in ms. */
    public long clock() { return System.currentTimeMillis() + clockOffset; }
    public List<Record> records() { return records; }
    public String tempPassword(int slot) { return tempPasswords[slot]; }
    /** Sets a temporary password as if done at the lock itself; null clears the slot. */
    public void setTempPassword(int slot, String password) { tempPasswords[slot] = password; }
    /** Out of range the lock neither advertises nor completes a connection. */
    public void setInRange(boolean inRange) { this.inRange = inRange; }

    /** Enrols a finger as if done at the lock itself (no name: all FF); returns its id or -1. */
    public int addFinger(boolean admin) {
        int id = freeFinger();
        if (id >= 0) {
            fingerNames[id] = new byte[8];
            Arrays.fill(fingerNames[id], (byte) 0xFF);
            fingerAdmin[id] = admin;
        }
        return id;
    }
    /** Enrols a finger named as the app names one (GBK, 0-padded to 8 bytes); returns its id or -1. */
    public int addFinger(String name, boolean admin) {
        int id = addFinger(admin);
        if (id >= 0) fingerNames[id] = Arrays.copyOf(name.getBytes(Charset.forName("GBK")), 8);
        return id;
    }
    /** Deletes a finger as if done at the lock itself. */
    public void removeFinger(int id) { fingerNames[id] = null; }
    /** The 8 GBK name bytes of finger id as the app sent them, or null when the slot is free. */
    public byte[] fingerName(int id) { return fingerNames[id]; }
    public boolean isAdminFinger(int id) { return fingerNames[id] != null && fingerAdmin[id]; }

    /**
     * A finger on the sensor. While the app waits for an admin finger (0x24) this answers it;
     * otherwise an enrolled finger opens the door and is logged.
     */
    public void pressFinger(int id) {
        if (adminAuthPending) {
            adminAuthPending = false;
            byte[] r = frame(0x24);
            r[6] = isAdminFinger(id) ? OK : FAIL;
            send(r, sessionKey);
        } else if (fingerNames[id] != null) {
            records.add(new Record(id, 0, clock()));
        }
    }

    // ------------------------------------------------------------------ frames

    /** A frame written to ffe1. Frames it cannot read get no answer. */
    void receive(byte[] frame) {
        if (frame.length != 16) return;
        String key = null;
        byte[] plain = null;
        for (String k : acceptedKeys()) {
            byte[] p = crypt(Cipher.DECRYPT_MODE, k, frame);
            if (p != null && readable(p)) {
                key = k;
                plain = p;
                break;
            }
        }
        if (plain == null) {
            // 8090's app check comes in plain before any token.
            if (token == null && readable(frame) && frame[1] == 0x16) {
                appChecked = appCheckMatches(frame);
                byte[] r = frame(0x16);
                r[6] = appChecked ? OK : FAIL;
                send(r, null);
            }
            return;
        }
        sessionKey = key;
        int op = plain[1] & 0xFF;
        if (op == 0x18) {
            if (type == 8090 && !appChecked) return;
            token = new byte[4];
            random.nextBytes(token);
            send(frame(0x18), key);
            return;
        }
        if (token == null || !Arrays.equals(token, Arrays.copyOfRange(plain, 2, 6))) return;
        byte[] r = answer(op, plain, key);
        if (r != null) send(r, key);
    }

    /** The reply to a command, from the lock's state, or null for none. */
    private byte[] answer(int op, byte[] f, String key) {
        byte[] r = frame(op);
        switch (op) {
            case 0x1F: // unlock
                records.add(new Record(BT_USER, 1, clock()));
                r[6] = OK;
                break;
            case 0x22: { // admin password
                String digits = nibbleDigits(f, 6, 15);
                r[6] = digits == null ? FAIL : OK;
                if (digits != null) {
                    adminPassword = digits;
                    // On 8089/8090 the admin password is also the connect key: the app stores
                    // it as the check token and reconnects with it (ManagerPassActivity).
                    if ((type == 8089 || type == 8090) && digits.length() == 6) connectKey = digits;
                }
                break;
            }
            case 0x23: // check admin password
                r[6] = getAdminPassword().equals(nibbleDigits(f, 6, 15)) ? OK : FAIL;
                break;
            case 0x24: // wait for an admin finger: pressFinger answers
                adminAuthPending = true;
                return null;
            case 0x25: { // name, UTF-8 padded with spaces
                int end = 15;
                while (end > 6 && (f[end - 1] == 0x20 || f[end - 1] == 0)) end--;
                if (end == 6) {
                    r[6] = FAIL;
                } else {
                    setName(new String(f, 6, end - 6, StandardCharsets.UTF_8));
                    r[6] = OK;
                }
                break;
            }
            case 0x20: // connect key in two stages; stage 22 carries the digits reversed in [9..14]
                if (f[6] == 0x11) {
                    keyStageOne = true;
                    r[6] = 0x11;
                } else if (f[6] == 0x22 && keyStageOne) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 14; i >= 9; i--) sb.append(f[i] >= 0 && f[i] <= 9 ? (char) ('0' + f[i]) : 'x');
                    keyStageOne = false;
                    if (sb.indexOf("x") >= 0) {
                        r[6] = FAIL;
                    } else {
                        r[6] = 0x22;
                        // The reply still goes out under the old key; the next frames use the new.
                        send(r, key);
                        connectKey = sb.toString();
                        return null;
                    }
                } else {
                    r[6] = FAIL;
                }
                break;
            case 0x26: { // unlock password
                String digits = nibbleDigits(f, 6, 10);
                r[6] = digits != null && digits.length() == 6 ? OK : FAIL;
                if (r[6] == OK) unlockPassword = digits;
                break;
            }
            case 0x28: { // admin flag of a finger
                int id = f[6] & 0xFF;
                r[6] = id < FINGERS && (fingerNames[id] != null || id == enrolId) ? OK : FAIL;
                if (r[6] == OK) fingerAdmin[id] = f[7] == 1;
                break;
            }
            case 0x29: // admin bitmap, lowest bit first
                for (int id = 0; id < FINGERS; id++) if (isAdminFinger(id)) r[6 + id / 8] |= 1 << (id % 8);
                break;
            case 0x30: { // enrol a finger: id, then the presses, then 0x80
                int id = enrolId >= 0 ? -1 : freeFinger();
                if (id < 0) {
                    r[6] = FAIL;
                    break;
                }
                enrolId = id;
                // User 0 is enrolled as an admin; the app may take that back while the presses
                // run (FingerAddActivity, reply 0x30).
                fingerAdmin[id] = id == 0;
                enrolName = Arrays.copyOfRange(f, 7, 15);
                enrolPresses = 0;
                r[6] = OK;
                r[7] = (byte) id;
                main.postDelayed(enrolStep, PRESS_MS);
                break;
            }
            case 0x31: // admin password default?, admin connection?, link password (BCD)
                r[6] = OK;
                r[7] = (byte) (getAdminPassword().equals(defaultAdmin()) ? 0 : 1);
                r[8] = (byte) (key.equals(getAdminPassword()) ? 0 : 1);
                System.arraycopy(bcd(connectKey), 0, r, 9, 3);
                break;
            case 0x35: { // delete a finger
                int id = f[6] & 0xFF;
                r[6] = id < FINGERS && fingerNames[id] != null ? OK : FAIL;
                if (r[6] == OK) fingerNames[id] = null;
                break;
            }
            case 0x38: // used finger slots, lowest bit first
                for (int id = 0; id < FINGERS; id++) if (fingerNames[id] != null) r[6 + id / 8] |= 1 << (id % 8);
                break;
            case 0x3B: // delete all fingers
                Arrays.fill(fingerNames, null);
                break;
            case 0x40: // cancel an enrolment; with none running there is nothing to answer
                if (enrolId < 0) return null;
                main.removeCallbacks(enrolStep);
                enrolId = -1;
                break;
            case 0x43: { // rename a finger
                int id = f[6] & 0xFF;
                r[6] = id < FINGERS && fingerNames[id] != null ? OK : FAIL;
                if (r[6] == OK) fingerNames[id] = Arrays.copyOfRange(f, 7, 15);
                break;
            }
            case 0x44: { // one finger: id and name
                int id = f[6] & 0xFF;
                if (id < FINGERS && fingerNames[id] != null) {
                    r[6] = (byte) id;
                    System.arraycopy(fingerNames[id], 0, r, 7, 8);
                } else {
                    r[6] = FAIL;
                }
                break;
            }
            case 0x48: // battery
                r[6] = (byte) battery;
                break;
            case 0x4C: { // clock, BCD yy mm dd hh mi ss
                Calendar c = Calendar.getInstance();
                c.set(2000 + unbcd(f[6]), unbcd(f[7]) - 1, unbcd(f[8]), unbcd(f[9]), unbcd(f[10]), unbcd(f[11]));
                c.set(Calendar.MILLISECOND, 0);
                clockOffset = c.getTimeInMillis() - System.currentTimeMillis();
                break;
            }
            case 0x50: // number of records
                r[6] = OK;
                r[7] = (byte) (records.size() >> 8);
                r[8] = (byte) records.size();
                break;
            case 0x53: { // one record by index, 0 = oldest
                int index = (f[6] & 0xFF) << 8 | (f[7] & 0xFF);
                if (index >= records.size()) {
                    r[6] = FAIL;
                    break;
                }
                Record rec = records.get(index);
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(rec.time);
                r[6] = f[6];
                r[7] = f[7];
                r[8] = (byte) rec.user;
                r[9] = (byte) rec.method;
                int[] fields = {c.get(Calendar.YEAR) % 100, c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                        c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)};
                for (int i = 0; i < 5; i++) r[10 + i] = (byte) (fields[i] / 10 << 4 | fields[i] % 10);
                break;
            }
            case 0x55: // clear the log
                records.clear();
                r[6] = OK;
                break;
            case 0x82: { // change a temporary password: slot, BCD
                int slot = f[6] & 0xFF;
                String digits = AESUtil.toHex(Arrays.copyOfRange(f, 7, 10));
                r[6] = slot < TEMP_SLOTS && tempPasswords[slot] != null && digits.matches("[0-9]{6}") ? OK : FAIL;
                if (r[6] == OK) tempPasswords[slot] = digits;
                break;
            }
            case 0x83: { // delete a temporary password
                int slot = f[6] & 0xFF;
                r[6] = slot < TEMP_SLOTS && tempPasswords[slot] != null ? OK : FAIL;
                if (r[6] == OK) tempPasswords[slot] = null;
                break;
            }
            case 0x84: { // one temporary password: slot, BCD
                int slot = f[6] & 0xFF;
                if (slot < TEMP_SLOTS && tempPasswords[slot] != null) {
                    r[6] = OK;
                    r[7] = (byte) slot;
                    System.arraycopy(bcd(tempPasswords[slot]), 0, r, 8, 3);
                } else {
                    r[6] = FAIL;
                }
                break;
            }
            case 0x85: // unlock password, one digit a byte
            case 0x86: // connect (link) password, one digit a byte
                r[6] = OK;
                String digits = op == 0x85 ? unlockPassword : connectKey;
                for (int i = 0; i < 6; i++) r[7 + i] = (byte) (digits.charAt(i) - '0');
                break;
            case 0x87: { // new temporary password in a free slot
                int slot = 0;
                while (slot < TEMP_SLOTS && tempPasswords[slot] != null) slot++;
                r[6] = slot < TEMP_SLOTS ? OK : FAIL;
                if (r[6] == OK) tempPasswords[slot] = String.format("%06d", random.nextInt(1000000));
                break;
            }
            case 0x88: // used temporary slots, lowest bit first
                for (int slot = 0; slot < TEMP_SLOTS; slot++) if (tempPasswords[slot] != null) r[6] |= 1 << slot;
                break;
            default:
                return null;
        }
        return r;
    }

    private final Runnable enrolStep = new Runnable() {
        @Override
        public void run() {
            if (enrolId < 0) return;
            if (enrolPresses++ < PRESSES) {
                send(frame(0x33), sessionKey); // [6] = 0: one press taken
                main.postDelayed(this, PRESS_MS);
                return;
            }
            fingerNames[enrolId] = enrolName;
            byte[] r = frame(0x80);
            r[6] = (byte) enrolId;
            enrolId = -1;
            send(r, sessionKey);
        }
    };

    private String defaultAdmin() {
        return type == 8084 || type == 8089 || type == 8090 ? "000000" : "111111";
    }

    private List<String> acceptedKeys() {
        List<String> keys = new ArrayList<>();
        keys.add(connectKey);
        // An 8088 also lets the admin in with the admin password as key (an admin connection).
        if (type == 8088 && getAdminPassword().length() == 6) keys.add(getAdminPassword());
        return keys;
    }

    private int freeFinger() {
        for (int id = 0; id < FINGERS; id++) if (fingerNames[id] == null) return id;
        return -1;
    }

    /** A reply frame: AA, op, the token; payload and checksum are filled in later. */
    private byte[] frame(int op) {
        byte[] r = new byte[16];
        r[0] = (byte) 0xAA;
        r[1] = (byte) op;
        if (token != null && op != 0x16) System.arraycopy(token, 0, r, 2, 4);
        return r;
    }

    private static boolean readable(byte[] p) {
        return p[0] == (byte) 0xAA && p[15] == checksum(p);
    }

    private static byte checksum(byte[] p) {
        int sum = 0;
        for (int i = 1; i < 15; i++) sum += p[i];
        return (byte) sum;
    }

    /** The app check of 8090: [2..7] the app's clock, [8..14] the lock's MAC mixed with it. */
    private boolean appCheckMatches(byte[] f) {
        long checkTime = 0xF4;
        for (int i = 2; i <= 7; i++) checkTime |= (f[i] & 0xFFL) << (8 * (8 - i));
        long lockMark = Long.parseUnsignedLong(ADDRESS.replace(":", ""), 16);
        long expect = ((lockMark << 8) >> 1 ^ checkTime) >> 1 ^ checkTime;
        for (int i = 2; i <= 8; i++) if (f[6 + i] != (byte) (expect >> (8 * (8 - i)))) return false;
        return true;
    }

    /** Digits written as hex nibbles from [from] up to the first F; null if another nibble comes. */
    private static String nibbleDigits(byte[] f, int from, int to) {
        StringBuilder sb = new StringBuilder();
        for (int i = from * 2; i < to * 2; i++) {
            int n = (f[i / 2] >> (i % 2 == 0 ? 4 : 0)) & 0xF;
            if (n == 0xF) break;
            if (n > 9) return null;
            sb.append((char) ('0' + n));
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    private static byte[] bcd(String sixDigits) {
        return AESUtil.toByte(sixDigits);
    }

    private static int unbcd(byte b) {
        return (b >> 4 & 0xF) * 10 + (b & 0xF);
    }

    private static byte[] crypt(int mode, String key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(AESUtil.makeCheckToken(key), "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ radio

    private final Runnable advertise = new Runnable() {
        @Override
        public void run() {
            // A closed gatt drops the link, as on a phone.
            if (link != null && ((ShadowBluetoothGatt) Shadow.extract(link.gatt)).isClosed()) endSession();
            if (link == null && inRange) {
                ShadowBluetoothAdapter shadowAdapter = Shadow.extract(adapter);
                for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(shadowAdapter.getLeScanCallbacks())) {
                    callback.onLeScan(device, rssi, scanRecord());
                }
            }
            main.postDelayed(this, ADVERTISE_MS);
        }
    };

    /** Flags, then manufacturer data whose bytes 9 and 10 (0x80, type) give the lock type. */
    private byte[] scanRecord() {
        byte[] record = new byte[31];
        byte[] head = {0x02, 0x01, 0x06, 0x0D, (byte) 0xFF, 0x54, 0x45, 0x49, 0x00, (byte) 0x80,
                (byte) Integer.parseInt(Integer.toString(type - 8000), 16)};
        System.arraycopy(head, 0, record, 0, head.length);
        System.arraycopy(AESUtil.toByte(ADDRESS.replace(":", "")), 0, record, head.length, 6);
        return record;
    }

    private void onNewGatt(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadowGatt = Shadow.extract(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        shadowGatt.addDiscoverableService(service);
        shadowGatt.allowCharacteristicNotification(notify);
        Link newLink = new Link(gatt, shadowGatt.getGattCallback(), notify);
        shadowGatt.setGattCallback(newLink);
        main.postDelayed(() -> {
            if (shadowGatt.isClosed() || !inRange) return;
            endSession();
            link = newLink;
            shadowGatt.notifyConnection(ADDRESS);
        }, CONNECT_MS);
    }

    private void endSession() {
        link = null;
        token = null;
        appChecked = adminAuthPending = keyStageOne = false;
        enrolId = -1;
        main.removeCallbacks(enrolStep);
    }

    /** Encrypts (unless key is null) and notifies the frame on ffe2 of the current link. */
    private void send(byte[] r, String key) {
        r[15] = checksum(r);
        byte[] out = key == null ? r : crypt(Cipher.ENCRYPT_MODE, key, r);
        Link target = link;
        if (target == null) return;
        ShadowBluetoothGatt shadowGatt = Shadow.extract(target.gatt);
        main.postDelayed(() -> {
            if (target != link || !target.notifying || !shadowGatt.isConnected() || shadowGatt.isClosed()) return;
            target.notify.setValue(out);
            target.app.onCharacteristicChanged(target.gatt, target.notify, out);
        }, REPLY_MS);
    }

    /** Sits between the shadow gatt and the app's callback: relays events, feeds ffe1 writes to the lock. */
    private class Link extends BluetoothGattCallback {
        final BluetoothGatt gatt;
        final BluetoothGattCallback app;
        final BluetoothGattCharacteristic notify;
        boolean notifying;

        Link(BluetoothGatt gatt, BluetoothGattCallback app, BluetoothGattCharacteristic notify) {
            this.gatt = gatt;
            this.app = app;
            this.notify = notify;
        }

        private void relay(Runnable event) {
            ShadowBluetoothGatt shadowGatt = Shadow.extract(gatt);
            main.post(() -> {
                if (!shadowGatt.isClosed()) event.run();
            });
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED && link == this) endSession();
            relay(() -> app.onConnectionStateChange(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            relay(() -> app.onServicesDiscovered(g, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            notifying = Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            relay(() -> app.onDescriptorWrite(g, d, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] value = c.getValue().clone();
            relay(() -> app.onCharacteristicWrite(g, c, status));
            if (WRITE.equals(c.getUuid())) {
                main.post(() -> {
                    if (link == this) receive(value);
                });
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
            relay(() -> app.onCharacteristicRead(g, c, value, status));
        }
    }
}
