/*
 * Builds 16-byte command frames for a Bluetooth lock and sends them through the BleManager given
 * to setManager. Most command methods fill a frame with 0xAA in byte 0 and a command code in byte
 * 1. They copy the four-byte session token from setToken into bytes 2..5 and put any arguments in
 * bytes 6..14. Byte 15 is then replaced by AESUtil.getTeiCS over the frame, and the frame is
 * encrypted with the key from getTokenKey and written. getTokenKey ties that key to the lock whose
 * MAC the application reports as current, reading a stored code for that MAC through the Context
 * from setContext. checkAPP and both getKeyToken methods depart from this layout. Frames are
 * dropped without notice while no manager is set, and exceptions inside each try block are printed
 * rather than thrown.
 */
package com.fenmeria.billconch.ble.imple;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fenmeria.billconch.Utils.AESUtil;
import com.fenmeria.billconch.Utils.ByteUtil;
import com.fenmeria.billconch.Utils.PrefeUtil;
import com.fenmeria.billconch.Utils.StrUtil;
import com.fenmeria.billconch.Utils.TbLog;
import com.fenmeria.billconch.base.BillconchApplication;
import com.fenmeria.billconch.ble.BleManager;
import com.fenmeria.billconch.ble.itface.ITeiBusiness;

import java.util.Calendar;

public class TeiBusiness implements ITeiBusiness {
    private static final String TAG = "TeiBusiness";
    /**
     * Fallback key that getTokenKey returns when no Context has been set. It is public and static,
     * so it is one shared array for every instance.
     */
    public static final byte[] key_SP =  {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};


    /**
     * Session token shared by all frames that carry one. setToken overwrites these four bytes in
     * place and each builder copies them into frame bytes 2..5, so any command sent before
     * setToken carries this initial value.
     */
    private byte[] token = new byte[]{0x00, 0x00, 0x00, 0x00};

    /**
     * 判断是否支持秘钥token
     */
    public boolean isGetToken = false;

    /**
     * Destination for outgoing frames. While it is null, every command is still built, checksummed
     * and encrypted, but the result is discarded.
     */
    private BleManager manager = null;
    /**
     * Read only by getTokenKey, to look up the stored code for the current MAC. While it is null,
     * getTokenKey returns key_SP.
     */
    private Context mContext = null;

    /**
     * Must be called before commands if frames are to be encrypted with the stored per-lock code
     * rather than with key_SP.
     */
    @Override
    public void setContext(Context context) {
        mContext = context;
    }

    //------------------set------------------------------
    @Override
    public void setManager(BleManager manager) {
        // Each builder reads this reference at send time, so replacing the manager redirects every
        // later frame.
        this.manager = manager;
    }

    @Override
    public void setToken(byte[] t) {
        // An array shorter than four bytes is ignored and the previous token stays in force. Only
        // the first four bytes of a longer one are used, and a null array throws
        // NullPointerException.
        if (t.length >= 4) {
            token[0] = t[0];
            token[1] = t[1];
            token[2] = t[2];
            token[3] = t[3];
        }
    }
    //------------------------------------------

      @Override
      public void checkAPP(){


          // Sends an unencrypted frame derived from the current lock MAC and the clock. It returns
          // without sending anything when the application reports no current MAC.
          if(StrUtil.isEmpty(BillconchApplication.getInstance().getCurrentMac())){
              return;
          }
            String  lockMark = BillconchApplication.getInstance().getCurrentMac();
            lockMark = lockMark.trim();
            // Bytes 2..14 are overwritten below and byte 15 is replaced by the checksum, so only
            // bytes 0 and 1 of this template reach the lock unchanged.
            byte[] data = {(byte) 0xAA, (byte) 0x16, (byte) 0xA2, (byte) 0x83, (byte) 0x9C, (byte) 0x6B, (byte) 0xD1, (byte) 0xE5, 0, 0, 0, 0, 0, 0, 0, (byte) 0x18};


            // Dropping the colons turns a MAC such as 01:23:45:67:89:AB into the 12-digit hex
            // string 0123456789AB, which parseUnsignedLong then reads as 0x0123456789AB.
            lockMark = lockMark.replace(":", "");
        Log.d("dd","checkAPP--lockMark:"+lockMark);
            try {
                TbLog.e(TAG, "before encrypt : ---" + AESUtil.toHex(data));
                // Any non-hex character left after trimming and colon removal makes
                // parseUnsignedLong throw NumberFormatException. The catch prints it and no frame
                // is written.
                long lockMarkValue = Long.parseUnsignedLong(lockMark, 16);
                long checkTime =  System.currentTimeMillis();
                // Shifting the millisecond clock left by 8 and OR-ing 244 puts 0xF4 in the low
                // byte; for example, a clock of 0x1000 becomes 0x1000F4.
                checkTime = (checkTime << 8) | 244;
                // Shifts bind tighter than ^, so this computes ((mark << 8) >> 1) ^ t, shifts that
                // right by 1, and XORs with t again, where t is the shifted clock. For a 48-bit
                // mark and a current clock both operands stay positive, so each signed >> fills
                // with zeros.
                long encrypt_lockMark = ((lockMarkValue << 8) >> 1 ^ checkTime) >> 1 ^ checkTime;

                // bytes 2..7 carry the shifted timestamp, bytes 8..14 the scrambled mark
                for (int i = 7; i >= 2; i--) {
                    // i runs from 7 down to 2 with shifts from 8 up to 48 bits. So data[7] gets
                    // byte 1 of the shifted clock and data[2] gets byte 6; neither the 0xF4 low
                    // byte nor the top byte is copied.
                    data[i] = (byte) ((checkTime >> (8 * (8 - i))) & 0xff);
                }
                for (int i = 8; i >= 2; i--) {
                    // i runs from 8 down to 2, writing data[14] down to data[8] with shifts from 0
                    // to 48. The low seven bytes of the scrambled value therefore go out most
                    // significant first, and its top byte is dropped.
                    data[6 + i] = (byte) ((encrypt_lockMark >> (8 * (8 - i))) & 0xff);

                }
                // The checksum is taken after both loops so that it covers the final bytes. Unlike
                // the other commands, this frame is written without AES encryption.
                data[data.length - 1] = AESUtil.getTeiCS(data);
                if (manager != null) {
                    manager.writeString(data);
                }

            } catch (Exception e) {
                // Parse, checksum and write failures all end here, so the caller cannot tell
                // whether the frame was sent.
                e.printStackTrace();
            }
        }


    /**
     * Derives the AES key for the current lock by passing the code stored under the current MAC to
     * AESUtil.makeCheckToken. It returns key_SP when no Context is set. Every command calls it
     * afresh, so a change to the stored code takes effect on the next frame.
     */
    public byte[] getTokenKey(){
          if(mContext == null){
              return key_SP;
          }
        String  lockMark = BillconchApplication.getInstance().getCurrentMac();
        Log.d("dd","--lockMark:"+lockMark);
        // The MAC is used as the lookup key exactly as the application returns it, colons
        // included, whereas checkAPP strips them before parsing.
        String unlockCode = PrefeUtil.getCheckToken(mContext,lockMark);

        // A missing or empty stored code falls back to the string 000000, so makeCheckToken still
        // receives a code to derive a key from.
        if(TextUtils.isEmpty(unlockCode)){
            unlockCode= "000000";
        }
        if (!StrUtil.isEmpty(unlockCode)) {
            return AESUtil.makeCheckToken(unlockCode);
        }else {
            return key_SP;
        }
    }

