/*
 * Builds 18-byte command frames for a lock over BLE and passes them to BleManager once they are
 * encrypted and check-summed. Each public command starts from getBaseCommand and puts its code in
 * byte 1. Most commands then put the two token bytes in bytes 2 and 3, followed by their payload.
 * Each command ends in sendCommand, which fills byte 15 before encryption and bytes 16 and 17
 * after it. The token is shared state that later commands copy, so it stays {0,0} until setToken
 * receives at least two bytes. A frame is only written once setManager has supplied a manager.
 */
package com.fenmeria.billconch.ble.imple;

import android.content.Context;

import com.fenmeria.billconch.Utils.AESUtil;
import com.fenmeria.billconch.Utils.ByteUtil;
import com.fenmeria.billconch.ble.BleManager;
import com.fenmeria.billconch.ble.itface.IFeBusiness;

import java.util.Random;

/**
 * 发送蓝牙命令
 */

public class FeBusiness implements IFeBusiness {
    private static final String TAG = "FeBusiness";
    /**
     * Sixteen-entry table from which sendCommand picks one entry per frame, using the random index
     * from getRandomKey.
     */
    public  final static byte[] key = {0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,
            0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00};
    public final static int KD_SINGLE = 0;//单开门
    public final static int KD_DOUBLE = 1;//双开门
    public final static int WD_OPEN_PASS = 1;//为开锁密码
    public final static int WD_ADMIN_PASS = 2;//为管理密码
    public final static int WD_FINGER = 3;//为指纹
    public final static int WD_RESET_LOCK = 4;//为恢复出厂设置

    /**
     * Copied into bytes 2 and 3 of most frames; it changes only through setToken.
     */
    private byte[] token = new byte[]{0,0};//校验值
    private BleManager manager = null;
    private Context mContext = null;

    @Override
    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public void setManager(BleManager manager) {
        this.manager = manager;
    }

    /**
     * 设置获取到的token
     * @param value
     */
    @Override
    public void setToken(byte[] value) {
        // A shorter array is ignored and the previous token is kept; a null value throws
        // NullPointerException.
        if(value.length>=2){
            this.token[0] = value[0];
            this.token[1] = value[1];
        }
    }

    /**
     * 返回一个0-14的随机数
     * @return
     */
    private int getRandomKey(){
        // A new Random is made on each call; nextInt(15) returns 0 to 14 inclusive.
        Random r = new Random();
        return r.nextInt(15);
    }

    /**
     * Zero-filled frame with 0x55 in byte 0. Callers fill bytes 1 onward, and sendCommand fills
     * bytes 15 to 17.
     */
    private byte[] getBaseCommand(){
        byte[] command = new byte[18];
        command[0] = 0x55;
        return command;
    }

    /**
     * 根据设备端账号获取token或注册
     * @param reg 1为登录，2为注册
     * @param account 设备端账号
     * @param sex 性别,0 男1 女（reg为2时传入）
     */
    @Override
    public void getToken(int reg, String account, int sex) {
        byte[] command = getBaseCommand();
        command[1] = 2;
        command[2] = (byte) reg;
        // Long.parseLong throws NumberFormatException for a non-numeric account. Bytes 1 to 7 of
        // the converted value go into frame bytes 3 to 9, so byte 0 of the conversion is dropped.
        byte[] act = ByteUtil.longToBytes(Long.parseLong(account));
        for (int i = 1; i < 8; i++) {
            command[i+2] = act[i];
        }
        command[10] = (byte)sex;
        // The first four bytes from getByteTime fill frame bytes 11 to 14.
        byte[] time = AESUtil.getByteTime();
        for (int i = 0; i < 4; i++) {
            command[i+11] = time[i];
        }
        // dataLength is the index of the last filled byte, counting data from byte 1. Here bytes 1
        // to 14 hold data, so it is 14; openLock fills bytes 1 to 4 and passes 4.
        sendCommand(command,14);
    }

    /**
     * 校验token
     * @param token
     */
    @Override
    public void checkToken(int token) {
        byte[] command = getBaseCommand();
        command[1] = 1;
        // Only the first two bytes of the converted int are sent, in bytes 2 and 3. The time then
        // takes bytes 4 to 7, which gives length 7.
        byte[] tokenByte = ByteUtil.intToByteArray2(token);
        command[2] = tokenByte[0];
        command[3] = tokenByte[1];
        byte[] time = AESUtil.getByteTime();
        for (int i = 0; i < 4; i++) {
            command[i+4] = time[i];
        }
        sendCommand(command,7);
    }

    /**
     * 开门
     */
    @Override
    public void openLock() {
        byte[] command = getBaseCommand();
        command[1] = 7;
        command[2] = token[0];
        command[3] = token[1];
        command[4] = 2;
        sendCommand(command,4);
    }

    /**
     * 获取指纹用户
     * @param zw_id
     */
    @Override
    public void getFingerUser(int zw_id) {
        byte[] command = getBaseCommand();
        command[1] = 3;
        command[2] = token[0];
        command[3] = token[1];
        // The cast keeps the low eight bits, so a zw_id of 300 (0x12C) is sent as 0x2C, which is
        // 44.
        command[4] = (byte) zw_id;
        sendCommand(command,4);
    }