    /**
     * Requests a token using a key supplied by the caller instead of getTokenKey. The request
     * carries no token and is not passed through getTeiCS, so bytes 2..14 stay zero and byte 15
     * keeps its preset value.
     */
    public   void getKeyToken(byte[] tokenKey) {

            byte[] keyTokenCode = new byte[16];
            keyTokenCode[0] = (byte) 0xAA;
            keyTokenCode[1] = (byte) 0x18;
            keyTokenCode[2] = (byte) 0x00;
            keyTokenCode[3] = (byte) 0x00;
            keyTokenCode[4] = (byte) 0x00;
            keyTokenCode[5] = (byte) 0x00;
            keyTokenCode[6] = (byte) 0x00;
            keyTokenCode[7] = (byte) 0x00;
            keyTokenCode[8] = (byte) 0x00;
            keyTokenCode[9] = (byte) 0x00;
            keyTokenCode[10] = (byte) 0x00;
            keyTokenCode[11] = (byte) 0x00;
            keyTokenCode[12] = (byte) 0x00;
            keyTokenCode[13] = (byte) 0x00;
            keyTokenCode[14] = (byte) 0x00;
            keyTokenCode[15] = (byte) 0x18;
            try {
                // The log runs before encryption and shows the plaintext frame.
                TbLog.e(TAG, "before encrypt : ---" + AESUtil.toHex(keyTokenCode));
                // An encryption failure, for instance from a key of unsuitable length, is printed
                // below and nothing is written.
                byte[] encryptingCode = AESUtil.encrypt(tokenKey, keyTokenCode);
                if (manager != null) {
                    manager.writeString(encryptingCode);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    /**
     * Sends the same token request as getKeyToken(byte[]) but encrypts it with getTokenKey, so the
     * result depends on the stored code for the current MAC. The token field stays zero because
     * this is the request that precedes setToken.
     */
    @Override
    public void getKeyToken() {
        byte[] keyTokenCode = new byte[16];
        keyTokenCode[0] = (byte) 0xAA;
        keyTokenCode[1] = (byte) 0x18;
        keyTokenCode[2] = (byte) 0x00;
        keyTokenCode[3] = (byte) 0x00;
        keyTokenCode[4] = (byte) 0x00;
        keyTokenCode[5] = (byte) 0x00;
        keyTokenCode[6] = (byte) 0x00;
        keyTokenCode[7] = (byte) 0x00;
        keyTokenCode[8] = (byte) 0x00;
        keyTokenCode[9] = (byte) 0x00;
        keyTokenCode[10] = (byte) 0x00;
        keyTokenCode[11] = (byte) 0x00;
        keyTokenCode[12] = (byte) 0x00;
        keyTokenCode[13] = (byte) 0x00;
        keyTokenCode[14] = (byte) 0x00;
        keyTokenCode[15] = (byte) 0x18;
        try {
            byte[] encryptingCode = AESUtil.encrypt(getTokenKey(), keyTokenCode);
            // This log runs after encryption and prints the plaintext together with the cipher
            // length.
            Log.e(TAG, "before encrypt : ---" + AESUtil.toHex(keyTokenCode) + ",encryptingCode.len: " + encryptingCode.length);
            if (manager != null) {
                manager.writeString(encryptingCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置锁门名
     *
     * @param lockName
     */
    @Override
    public void modifyLockName(byte[] lockName) {
        // Frame 0x25 carries the name bytes from byte 6 on. Up to nine bytes fit in bytes 6..14; a
        // tenth lands in byte 15 and is replaced by the checksum. Any more throw
        // ArrayIndexOutOfBoundsException before the try, so the caller sees the exception and
        // nothing is sent.
        byte[] setLockNameCode = new byte[16];
        setLockNameCode[0] = (byte) 0xAA;
        setLockNameCode[1] = (byte) 0x25;
        setLockNameCode[2] = (byte) 0x01;
        setLockNameCode[3] = (byte) 0x02;
        setLockNameCode[4] = (byte) 0x03;
        setLockNameCode[5] = (byte) 0x04;
        setLockNameCode[6] = (byte) 0x00;
        setLockNameCode[7] = (byte) 0x00;
        setLockNameCode[8] = (byte) 0x00;
        setLockNameCode[9] = (byte) 0x00;
        setLockNameCode[10] = (byte) 0x00;
        setLockNameCode[11] = (byte) 0x00;
        setLockNameCode[12] = (byte) 0x00;
        setLockNameCode[13] = (byte) 0x00;
        setLockNameCode[14] = (byte) 0x00;
        setLockNameCode[15] = (byte) 0xD5;
        // The preset bytes 1..4 in positions 2..5 are placeholders that the session token
        // overwrites here.
        for (int i = 0; i < 4; i++) {
            setLockNameCode[i + 2] = token[i];
        }


        // A name shorter than nine bytes leaves the remaining payload bytes zero, which pads it.
        for (int i = 0; i < lockName.length; i++) {
            setLockNameCode[i + 6] = lockName[i];
        }
        try {

            // The checksum must follow the name copy so it covers the payload. Encrypting before
            // this line would send the preset 0xD5 in byte 15.
            setLockNameCode[15] = AESUtil.getTeiCS(setLockNameCode);
            // getTokenKey is evaluated here, after the frame is complete, so it reads the stored
            // code at send time.
            byte[] encryptingCode = AESUtil.encrypt(getTokenKey(), setLockNameCode);

            if (manager != null) {
                manager.writeString(encryptingCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 修改连接秘钥
     *
     * @param earlyKey
     * @param nowKey
     * @param default0x11
     */
    @Override
    public void changeConnectKey(byte[] earlyKey, byte[] nowKey, boolean default0x11) {

        // Frame 32 (0x20) carries a mode byte and one 8-byte key. With default0x11 the mode is
        // 0x11 and nowKey is sent; otherwise the mode is 0x22 and earlyKey is sent, and the other
        // key is not read. The chosen key is written reversed, key[7] at byte 7 through key[0] at
        // byte 14, so {1,2,3,4,5,6,7,8} goes out as 8,7,6,5,4,3,2,1.
        byte[] modifyLinkPasswordCode;
        if (default0x11) {
            // A selected key shorter than eight bytes throws ArrayIndexOutOfBoundsException here,
            // outside the try, so nothing is sent and the caller receives the exception.
            modifyLinkPasswordCode = new byte[]{(byte) 0xAA, 32, 1, 2, 3, 4, 0x11,
                    nowKey[7], nowKey[6], nowKey[5], nowKey[4], nowKey[3], nowKey[2], nowKey[1], nowKey[0],
                    0x15};
        } else {
            modifyLinkPasswordCode = new byte[]{(byte) 0xAA, 32, 1, 2, 3, 4, 0x22,
                    earlyKey[7], earlyKey[6], earlyKey[5], earlyKey[4], earlyKey[3], earlyKey[2], earlyKey[1], earlyKey[0],
                    0x15};
        }

        // The literal 1, 2, 3, 4 in bytes 2..5 is replaced by the session token before the
        // checksum is computed.
        for (int i = 0; i < 4; i++) {
            modifyLinkPasswordCode[i + 2] = token[i];
        }
        // getTeiCS runs outside the try here, so any exception it raises reaches the caller
        // instead of being printed.
        modifyLinkPasswordCode[15] = AESUtil.getTeiCS(modifyLinkPasswordCode);
        try {

            byte[] encryptingCode = AESUtil.encrypt(getTokenKey(), modifyLinkPasswordCode);
            if (manager != null) {
                manager.writeString(encryptingCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 修改管理密码
     */
    @Override
    public void modifyManagerPass(byte[] para, int isOpen) {
        // Frame 0x22 carries exactly nine bytes of para in bytes 6..14. para must hold at least
        // nine bytes or the copy throws before the try, and any bytes after the ninth are ignored.
        byte[] modifyManagerPass = new byte[16];
        modifyManagerPass[0] = (byte) 0xAA;
        modifyManagerPass[1] = (byte) 0x22;
        modifyManagerPass[2] = (byte) 0x01;
        modifyManagerPass[3] = (byte) 0x02;
        modifyManagerPass[4] = (byte) 0x03;
        modifyManagerPass[5] = (byte) 0x04;
        modifyManagerPass[6] = (byte) 0x00;
        modifyManagerPass[7] = (byte) 0x00;
        modifyManagerPass[8] = (byte) 0x00;
        modifyManagerPass[9] = (byte) 0x00;
        modifyManagerPass[10] = (byte) 0x00;
        modifyManagerPass[11] = (byte) 0x00;
        modifyManagerPass[12] = (byte) 0x00;
        modifyManagerPass[13] = (byte) 0x00;
        modifyManagerPass[14] = (byte) 0x00;
        modifyManagerPass[15] = (byte) 0xD5;

        for (int i = 0; i < 4; i++) {
            modifyManagerPass[i + 2] = token[i];
        }
        // The copy fills bytes 6..14 completely, so none of the zero presets in that range
        // survive.
        for (int i = 0; i < 9; i++) {
            modifyManagerPass[i + 6] = para[i];
        }
        try {

            // Byte 15 starts as 0xD5 and is overwritten here, once the token and payload are in
            // place.
            modifyManagerPass[15] = AESUtil.getTeiCS(modifyManagerPass);
            byte[] encryptingCode = AESUtil.encrypt(getTokenKey(), modifyManagerPass);

            if (manager != null) {
                manager.writeString(encryptingCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Frame 0x23 has the same layout as modifyManagerPass, with the token in bytes 2..5 and nine
     * bytes of para in bytes 6..14, which para must supply.
     */
    @Override
    public void checkManagerPass(byte[] para) {
        byte[] checkManagerPassCode = new byte[16];
        checkManagerPassCode[0] = (byte) 0xAA;
        checkManagerPassCode[1] = (byte) 0x23;
        checkManagerPassCode[2] = (byte) 0x01;
        checkManagerPassCode[3] = (byte) 0x02;
        checkManagerPassCode[4] = (byte) 0x03;
        checkManagerPassCode[5] = (byte) 0x04;
        checkManagerPassCode[6] = (byte) 0x00;
        checkManagerPassCode[7] = (byte) 0x00;
        checkManagerPassCode[8] = (byte) 0x00;
        checkManagerPassCode[9] = (byte) 0x00;
        checkManagerPassCode[10] = (byte) 0x00;
        checkManagerPassCode[11] = (byte) 0x00;
        checkManagerPassCode[12] = (byte) 0x00;
        checkManagerPassCode[13] = (byte) 0x00;
        checkManagerPassCode[14] = (byte) 0x00;
        checkManagerPassCode[15] = (byte) 0xD5;

        for (int i = 0; i < 4; i++) {
            checkManagerPassCode[i + 2] = token[i];
        }
        for (int i = 0; i < 9; i++) {
            checkManagerPassCode[i + 6] = para[i];
        }
        try {

            // As in the other builders, the checksum is computed only after both copies, so it
            // covers the final token and payload.
            checkManagerPassCode[15] = AESUtil.getTeiCS(checkManagerPassCode);
            byte[] encryptingCode = AESUtil.encrypt(getTokenKey(), checkManagerPassCode);

            if (manager != null) {
                manager.writeString(encryptingCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Frame 0x1F with no arguments. After the token copy, bytes 6..14 stay zero.
     */
    @Override
    public void callUnLock() {
        byte[] unLockCode = new byte[16];
        unLockCode[0] = (byte) 0xAA;
        unLockCode[1] = (byte) 0x1F;
        unLockCode[2] = (byte) 0x01;
        unLockCode[3] = (byte) 0x02;
        unLockCode[4] = (byte) 0x03;
        unLockCode[5] = (byte) 0x04;
        unLockCode[6] = (byte) 0x00;
        unLockCode[7] = (byte) 0x00;
        unLockCode[8] = (byte) 0x00;
        unLockCode[9] = (byte) 0x00;
        unLockCode[10] = (byte) 0x00;
        unLockCode[11] = (byte) 0x00;
        unLockCode[12] = (byte) 0x00;
        unLockCode[13] = (byte) 0x00;
        unLockCode[14] = (byte) 0x00;
        unLockCode[15] = (byte) 0x29;

        for (int i = 0; i < 4; i++) {
            unLockCode[i + 2] = token[i];
        }
        try {
            // The checksum is computed inside the try, unlike in changeConnectKey, so an exception
            // from getTeiCS is printed here instead of thrown.
            unLockCode[15] = AESUtil.getTeiCS(unLockCode);
            byte[] encryptingCode = AESUtil.encrypt(getTokenKey(), unLockCode);
            if (manager != null) {
                manager.writeString(encryptingCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //指纹模块
    @Override
    public void getAllFingerUser() {
        // Frame 0x38 with no arguments. Bytes 6..14 stay zero and only the command code and token
        // vary.
        byte[] getFingerUser = new byte[16];
        getFingerUser[0] = (byte) 0xAA;
        getFingerUser[1] = (byte) 0x38;
        getFingerUser[2] = (byte) 0x01;
        getFingerUser[3] = (byte) 0x02;
        getFingerUser[4] = (byte) 0x03;
        getFingerUser[5] = (byte) 0x04;
        getFingerUser[6] = (byte) 0x00;
        getFingerUser[7] = (byte) 0x00;
        getFingerUser[8] = (byte) 0x00;
        getFingerUser[9] = (byte) 0x00;
        getFingerUser[10] = (byte) 0x00;
        getFingerUser[11] = (byte) 0x00;
        getFingerUser[12] = (byte) 0x00;
        getFingerUser[13] = (byte) 0x00;
        getFingerUser[14] = (byte) 0x00;
        getFingerUser[15] = (byte) 0xDD;

        for (int i = 0; i < 4; i++) {
            getFingerUser[i + 2] = token[i];
        }
        try {
            getFingerUser[15] = AESUtil.getTeiCS(getFingerUser);
            byte[] encryptingCode = AESUtil.encrypt(getTokenKey(), getFingerUser);
            if (manager != null) {
                manager.writeString(encryptingCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Frame 0x44 asks about one user. Only the low 8 bits of userID reach byte 6, so 300 is sent
     * as 44 and -1 as 0xFF.
     */
    @Override
    public void getFingerUser(int userID) {
        byte[] getFingerUser = new byte[16];
        getFingerUser[0] = (byte) 0xAA;
        getFingerUser[1] = (byte) 0x44;
        getFingerUser[2] = (byte) 0x01;
        getFingerUser[3] = (byte) 0x02;
        getFingerUser[4] = (byte) 0x03;
        getFingerUser[5] = (byte) 0x04;
        getFingerUser[6] = (byte) 0x00;
        getFingerUser[7] = (byte) 0x00;
        getFingerUser[8] = (byte) 0x00;
        getFingerUser[9] = (byte) 0x00;
        getFingerUser[10] = (byte) 0x00;
        getFingerUser[11] = (byte) 0x00;
        getFingerUser[12] = (byte) 0x00;
        getFingerUser[13] = (byte) 0x00;
        getFingerUser[14] = (byte) 0x00;
        getFingerUser[15] = (byte) 0x4D;

        for (int i = 0; i < 4; i++) {
            getFingerUser[i + 2] = token[i];
        }
        try {

            // The id is written after the token copy and before the checksum, so the checksum
            // covers it.
            getFingerUser[6] = (byte) userID;
            getFingerUser[15] = AESUtil.getTeiCS(getFingerUser);
            byte[] encryptingCode = AESUtil.encrypt(getTokenKey(), getFingerUser);
            if (manager != null) {
                manager.writeString(encryptingCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Frame 0x30 keeps its preset 0xFF in byte 6 and takes the first eight bytes of fingerIDData
     * in bytes 7..14. fingerIDData must hold at least eight bytes or the copy throws before the
     * try.
     */
    @Override
    public void addFingerUser(byte[] fingerIDData) {
        byte[] addFingerUser = new byte[16];
        addFingerUser[0] = (byte) 0xAA;
        addFingerUser[1] = (byte) 0x30;
        addFingerUser[2] = (byte) 0x01;
        addFingerUser[3] = (byte) 0x02;
        addFingerUser[4] = (byte) 0x03;
        addFingerUser[5] = (byte) 0x04;
        addFingerUser[6] = (byte) 0xFF;
        addFingerUser[7] = (byte) 0x00;
        addFingerUser[8] = (byte) 0x00;
        addFingerUser[9] = (byte) 0x00;
        addFingerUser[10] = (byte) 0x00;
        addFingerUser[11] = (byte) 0x00;
        addFingerUser[12] = (byte) 0x00;
        addFingerUser[13] = (byte) 0x00;
        addFingerUser[14] = (byte) 0x00;
        addFingerUser[15] = (byte) 0xD5;

        for (int i = 0; i < 4; i++) {
            addFingerUser[i + 2] = token[i];
        }
        for (int i = 0; i < 8; i++) {
            addFingerUser[i + 7] = fingerIDData[i];
        }
        try {
            addFingerUser[15] = AESUtil.getTeiCS(addFingerUser);
            // Logs the checksum as a signed Java byte, so values above 0x7F print as negative
            // numbers.
            TbLog.e("as = " + addFingerUser[15]);
            byte[] encryptingCode = AESUtil.encrypt(getTokenKey(), addFingerUser);
            if (manager != null) {
                manager.writeString(encryptingCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Frame 0x40 with no arguments. The checksum is computed before the try, so a getTeiCS failure
     * propagates to the caller.
     */
    @Override
    public void cancelAddFinger() {
        byte[] cancelAddFinger = new byte[16];
        cancelAddFinger[0] = (byte) 0xAA;
        cancelAddFinger[1] = (byte) 0x40;
        cancelAddFinger[2] = (byte) 0x01;
        cancelAddFinger[3] = (byte) 0x02;
        cancelAddFinger[4] = (byte) 0x03;
        cancelAddFinger[5] = (byte) 0x04;
        cancelAddFinger[6] = (byte) 0x00;
        cancelAddFinger[7] = (byte) 0x00;
        cancelAddFinger[8] = (byte) 0x00;
        cancelAddFinger[9] = (byte) 0x00;
        cancelAddFinger[10] = (byte) 0x00;
        cancelAddFinger[11] = (byte) 0x00;
        cancelAddFinger[12] = (byte) 0x00;
        cancelAddFinger[13] = (byte) 0x00;
        cancelAddFinger[14] = (byte) 0x00;
        cancelAddFinger[15] = (byte) 0xE5;

        for (int i = 0; i < 4; i++) {
            cancelAddFinger[i + 2] = token[i];
        }
        // Computed after the token loop and outside the try.
        cancelAddFinger[15] = AESUtil.getTeiCS(cancelAddFinger);

        try {
            byte[] encryptingCode = AESUtil.encrypt(getTokenKey(), cancelAddFinger);
            if (manager != null) {
                manager.writeString(encryptingCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Frame 0x43 carries eight bytes of fingerIDData in bytes 7..14 and the id in byte 6.
     * fingerIDData must hold at least eight bytes; any beyond the eighth are ignored.
     */
    @Override
    public void modifyFingerUser(int fingerID, byte[] fingerIDData) {
        byte[] modifyFingerIDData = new byte[16];
        modifyFingerIDData[0] = (byte) 0xAA;
        modifyFingerIDData[1] = (byte) 0x43;
        modifyFingerIDData[2] = (byte) 0x01;
        modifyFingerIDData[3] = (byte) 0x02;
        modifyFingerIDData[4] = (byte) 0x03;
        modifyFingerIDData[5] = (byte) 0x04;
        modifyFingerIDData[6] = (byte) 0x06;
        modifyFingerIDData[7] = (byte) 0x00;
        modifyFingerIDData[8] = (byte) 0x00;
        modifyFingerIDData[9] = (byte) 0x00;
        modifyFingerIDData[10] = (byte) 0x00;
        modifyFingerIDData[11] = (byte) 0x00;
        modifyFingerIDData[12] = (byte) 0x00;
        modifyFingerIDData[13] = (byte) 0x00;
        modifyFingerIDData[14] = (byte) 0x00;
        modifyFingerIDData[15] = (byte) 0xD5;

        for (int i = 0; i < 4; i++) {
            modifyFingerIDData[i + 2] = token[i];
        }
        for (int i = 0; i < 8; i++) {
            modifyFingerIDData[i + 7] = fingerIDData[i];
        }
        try {

            // Overwrites the preset 0x06 in byte 6 after the payload copy and before the checksum.
            // Only the low 8 bits are kept, so 258 is sent as 2.
            modifyFingerIDData[6] = (byte) fingerID;
            modifyFingerIDData[15] = AESUtil.getTeiCS(modifyFingerIDData);
            byte[] encryptingCode = AESUtil.encrypt(getTokenKey(), modifyFingerIDData);
            if (manager != null) {
                manager.writeString(encryptingCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Frame 0x35 names one id in byte 6, truncated to 8 bits, which replaces the preset 0x01. The
     * checksum is computed outside the try, so exceptions from it reach the caller.
     */
    @Override
    public void deleteFingerUser(int fingerID) {
        byte[] deleteFingerIDData = new byte[16];
        deleteFingerIDData[0] = (byte) 0xAA;
        deleteFingerIDData[1] = (byte) 0x35;
        deleteFingerIDData[2] = (byte) 0x01;
        deleteFingerIDData[3] = (byte) 0x02;
        deleteFingerIDData[4] = (byte) 0x03;
        deleteFingerIDData[5] = (byte) 0x04;
        deleteFingerIDData[6] = (byte) 0x01;
        deleteFingerIDData[7] = (byte) 0x00;
        deleteFingerIDData[8] = (byte) 0x00;
        deleteFingerIDData[9] = (byte) 0x00;
        deleteFingerIDData[10] = (byte) 0x00;
        deleteFingerIDData[11] = (byte) 0x00;
        deleteFingerIDData[12] = (byte) 0x00;
        deleteFingerIDData[13] = (byte) 0x00;
        deleteFingerIDData[14] = (byte) 0x00;
        deleteFingerIDData[15] = (byte) 0x16;

        for (int i = 0; i < 4; i++) {
            deleteFingerIDData[i + 2] = token[i];
        }
        deleteFingerIDData[6] = (byte) fingerID;
        deleteFingerIDData[15] = AESUtil.getTeiCS(deleteFingerIDData);
        try {
            byte[] encryptingCode = AESUtil.encrypt(getTokenKey(), deleteFingerIDData);
            if (manager != null) {
                manager.writeString(encryptingCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Frame 0x3B with no arguments. Only the token distinguishes one call from another before
     * encryption.
     */
    @Override
    public void deleteAllFingerUser() {
        byte[] deleteAllFingerIDData = new byte[16];
        deleteAllFingerIDData[0] = (byte) 0xAA;
        deleteAllFingerIDData[1] = (byte) 0x3B;
        deleteAllFingerIDData[2] = (byte) 0x01;
        deleteAllFingerIDData[3] = (byte) 0x02;
        deleteAllFingerIDData[4] = (byte) 0x03;
        deleteAllFingerIDData[5] = (byte) 0x04;
        deleteAllFingerIDData[6] = (byte) 0x00;
        deleteAllFingerIDData[7] = (byte) 0x00;
        deleteAllFingerIDData[8] = (byte) 0x00;
        deleteAllFingerIDData[9] = (byte) 0x00;
        deleteAllFingerIDData[10] = (byte) 0x00;
        deleteAllFingerIDData[11] = (byte) 0x00;
        deleteAllFingerIDData[12] = (byte) 0x00;
        deleteAllFingerIDData[13] = (byte) 0x00;
        deleteAllFingerIDData[14] = (byte) 0x00;
        deleteAllFingerIDData[15] = (byte) 0xDD;

        for (int i = 0; i < 4; i++) {
            deleteAllFingerIDData[i + 2] = token[i];
        }
        try {
            deleteAllFingerIDData[15] = AESUtil.getTeiCS(deleteAllFingerIDData);
            byte[] encryptingCode = AESUtil.encrypt(getTokenKey(), deleteAllFingerIDData);
            if (manager != null) {
                manager.writeString(encryptingCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Frame 0x50 with no arguments.
     */
    @Override
    public void readLogCount() {
        byte[] readLogCountCode = new byte[16];
        readLogCountCode[0] = (byte) 0xAA;
        readLogCountCode[1] = (byte) 0x50;
        readLogCountCode[2] = (byte) 0x01;
        readLogCountCode[3] = (byte) 0x02;
        readLogCountCode[4] = (byte) 0x03;
        readLogCountCode[5] = (byte) 0x04;
        readLogCountCode[6] = (byte) 0x00;
        readLogCountCode[7] = (byte) 0x00;
        readLogCountCode[8] = (byte) 0x00;
        readLogCountCode[9] = (byte) 0x00;
        readLogCountCode[10] = (byte) 0x00;
        readLogCountCode[11] = (byte) 0x00;
        readLogCountCode[12] = (byte) 0x00;
        readLogCountCode[13] = (byte) 0x00;
        readLogCountCode[14] = (byte) 0x00;
        readLogCountCode[15] = (byte) 0x5A;

        for (int i = 0; i < 4; i++) {
            readLogCountCode[i + 2] = token[i];
        }

        try {
            readLogCountCode[15] = AESUtil.getTeiCS(readLogCountCode);
            byte[] encryptingCode = AESUtil.encrypt(getTokenKey(), readLogCountCode);
            if (manager != null) {
                manager.writeString(encryptingCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Frame 0x53 is built from an array literal. The presets 6 and 7 in bytes 6 and 7 are replaced
     * by the first two bytes from ByteUtil.intToByteArray2(index), and bytes 8..14 stay zero.
     */
    @Override
    public void readOperateLog(int index) {
        byte[] readOperateLog = new byte[]{(byte) 0xaa, 0x53, 0x01, 0x02, 0x03, 0x04, 0x6, 0x7, 0, 0, 0, 0, 0, 0, 0, 0x15};

        for (int i = 0; i < 4; i++) {
            readOperateLog[i + 2] = token[i];
        }
        // Only data[0] and data[1] are read, so which part of index reaches the lock depends on
        // ByteUtil.intToByteArray2.
        byte[] data = ByteUtil.intToByteArray2(index);
        readOperateLog[6] = data[0];
        readOperateLog[7] = data[1];
        // The checksum follows the index bytes and sits outside the try, like the token copy.
        readOperateLog[15] = AESUtil.getTeiCS(readOperateLog);
        try {
            byte[] encryptingCode = AESUtil.encrypt(getTokenKey(), readOperateLog);
            if (manager != null) {
                manager.writeString(encryptingCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Frame 0x55 with no arguments. The checksum is computed outside the try.
     */
    @Override
    public void deleteAllLog() {
        byte[] deleteAllLog = new byte[16];
        deleteAllLog[0] = (byte) 0xAA;
        deleteAllLog[1] = (byte) 0x55;
        deleteAllLog[2] = (byte) 0x01;
        deleteAllLog[3] = (byte) 0x02;
        deleteAllLog[4] = (byte) 0x03;
        deleteAllLog[5] = (byte) 0x04;
        deleteAllLog[6] = (byte) 0x00;
        deleteAllLog[7] = (byte) 0x00;
        deleteAllLog[8] = (byte) 0x00;
        deleteAllLog[9] = (byte) 0x00;
        deleteAllLog[10] = (byte) 0x00;
        deleteAllLog[11] = (byte) 0x00;
        deleteAllLog[12] = (byte) 0x00;
        deleteAllLog[13] = (byte) 0x00;
        deleteAllLog[14] = (byte) 0x00;
        deleteAllLog[15] = (byte) 0x5F;

        for (int i = 0; i < 4; i++) {
            deleteAllLog[i + 2] = token[i];
        }
        deleteAllLog[15] = AESUtil.getTeiCS(deleteAllLog);

        try {
            byte[] encryptingCode = AESUtil.encrypt(getTokenKey(), deleteAllLog);
            if (manager != null) {
                manager.writeString(encryptingCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Frame 0x48 with no arguments.
     */
    @Override
    public void readElectric() {
        byte[] readElectric = new byte[16];
        readElectric[0] = (byte) 0xAA;
        readElectric[1] = (byte) 0x48;
        readElectric[2] = (byte) 0x01;
        readElectric[3] = (byte) 0x02;
        readElectric[4] = (byte) 0x03;
        readElectric[5] = (byte) 0x04;
        readElectric[6] = (byte) 0x00;
        readElectric[7] = (byte) 0x00;
        readElectric[8] = (byte) 0x00;
        readElectric[9] = (byte) 0x00;
        readElectric[10] = (byte) 0x00;
        readElectric[11] = (byte) 0x00;
        readElectric[12] = (byte) 0x00;
        readElectric[13] = (byte) 0x00;
        readElectric[14] = (byte) 0x00;
        readElectric[15] = (byte) 0x52;

        for (int i = 0; i < 4; i++) {
            readElectric[i + 2] = token[i];
        }
        readElectric[15] = AESUtil.getTeiCS(readElectric);

        try {
            byte[] encryptingCode = AESUtil.encrypt(getTokenKey(), readElectric);
            if (manager != null) {
                manager.writeString(encryptingCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Frame 0x4C carries the phone's local date and time in bytes 6..11, in the order year, month,
     * day, hour, minute, second. Each value passes through AESUtil.forceHexValue before being
     * narrowed to a byte.
     */
    @Override
    public void synchronizeTime() {
        // Calendar.getInstance uses the device's default time zone, so the lock receives local
        // wall-clock time rather than UTC.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Modulo 2000 keeps two digits for years 2000..2099, so year 2000 + n gives n.
        int year = calendar.get(Calendar.YEAR) % 2000;
        // Calendar.MONTH counts from 0, so adding 1 yields 1..12.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // HOUR_OF_DAY gives 0..23, not the 12-hour value.
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int m = calendar.get(Calendar.MINUTE);
        int s = calendar.get(Calendar.SECOND);
        TbLog.i(TAG, "current : year = " + year + " , mount = " + month + " , day = " + day + " , h = " + h + " , m = " + m + " , s = " + s);
        byte[] synTimeCode = new byte[16];
        synTimeCode[0] = (byte) 0xAA;
        synTimeCode[1] = (byte) 0x4C;
        synTimeCode[2] = (byte) 0x01;
        synTimeCode[3] = (byte) 0x02;
        synTimeCode[4] = (byte) 0x03;
        synTimeCode[5] = (byte) 0x04;
        synTimeCode[6] = (byte) 0x00;
        synTimeCode[7] = (byte) 0x00;
        synTimeCode[8] = (byte) 0x00;
        synTimeCode[9] = (byte) 0x00;
        synTimeCode[10] = (byte) 0x00;
        synTimeCode[11] = (byte) 0x00;
        synTimeCode[12] = (byte) 0x00;
        synTimeCode[13] = (byte) 0x00;
        synTimeCode[14] = (byte) 0x00;
        synTimeCode[15] = (byte) 0x56;

        for (int i = 0; i < 4; i++) {
            synTimeCode[i + 2] = token[i];
        }
        // These writes overwrite the zero presets in bytes 6..11 after the token copy. Bytes
        // 12..14 stay zero.
        synTimeCode[6] = (byte) AESUtil.forceHexValue(year);
        synTimeCode[7] = (byte) AESUtil.forceHexValue(month);
        synTimeCode[8] = (byte) AESUtil.forceHexValue(day);
        synTimeCode[9] = (byte) AESUtil.forceHexValue(h);
        synTimeCode[10] = (byte) AESUtil.forceHexValue(m);
        synTimeCode[11] = (byte) AESUtil.forceHexValue(s);
        // The checksum comes last, after all six time bytes are set.
        synTimeCode[15] = AESUtil.getTeiCS(synTimeCode);

        try {
            byte[] encryptingCode = AESUtil.encrypt(getTokenKey(), synTimeCode);
            if (manager != null) {
                manager.writeString(encryptingCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Frame 0x24 with no arguments.
     */
    @Override
    public void authAdminFingerprint() {
        byte[] authAdminFingerprintCode = new byte[16];
        authAdminFingerprintCode[0] = (byte) 0xAA;
        authAdminFingerprintCode[1] = (byte) 0x24;
        authAdminFingerprintCode[2] = (byte) 0x01;
        authAdminFingerprintCode[3] = (byte) 0x02;
        authAdminFingerprintCode[4] = (byte) 0x03;
        authAdminFingerprintCode[5] = (byte) 0x04;
        authAdminFingerprintCode[6] = (byte) 0x00;
        authAdminFingerprintCode[7] = (byte) 0x00;
        authAdminFingerprintCode[8] = (byte) 0x00;
        authAdminFingerprintCode[9] = (byte) 0x00;
        authAdminFingerprintCode[10] = (byte) 0x00;
        authAdminFingerprintCode[11] = (byte) 0x00;
        authAdminFingerprintCode[12] = (byte) 0x00;
        authAdminFingerprintCode[13] = (byte) 0x00;
        authAdminFingerprintCode[14] = (byte) 0x00;
        authAdminFingerprintCode[15] = (byte) 0x2E;
        for (int i = 0; i < 4; i++) {
            authAdminFingerprintCode[i + 2] = token[i];
        }

        try {
            authAdminFingerprintCode[15] = AESUtil.getTeiCS(authAdminFingerprintCode);
            byte[] encryptingCode = AESUtil.encrypt(getTokenKey(), authAdminFingerprintCode);
            if (manager != null) {
                manager.writeString(encryptingCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Frame 0x28 puts userId in byte 6 and isOpen in byte 7, each cut to its low 8 bits. Bytes
     * 8..14 stay zero.
     */
    @Override
    public void modifyFPPermission(int isOpen, int userId) {
        byte[] modifyFPPermission = new byte[16];
        modifyFPPermission[0] = (byte) 0xAA;
        modifyFPPermission[1] = (byte) 0x28;
        modifyFPPermission[2] = (byte) 0x01;
        modifyFPPermission[3] = (byte) 0x02;
        modifyFPPermission[4] = (byte) 0x03;
        modifyFPPermission[5] = (byte) 0x04;
        modifyFPPermission[6] = (byte) 0x00;
        modifyFPPermission[7] = (byte) 0x00;
        modifyFPPermission[8] = (byte) 0x00;
        modifyFPPermission[9] = (byte) 0x00;
        modifyFPPermission[10] = (byte) 0x00;
        modifyFPPermission[11] = (byte) 0x00;
        modifyFPPermission[12] = (byte) 0x00;
        modifyFPPermission[13] = (byte) 0x00;
        modifyFPPermission[14] = (byte) 0x00;
        modifyFPPermission[15] = (byte) 0x2E;
        for (int i = 0; i < 4; i++) {
            modifyFPPermission[i + 2] = token[i];
        }

        try {
            ByteUtil.intToByteArray2(isOpen);

            modifyFPPermission[6] = (byte) userId;
            modifyFPPermission[7] = (byte) isOpen;
            // The checksum is computed after both argument bytes are written, so changing their
            // order here is harmless but moving this line earlier is not.
            modifyFPPermission[15] = AESUtil.getTeiCS(modifyFPPermission);
            byte[] encryptingCode = AESUtil.encrypt(getTokenKey(), modifyFPPermission);
            if (manager != null) {
                manager.writeString(encryptingCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Frame 0x29 with no arguments.
     */
    @Override
    public void getFPPermission() {
        byte[] getFPPermission = new byte[16];
        getFPPermission[0] = (byte) 0xAA;
        getFPPermission[1] = (byte) 0x29;
        getFPPermission[2] = (byte) 0x01;
        getFPPermission[3] = (byte) 0x02;
        getFPPermission[4] = (byte) 0x03;
        getFPPermission[5] = (byte) 0x04;
        getFPPermission[6] = (byte) 0x00;
        getFPPermission[7] = (byte) 0x00;
        getFPPermission[8] = (byte) 0x00;
        getFPPermission[9] = (byte) 0x00;
        getFPPermission[10] = (byte) 0x00;
        getFPPermission[11] = (byte) 0x00;
        getFPPermission[12] = (byte) 0x00;
        getFPPermission[13] = (byte) 0x00;
        getFPPermission[14] = (byte) 0x00;
        getFPPermission[15] = (byte) 0x4D;
        for (int i = 0; i < 4; i++) {
            getFPPermission[i + 2] = token[i];
        }

        try {
            getFPPermission[15] = AESUtil.getTeiCS(getFPPermission);
            byte[] encryptingCode = AESUtil.encrypt(getTokenKey(), getFPPermission);
            if (manager != null) {
                manager.writeString(encryptingCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    //密码模块
    //验证密码模块
    @Override
    public void checkDefaultLinkPwd() {
        // Frame 0x31 with no arguments.
        byte[] checkDefaultLinkPwdCode = new byte[16];
        checkDefaultLinkPwdCode[0] = (byte) 0xAA;
        checkDefaultLinkPwdCode[1] = (byte) 0x31;
        checkDefaultLinkPwdCode[2] = (byte) 0x01;
        checkDefaultLinkPwdCode[3] = (byte) 0x02;
        checkDefaultLinkPwdCode[4] = (byte) 0x03;
        checkDefaultLinkPwdCode[5] = (byte) 0x04;
        checkDefaultLinkPwdCode[6] = (byte) 0x00;
        checkDefaultLinkPwdCode[7] = (byte) 0x00;
        checkDefaultLinkPwdCode[8] = (byte) 0x00;
        checkDefaultLinkPwdCode[9] = (byte) 0x00;
        checkDefaultLinkPwdCode[10] = (byte) 0x00;
        checkDefaultLinkPwdCode[11] = (byte) 0x00;
        checkDefaultLinkPwdCode[12] = (byte) 0x00;
        checkDefaultLinkPwdCode[13] = (byte) 0x00;
        checkDefaultLinkPwdCode[14] = (byte) 0x00;
        checkDefaultLinkPwdCode[15] = (byte) 0x3B;
        for (int i = 0; i < 4; i++) {
            checkDefaultLinkPwdCode[i + 2] = token[i];
        }

        try {
            checkDefaultLinkPwdCode[15] = AESUtil.getTeiCS(checkDefaultLinkPwdCode);
            byte[] encryptingCode = AESUtil.encrypt(getTokenKey(), checkDefaultLinkPwdCode);
            if (manager != null) {
                manager.writeString(encryptingCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 修改开门密码
     * @param creatCode (原密码)
     * @param defKey （默认秘钥）
     * @param isCreat
     */
    @Override
    public void changeOpenPwd(byte[] creatCode,byte []defKey,boolean isCreat) {

        // Frame 38 (0x26) uses the same mode and key layout as changeConnectKey. isCreat selects
        // mode 0x11 with defKey; otherwise mode 0x22 is used with creatCode. The chosen eight
        // bytes go out reversed in bytes 7..14.
        byte[] modifyOpenLockPasswordCode;
        if (isCreat) {

            // Only the selected array is read. It needs at least eight bytes, and a shorter one
            // throws before the try.
            modifyOpenLockPasswordCode = new byte[]{(byte) 0xAA, 38, 1, 2, 3, 4, 0x11,
                    defKey[7], defKey[6], defKey[5], defKey[4], defKey[3], defKey[2], defKey[1], defKey[0],
                    0x15};
        } else {
            modifyOpenLockPasswordCode = new byte[]{(byte) 0xAA, 38, 1, 2, 3, 4, 0x22,
                    creatCode[7], creatCode[6], creatCode[5], creatCode[4], creatCode[3], creatCode[2], creatCode[1], creatCode[0],
                    0x15};
        }

        for (int i = 0; i < 4; i++) {
            modifyOpenLockPasswordCode[i + 2] = token[i];
        }
        // The checksum is computed outside the try, so exceptions from getTeiCS reach the caller.
        modifyOpenLockPasswordCode[15] = AESUtil.getTeiCS(modifyOpenLockPasswordCode);
        try {
            byte[] encryptingCode = AESUtil.encrypt(getTokenKey(),modifyOpenLockPasswordCode );
            if (manager != null) {
                manager.writeString(encryptingCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Frame 0x85 with no arguments.
     */
    @Override
    public void getOpenPwd() {
        byte[] getAllOpenPwd = new byte[16];
        getAllOpenPwd[0] = (byte) 0xAA;
        getAllOpenPwd[1] = (byte) 0x85;
        getAllOpenPwd[2] = (byte) 0x01;
        getAllOpenPwd[3] = (byte) 0x02;
        getAllOpenPwd[4] = (byte) 0x03;
        getAllOpenPwd[5] = (byte) 0x04;
        getAllOpenPwd[6] = (byte) 0x00;
        getAllOpenPwd[7] = (byte) 0x00;
        getAllOpenPwd[8] = (byte) 0x00;
        getAllOpenPwd[9] = (byte) 0x00;
        getAllOpenPwd[10] = (byte) 0x00;
        getAllOpenPwd[11] = (byte) 0x00;
        getAllOpenPwd[12] = (byte) 0x00;
        getAllOpenPwd[13] = (byte) 0x00;
        getAllOpenPwd[14] = (byte) 0x00;
        getAllOpenPwd[15] = (byte) 0x3B;
        for (int i = 0; i < 4; i++) {
            getAllOpenPwd[i + 2] = token[i];
        }

        try {
            getAllOpenPwd[15] = AESUtil.getTeiCS(getAllOpenPwd);
            byte[] encryptingCode = AESUtil.encrypt(getTokenKey(), getAllOpenPwd);
            if (manager != null) {
                manager.writeString(encryptingCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Frame 0x86 copies the token and four bytes of pass in a single loop, with pass[i] going to
     * byte 6 + i. pass needs at least four bytes, anything after the fourth is ignored, and bytes
     * 10..14 stay zero.
     */
    @Override
    public void modifyOpenPwd(byte[] pass) {
        byte[] modifyOpenPwdCode = new byte[16];
        modifyOpenPwdCode[0] = (byte) 0xAA;
        modifyOpenPwdCode[1] = (byte) 0x86;
        modifyOpenPwdCode[2] = (byte) 0x01;
        modifyOpenPwdCode[3] = (byte) 0x02;
        modifyOpenPwdCode[4] = (byte) 0x03;
        modifyOpenPwdCode[5] = (byte) 0x04;
        modifyOpenPwdCode[6] = (byte) 0x00;
        modifyOpenPwdCode[7] = (byte) 0x00;
        modifyOpenPwdCode[8] = (byte) 0x00;
        modifyOpenPwdCode[9] = (byte) 0x00;
        modifyOpenPwdCode[10] = (byte) 0x00;
        modifyOpenPwdCode[11] = (byte) 0x00;
        modifyOpenPwdCode[12] = (byte) 0x00;
        modifyOpenPwdCode[13] = (byte) 0x00;
        modifyOpenPwdCode[14] = (byte) 0x00;
        modifyOpenPwdCode[15] = (byte) 0x3B;
        for (int i = 0; i < 4; i++) {
            modifyOpenPwdCode[i + 2] = token[i];
            modifyOpenPwdCode[i + 6] = pass[i];
        }

        try {
            modifyOpenPwdCode[15] = AESUtil.getTeiCS(modifyOpenPwdCode);
            byte[] encryptingCode = AESUtil.encrypt(getTokenKey(), modifyOpenPwdCode);
            if (manager != null) {
                manager.writeString(encryptingCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Frame 0x87 with no arguments.
     */
    @Override
    public void createPwd() {
        byte[] createdOpenLockPassword = new byte[16];
        createdOpenLockPassword[0] = (byte) 0xAA;
        createdOpenLockPassword[1] = (byte) 0x87;
        createdOpenLockPassword[2] = (byte) 0x01;
        createdOpenLockPassword[3] = (byte) 0x02;
        createdOpenLockPassword[4] = (byte) 0x03;
        createdOpenLockPassword[5] = (byte) 0x04;
        createdOpenLockPassword[6] = (byte) 0x00;
        createdOpenLockPassword[7] = (byte) 0x00;
        createdOpenLockPassword[8] = (byte) 0x00;
        createdOpenLockPassword[9] = (byte) 0x00;
        createdOpenLockPassword[10] = (byte) 0x00;
        createdOpenLockPassword[11] = (byte) 0x00;
        createdOpenLockPassword[12] = (byte) 0x00;
        createdOpenLockPassword[13] = (byte) 0x00;
        createdOpenLockPassword[14] = (byte) 0x00;
        createdOpenLockPassword[15] = (byte) 0x3B;
        for (int i = 0; i < 4; i++) {
            createdOpenLockPassword[i + 2] = token[i];
        }
        try {
            createdOpenLockPassword[15] = AESUtil.getTeiCS(createdOpenLockPassword);
            byte[] encryptingCode = AESUtil.encrypt(getTokenKey(), createdOpenLockPassword);
            if (manager != null) {
                manager.writeString(encryptingCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Frame 0x88 with no arguments. The overload that takes an offset sends command 0x84 instead.
     */
    @Override
    public void getTempPwd() {
        byte[] getAllTempPassword = new byte[16];
        getAllTempPassword[0] = (byte) 0xAA;
        getAllTempPassword[1] = (byte) 0x88;
        getAllTempPassword[2] = (byte) 0x01;
        getAllTempPassword[3] = (byte) 0x02;
        getAllTempPassword[4] = (byte) 0x03;
        getAllTempPassword[5] = (byte) 0x04;
        getAllTempPassword[6] = (byte) 0x00;
        getAllTempPassword[7] = (byte) 0x00;
        getAllTempPassword[8] = (byte) 0x00;
        getAllTempPassword[9] = (byte) 0x00;
        getAllTempPassword[10] = (byte) 0x00;
        getAllTempPassword[11] = (byte) 0x00;
        getAllTempPassword[12] = (byte) 0x00;
        getAllTempPassword[13] = (byte) 0x00;
        getAllTempPassword[14] = (byte) 0x00;
        getAllTempPassword[15] = (byte) 0x3B;
        for (int i = 0; i < 4; i++) {
            getAllTempPassword[i + 2] = token[i];
        }


        try {
            getAllTempPassword[15] = AESUtil.getTeiCS(getAllTempPassword);
            byte[] encryptingCode = AESUtil.encrypt(getTokenKey(), getAllTempPassword);
            if (manager != null) {
                manager.writeString(encryptingCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Frame 0x83 names one slot in byte 6, truncated to 8 bits. It is written after the token copy
     * and before the checksum.
     */
    @Override
    public void delTemp(int offetID) {

        byte[] delTempPassword = new byte[16];
        delTempPassword[0] = (byte) 0xAA;
        delTempPassword[1] = (byte) 0x83;
        delTempPassword[2] = (byte) 0x01;
        delTempPassword[3] = (byte) 0x02;
        delTempPassword[4] = (byte) 0x03;
        delTempPassword[5] = (byte) 0x04;
        delTempPassword[6] = (byte) 0x00;
        delTempPassword[7] = (byte) 0x00;
        delTempPassword[8] = (byte) 0x00;
        delTempPassword[9] = (byte) 0x00;
        delTempPassword[10] = (byte) 0x00;
        delTempPassword[11] = (byte) 0x00;
        delTempPassword[12] = (byte) 0x00;
        delTempPassword[13] = (byte) 0x00;
        delTempPassword[14] = (byte) 0x00;
        delTempPassword[15] = (byte) 0x3B;
        for (int i = 0; i < 4; i++) {
            delTempPassword[i + 2] = token[i];
        }
        delTempPassword[6] = (byte) offetID;

        try {
            delTempPassword[15] = AESUtil.getTeiCS(delTempPassword);
            byte[] encryptingCode = AESUtil.encrypt(getTokenKey(), delTempPassword);
            if (manager != null) {
                manager.writeString(encryptingCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Frame 0x82 puts pwIndex in byte 6 and pws[0..2] in bytes 7..9. pws needs at least three
     * bytes, later bytes are ignored, and bytes 10..14 stay zero.
     */
    @Override
    public void modifyTempPwd(byte[] pws, byte pwIndex) {
        byte[] changeNameTempPassword = new byte[16];
        changeNameTempPassword[0] = (byte) 0xAA;
        changeNameTempPassword[1] = (byte) 0x82;
        changeNameTempPassword[2] = (byte) 0x01;
        changeNameTempPassword[3] = (byte) 0x02;
        changeNameTempPassword[4] = (byte) 0x03;
        changeNameTempPassword[5] = (byte) 0x04;
        changeNameTempPassword[6] = (byte) 0x00;
        changeNameTempPassword[7] = (byte) 0x00;
        changeNameTempPassword[8] = (byte) 0x00;
        changeNameTempPassword[9] = (byte) 0x00;
        changeNameTempPassword[10] = (byte) 0x00;
        changeNameTempPassword[11] = (byte) 0x00;
        changeNameTempPassword[12] = (byte) 0x00;
        changeNameTempPassword[13] = (byte) 0x00;
        changeNameTempPassword[14] = (byte) 0x00;
        changeNameTempPassword[15] = (byte) 0x3B;
        for (int i = 0; i < 4; i++) {
            changeNameTempPassword[i + 2] = token[i];
        }
        changeNameTempPassword[6] = pwIndex;
        // i runs from 7 to 9 and reads pws[i - 7], so pws[0] lands in byte 7 and pws[2] in byte 9.
        for (int i = 7; i < 10; i++) {
            changeNameTempPassword[i] = pws[i - 7];
        }

        try {
            changeNameTempPassword[15] = AESUtil.getTeiCS(changeNameTempPassword);
            byte[] encryptingCode = AESUtil.encrypt(getTokenKey(), changeNameTempPassword);
            if (manager != null) {
                manager.writeString(encryptingCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Frame 0x84 carries the low 8 bits of offetID in byte 6, so 256 is sent as 0.
     */
    @Override
    public void getTempPwd(int offetID) {
        byte[] getTempPassword = new byte[16];
        getTempPassword[0] = (byte) 0xAA;
        getTempPassword[1] = (byte) 0x84;
        getTempPassword[2] = (byte) 0x01;
        getTempPassword[3] = (byte) 0x02;
        getTempPassword[4] = (byte) 0x03;
        getTempPassword[5] = (byte) 0x04;
        getTempPassword[6] = (byte) 0x00;
        getTempPassword[7] = (byte) 0x00;
        getTempPassword[8] = (byte) 0x00;
        getTempPassword[9] = (byte) 0x00;
        getTempPassword[10] = (byte) 0x00;
        getTempPassword[11] = (byte) 0x00;
        getTempPassword[12] = (byte) 0x00;
        getTempPassword[13] = (byte) 0x00;
        getTempPassword[14] = (byte) 0x00;
        getTempPassword[15] = (byte) 0x3B;
        for (int i = 0; i < 4; i++) {
            getTempPassword[i + 2] = token[i];
        }
        getTempPassword[6] = (byte) offetID;

        try {
            getTempPassword[15] = AESUtil.getTeiCS(getTempPassword);
            byte[] encryptingCode = AESUtil.encrypt(getTokenKey(), getTempPassword);
            if (manager != null) {
                manager.writeString(encryptingCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Frame 0x26 uses the same four-byte payload layout as modifyOpenPwd, with pass[0..3] in bytes
     * 6..9 and pass required to hold at least four bytes.
     */
    @Override
    public void modifyOpenPassword(byte[] pass) {
        byte[] code = new byte[16];
        code[0] = (byte) 0xAA;
        code[1] = (byte) 0x26;
        code[2] = (byte) 0x01;
        code[3] = (byte) 0x02;
        code[4] = (byte) 0x03;
        code[5] = (byte) 0x04;
        code[6] = (byte) 0x00;
        code[7] = (byte) 0x00;
        code[8] = (byte) 0x00;
        code[9] = (byte) 0x00;
        code[10] = (byte) 0x00;
        code[11] = (byte) 0x00;
        code[12] = (byte) 0x00;
        code[13] = (byte) 0x00;
        code[14] = (byte) 0x00;
        code[15] = (byte) 0x3B;
        for (int i = 0; i < 4; i++) {
            code[i + 2] = token[i];
            code[i + 6] = pass[i];
        }
        try {
            code[15] = AESUtil.getTeiCS(code);
            byte[] encryptingCode = AESUtil.encrypt(getTokenKey(), code);
            if (manager != null) {
                manager.writeString(encryptingCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //------------------80系列---------------------------------
    @Override
    public void getLinkPassword() {
        // Frame 0x86, sent with bytes 6..14 left zero.
        byte[] code = new byte[16];
        code[0] = (byte) 0xAA;
        code[1] = (byte) 0x86;
        code[2] = (byte) 0x01;
        code[3] = (byte) 0x02;
        code[4] = (byte) 0x03;
        code[5] = (byte) 0x04;
        code[6] = (byte) 0x00;
        code[7] = (byte) 0x00;
        code[8] = (byte) 0x00;
        code[9] = (byte) 0x00;
        code[10] = (byte) 0x00;
        code[11] = (byte) 0x00;
        code[12] = (byte) 0x00;
        code[13] = (byte) 0x00;
        code[14] = (byte) 0x00;
        code[15] = (byte) 0x3B;
        for (int i = 0; i < 4; i++) {
            code[i + 2] = token[i];
        }
        try {
            code[15] = AESUtil.getTeiCS(code);
            byte[] encryptingCode = AESUtil.encrypt(getTokenKey(), code);
            if (manager != null) {
                manager.writeString(encryptingCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Frame 0x92 carries exactly nine bytes of destInput in bytes 6..14. The caller must supply at
     * least nine, and only the first nine are read.
     */
    @Override
    public void setWiFiSSID(byte[] destInput) {

        byte[] source = new byte[16];
        source[0] = (byte) 0xAA;
        source[1] = (byte) 0x92;
        source[2] = (byte) 0x01;
        source[3] = (byte) 0x02;
        source[4] = (byte) 0x03;
        source[5] = (byte) 0x04;
        source[6] = (byte) 0x00;
        source[7] = (byte) 0x00;
        source[8] = (byte) 0x00;
        source[9] = (byte) 0x00;
        source[10] = (byte) 0x00;
        source[11] = (byte) 0x00;
        source[12] = (byte) 0x00;
        source[13] = (byte) 0x00;
        source[14] = (byte) 0x00;
        source[15] = (byte) 0x3B;

        for (int i = 0; i < 4; i++) {
            source[i + 2] = token[i];
        }
        // This copy fills the whole payload, so a shorter value has to arrive already padded to
        // nine bytes.
        for (int i = 0; i < 9; i++) {
            source[i + 6] = destInput[i];
        }
        try {
            source[15] = AESUtil.getTeiCS(source);
            byte[] encryptingCode = AESUtil.encrypt(getTokenKey(), source);
            if (manager != null) {
                manager.writeString(encryptingCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Frame 0x93 uses the same nine-byte layout as setWiFiSSID. destInput must hold at least nine
     * bytes, or the copy throws before the try.
     */
    @Override
    public void setWiFiPassword(byte[] destInput) {
        byte[] source = new byte[16];
        source[0] = (byte) 0xAA;
        source[1] = (byte) 0x93;
        source[2] = (byte) 0x01;
        source[3] = (byte) 0x02;
        source[4] = (byte) 0x03;
        source[5] = (byte) 0x04;
        source[6] = (byte) 0x00;
        source[7] = (byte) 0x00;
        source[8] = (byte) 0x00;
        source[9] = (byte) 0x00;
        source[10] = (byte) 0x00;
        source[11] = (byte) 0x00;
        source[12] = (byte) 0x00;
        source[13] = (byte) 0x00;
        source[14] = (byte) 0x00;
        source[15] = (byte) 0x3B;

        for (int i = 0; i < 4; i++) {
            source[i + 2] = token[i];
        }
        for (int i = 0; i < 9; i++) {
            source[i + 6] = destInput[i];
        }

        try {
            source[15] = AESUtil.getTeiCS(source);
            byte[] encryptingCode = AESUtil.encrypt(getTokenKey(), source);
            if (manager != null) {
                manager.writeString(encryptingCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Frame 0x94 carries the low 8 bits of offect in byte 6. Offsets 0..255 pass unchanged and 256
     * wraps to 0.
     */
    @Override
    public void getMQTTAccount(int offect) {
        byte[] source = new byte[16];
        source[0] = (byte) 0xAA;
        source[1] = (byte) 0x94;
        source[2] = (byte) 0x01;
        source[3] = (byte) 0x02;
        source[4] = (byte) 0x03;
        source[5] = (byte) 0x04;
        source[6] = (byte) 0x00;
        source[7] = (byte) 0x00;
        source[8] = (byte) 0x00;
        source[9] = (byte) 0x00;
        source[10] = (byte) 0x00;
        source[11] = (byte) 0x00;
        source[12] = (byte) 0x00;
        source[13] = (byte) 0x00;
        source[14] = (byte) 0x00;
        source[15] = (byte) 0x3B;

        for (int i = 0; i < 4; i++) {
            source[i + 2] = token[i];
        }

        // Written after the token copy so it does not disturb bytes 2..5, and before the checksum
        // so that it is covered.
        source[6] = (byte) offect;
        try {
            source[15] = AESUtil.getTeiCS(source);
            byte[] encryptingCode = AESUtil.encrypt(getTokenKey(), source);
            if (manager != null) {
                manager.writeString(encryptingCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Frame 0x95 carries the offset in byte 6, truncated to 8 bits as in getMQTTAccount.
     */
    @Override
    public void getMQTTPwd(int offect) {
        byte[] source = new byte[16];
        source[0] = (byte) 0xAA;
        source[1] = (byte) 0x95;
        source[2] = (byte) 0x01;
        source[3] = (byte) 0x02;
        source[4] = (byte) 0x03;
        source[5] = (byte) 0x04;
        source[6] = (byte) 0x00;
        source[7] = (byte) 0x00;
        source[8] = (byte) 0x00;
        source[9] = (byte) 0x00;
        source[10] = (byte) 0x00;
        source[11] = (byte) 0x00;
        source[12] = (byte) 0x00;
        source[13] = (byte) 0x00;
        source[14] = (byte) 0x00;
        source[15] = (byte) 0x3B;

        for (int i = 0; i < 4; i++) {
            source[i + 2] = token[i];
        }


        source[6] = (byte) offect;
        try {
            source[15] = AESUtil.getTeiCS(source);
            byte[] encryptingCode = AESUtil.encrypt(getTokenKey(), source);
            if (manager != null) {
                manager.writeString(encryptingCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Frame 0x96 with no arguments.
     */
    @Override
    public void getDeviceAID() {
        byte[] source = new byte[16];
        source[0] = (byte) 0xAA;
        source[1] = (byte) 0x96;
        source[2] = (byte) 0x01;
        source[3] = (byte) 0x02;
        source[4] = (byte) 0x03;
        source[5] = (byte) 0x04;
        source[6] = (byte) 0x00;
        source[7] = (byte) 0x00;
        source[8] = (byte) 0x00;
        source[9] = (byte) 0x00;
        source[10] = (byte) 0x00;
        source[11] = (byte) 0x00;
        source[12] = (byte) 0x00;
        source[13] = (byte) 0x00;
        source[14] = (byte) 0x00;
        source[15] = (byte) 0x3B;
        for (int i = 0; i < 4; i++) {
            source[i + 2] = token[i];
        }
        try {
            source[15] = AESUtil.getTeiCS(source);
            byte[] encryptingCode = AESUtil.encrypt(getTokenKey(), source);
            if (manager != null) {
                manager.writeString(encryptingCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Frame 0x9F with no arguments. Like every encrypted command, it is silently dropped when no
     * manager is set.
     */
    @Override
    public void getNetworkState() {

        byte[] source = new byte[16];
        source[0] = (byte) 0xAA;
        source[1] = (byte) 0x9F;
        source[2] = (byte) 0x01;
        source[3] = (byte) 0x02;
        source[4] = (byte) 0x03;
        source[5] = (byte) 0x04;
        source[6] = (byte) 0x00;
        source[7] = (byte) 0x00;
        source[8] = (byte) 0x00;
        source[9] = (byte) 0x00;
        source[10] = (byte) 0x00;
        source[11] = (byte) 0x00;
        source[12] = (byte) 0x00;
        source[13] = (byte) 0x00;
        source[14] = (byte) 0x00;
        source[15] = (byte) 0x3B;
        for (int i = 0; i < 4; i++) {
            source[i + 2] = token[i];
        }


        try {
            source[15] = AESUtil.getTeiCS(source);
            byte[] encryptingCode = AESUtil.encrypt(getTokenKey(), source);
            if (manager != null) {
                manager.writeString(encryptingCode);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