    /**
     * 添加指纹用户
     * @param user
     * @param zw_id
     */
    @Override
    public void addFingerUser(byte[] user, int zw_id) {
        byte[] command = getBaseCommand();
        command[1] = 4;
        command[2] = token[0];
        command[3] = token[1];
        command[4] = (byte) zw_id;
        // user must hold at least 8 bytes or this throws ArrayIndexOutOfBoundsException; extra
        // bytes are ignored. The data ends at byte 12, which gives length 12.
        for (int i = 0; i < 8; i++) {
            command[5+i] = user[i];
        }
        sendCommand(command,12);
    }

    /**
     * 修改指纹用户名字
     * @param zw_id
     * @param name
     */
    @Override
    public void modifyFingerUserName(int zw_id, byte [] name) {
        byte [] command = getBaseCommand();
        command[1] = 9;
        command[2] = token[0];
        command[3] = token[1];
        command[4] = (byte) zw_id;
        // Uses the same layout as addFingerUser: the name fills bytes 5 to 12 and must have at
        // least 8 bytes.
        for (int i = 0; i < 8; i++) {
            command[5+i] = name[i];
        }
        sendCommand(command,12);
    }

    /**
     * 修改指纹用户权限
     * @param zw_id
     * @param jurisdiction
     */
    @Override
    public void modifyFingerUserRoll(int zw_id, int jurisdiction) {
        byte [] command = getBaseCommand();
        command[1] = 14;
        command[2] = token[0];
        command[3] = token[1];
        command[4] = (byte) zw_id;
        // Only the cast byte of jurisdiction is sent; the data ends at byte 5, which gives length
        // 5.
        command[5] = (byte) jurisdiction;
        sendCommand(command,5);
    }

    /**
     * 删除指纹
     * @param zw_id
     */
    @Override
    public void deleteFinger(int zw_id) {
        byte[] command = getBaseCommand();
        command[1] = 5;
        command[2] = token[0];
        command[3] = token[1];
        command[4] = (byte) zw_id;
        sendCommand(command,4);
    }

    /**
     * 删除所有指纹
     */
    @Override
    public void deleteAllFinger() {
        byte[] command = getBaseCommand();
        command[1] = 6;
        command[2] = token[0];
        command[3] = token[1];
        sendCommand(command,3);
    }

    /**
     * 获取开锁记录
     * @param index
     */
    @Override
    public void getOpenLog(int index) {
        byte[] command = getBaseCommand();
        command[1] = 8;
        command[2] = token[0];
        command[3] = token[1];
        command[4] = (byte)index;
        sendCommand(command,4);
    }

    /**
     * 修改锁名称
     * @param name
     */
    @Override
    public void modifyLockName(byte[] name) {
        byte[] command = getBaseCommand();
        command[1] = 10;
        command[2] = token[0];
        command[3] = token[1];
        // Nine name bytes fill frame bytes 4 to 12, and a shorter array throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 9; i++) {
            command[i+4] = name[i];
        }
        sendCommand(command,12);
    }

    /**
     * 修改管理密码
     * @param pass
     */
    @Override
    public void modifyManagerPass(String pass) {
        byte[] command = getBaseCommand();
        command[1] = 11;
        command[2] = token[0];
        command[3] = token[1];
        byte[] passByte = ByteUtil.longToBytes(Long.parseLong(pass));
        // With i running from 1, passByte[1..7] lands in bytes 4 to 10. modifyConnectPass writes
        // the same positions using a shifted loop.
        for (int i = 1; i < 8; i++) {
            command[i+3] = passByte[i];
        }
        sendCommand(command,10);
    }

    /**
     * 修改连接密码
     * @param pass
     */
    @Override
    public void modifyConnectPass(String pass) {
        byte[] command = getBaseCommand();
        command[1] = 12;
        command[2] = token[0];
        command[3] = token[1];
        byte[] passByte = ByteUtil.longToBytes(Long.parseLong(pass));
        for (int i = 0; i < 7; i++) {
            command[i+4] = passByte[i+1];
        }
        sendCommand(command,10);
    }

    /**
     * 获取开锁密码
     */
    @Override
    public void getOpenPass() {
        byte[] command = getBaseCommand();
        command[1] = 13;
        command[2] = token[0];
        command[3] = token[1];
        sendCommand(command,3);
    }

    /**
     * 设置锁门结构 （KD_SINGLE或KD_DOUBLE）
     *
     * @param type
     */
    @Override
    public void setCertificate(int type) {
        byte[] command = getBaseCommand();
        command[1] = 15;
        command[2] = token[0];
        command[3] = token[1];
        // type is documented as KD_SINGLE or KD_DOUBLE, but any int is accepted and cast to a
        // byte.
        command[4] = (byte) type;
        sendCommand(command,4);
    }

    /**
     * Because the method is synchronized, one frame's key choice, encryption, checksum and write
     * finish before another thread's frame starts on this instance.
     */
    public synchronized void sendCommand(byte[] command, int dataLength) {
        int keyIndex = getRandomKey();
        // Byte 15 is set from the key index and dataLength before encryption, so it is part of the
        // input passed to encrypt.
        command[15] = AESUtil.setEncryptByte(keyIndex,dataLength);
        byte[] encryptString = AESUtil.encrypt(key[keyIndex], command, dataLength);
        // The two check bytes overwrite bytes 16 and 17 of the encrypted array, so that array must
        // hold at least 18 bytes.
        byte[] check = AESUtil.getFeCS(encryptString);
        encryptString[16] = check[0];
        encryptString[17] = check[1];
        // With no manager set, the frame is built and then dropped without any error.
        if(manager!=null)
            manager.writeString(encryptString);
    }
}
