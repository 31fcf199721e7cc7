/*
 * Builds and inspects the byte frames exchanged with a device: hex strings become fixed-length
 * zero-filled buffers, which are either AES-encrypted in ECB mode without padding or XOR-masked,
 * and checksums are taken over their inner bytes. Replies and scan records are checked by fixed
 * byte positions. getByteTime packs the current local time into 32 bits and getLongTime unpacks
 * that same layout, so their field widths must stay in step. Bit and string work goes through
 * ByteUtil and StrUtil, and TbLog receives diagnostics, including the plaintext frame before
 * encryption.
 */
package com.fenmeria.billconch.Utils;

import com.fenmeria.billconch.ble.Command;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密辅助类
 */
public class AESUtil {
	
    /**
     * ECB with NoPadding means every block is encrypted independently and the input must already
     * be a multiple of 16 bytes.
     */
    private static final String cipherTransformation = "AES/ECB/NoPadding";
    private final static String HEX = "0123456789ABCDEF";
    
    /**
	 * 生成规定格式指令数据
	 * @param cmd 真实内容
	 * @param sendLengthAfterEncrypt 指令长度
	 * @return
	 */
	public static byte[] getByteCommand(String cmd, int sendLengthAfterEncrypt) {
		// The buffer starts all zero, so the unused tail acts as zero padding; an empty or
		// null-equivalent cmd yields an all-zero frame of the requested length.
		byte[] sendB = new byte[sendLengthAfterEncrypt];
		if (!StrUtil.isEmpty(cmd)) {
			// Example: "A1B2" with length 4 gives {0xA1, 0xB2, 0, 0}; a decoded command longer
			// than sendLengthAfterEncrypt makes arraycopy throw.
			byte[] str = toByte(cmd);
			System.arraycopy(str, 0, sendB, 0, str.length);
		}
		return sendB;
	}
    
	/**
	 * AES加密， 使用ECB加密模式
	 *
	 * @param key 秘钥
	 * @param value 待加密内容
	 *
	 * @return encrypt byte[]
	 */
	public static byte[] encrypt(byte[] key, byte[] value) throws Exception {
		TbLog.e("AES", "encrypt");
		SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
		Cipher cipher = Cipher.getInstance(cipherTransformation);
		cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
		TbLog.i("before encode content:" + toHex(value));
		// Throws IllegalBlockSizeException unless value.length is a multiple of 16, because no
		// padding is added; the key must be 16, 24 or 32 bytes.
		byte[] result = cipher.doFinal(value);
		TbLog.d("after encode content:" + toHex(result));
		return result;
	}

    /**
	 * AES解密 ,使用ECB解密模式
	 *
	 * @param key 秘钥
	 * @param encrypted 待解密内容
	 * @return
	 */
	public static byte[] decrypt(byte[] key, byte[] encrypted) throws Exception {
		TbLog.e("Constraints", "---AESUtils decrypt");
		SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
		Cipher cipher = Cipher.getInstance(cipherTransformation);
		cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
		// Same length rule as encrypt: the ciphertext must be whole 16-byte blocks, and the
		// plaintext comes back with any zero padding still attached.
		return cipher.doFinal(encrypted);
	}
    
	/**
	 * Byte[] 异或加密 固定长度加密
	 *
	 * @param key 秘钥
	 * @param command 待加密内容
	 * @param realLength 真实长度
	 * @return encrypt byte[]
	 */
	@SuppressWarnings("all")
	public static byte[] encrypt(byte key, byte[] command, int realLength) {
		// Any command that is not exactly 18 bytes yields 18 zero bytes instead of an exception.
		byte[] enB = new byte[18];
		if (command.length == 18) {
			System.arraycopy(command, 0, enB, 0, command.length);
			// Byte 0 is copied unmasked; bytes 1..realLength are XORed with key, so realLength
			// above 17 throws ArrayIndexOutOfBoundsException.
			for (int i = 1; i <= realLength; i++) {
				byte b = command[i];
				enB[i] = (byte) (b ^ key);
			}
		}
		return enB;
	}
	
	/**
	 * 十六进制字符串转byte[]
	 *
	 * @param hexString 十六进制字符串
	 *
	 * @return byte[]
	 */
	public static byte[] toByte(String hexString) {
		// An odd-length string silently drops its last character; each pair is parsed as base 16,
		// so "FF" gives 255, which byteValue turns into -1.
		int len = hexString.length() / 2;
		byte[] result = new byte[len];
		for (int i = 0; i < len; i++) {
			result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
		}
		return result;
	}
	
    public static String toHex(byte[] buf) {
        if (buf == null) {
            return "";
        }
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString();
    }

    private static void appendHex(StringBuffer sb, byte b) {
        // The high nibble is masked after the shift so negative bytes still map to 0..15; e.g.
        // (byte) 0xAD gives "AD".
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }
    
    public static String forceHexStr(byte b) {
        StringBuffer sb = new StringBuffer();
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
        String parm = sb.toString();
        parm = parm.trim();
        return parm;
    }
    
    public static int forceHexInt(byte b) {
        StringBuffer sb = new StringBuffer();
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
        String parm = sb.toString();
        parm = parm.trim();
        // Reads the two hex digits as a decimal number, e.g. 0x25 gives 25; when StrUtil.isInteger
        // rejects the text, as with a digit A–F, the result is 0.
        if (StrUtil.isInteger(parm)) {
            return Integer.parseInt(parm);
        }
        return 0;
    }
    
    public static int forceHexValue(int src) {
        String newString = String.valueOf(src);
        // The reverse of forceHexInt: the decimal digits of src are read as hex, so 25 gives 0x25
        // = 37.
        BigInteger bnum = new BigInteger(newString, 16);
        return bnum.intValue();
    }
    
    /**
     * 由种子生成128位AES原始密钥
     */
    private static byte[] getRawKey(byte[] seed) throws Exception {
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");

        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");

        sr.setSeed(seed);
        keyGenerator.init(128, sr);
        SecretKey skey = keyGenerator.generateKey();
        return skey.getEncoded();
    }
    
    /**
     * 随机加密的校验和，通用加密
     * 第一位和最后一位不作计算
     * @param bs
     * @return
     */
    public static byte getTeiCS(byte[] bs) {
        // The byte sum wraps modulo 256, and the first and last bytes are excluded.
        byte sum = 0;
        for (int i = 1; i < bs.length - 1; i++) {
            sum += bs[i];
        }
        return sum;
    }
    
    /**
     * 非特殊功能加密指令的校验和，用校验和验证该指令正确性
     * 第一位和最后2位不作计算
     * @param bs
     * @return
     */
    public static byte[] getFeCS(byte[] bs) {
        // Sums unsigned byte values while skipping the first byte and the last two, then keeps
        // only the low 16 bits big-endian; e.g. inner bytes 0x10 and 0xF0 sum to 256, giving
        // {0x01, 0x00}.
        int num = 0;
        for (int i = 1; i < bs.length - 2; i++) {
            num += ByteUtil.byteToInt(bs[i]);
        }
        byte[] bytes = ByteUtil.intToByteArray2(num);
        TbLog.e("num: " + num + ",v0: " + bytes[0] + ",v1: " + bytes[1]);
        return bytes;
    }
    
    /**
     * 获得异或字节值
     * @param keyIndex
     * @param dataLength
     * @return
     */
    public static byte setEncryptByte(int keyIndex, int dataLength) {
        String eBinStr = ByteUtil.getSimpleBinStr(keyIndex);
        TbLog.e("加密值下标: " + keyIndex + ",value: " + eBinStr);
        String nBinStr = ByteUtil.getSimpleBinStr(dataLength);
        TbLog.e("数量 : " + dataLength + ",value: " + nBinStr);
        // dataLength forms the high nibble and keyIndex the low nibble: keyIndex 3 with dataLength
        // 5 gives "0101"+"0011" = 0x53 = 83. Values above 15 lengthen the string and shift into
        // bits beyond the byte.
        String byteStr = StrUtil.appendZeroLength(nBinStr, 4) + StrUtil.appendZeroLength(eBinStr, 4);
        TbLog.e("key : " + byteStr);
        return (byte) Integer.parseInt(byteStr, 2);
    }
    
    /**
     * 判断蓝牙是否有应答
     * 
     * @param readValue
     * @return
     */
    public static boolean checkBleResPonce(byte[] readValue) {
        boolean hasResponse = false;
        // Only bytes other than 0xFF count as a reply, so an empty array or one that is all 0xFF
        // returns false.
        for (int i = 0; i < readValue.length; i++) {
            if (readValue[i] != -1) {
                hasResponse = true;
            }
        }
        return hasResponse;
    }
    
    /**
     * 获取设备型号
     * 
     * @param scanRecord
     * @return
     */
    public static int checkLockType(byte[] scanRecord) {
        // Records of 10 bytes or fewer, or those whose byte 9 is not 0x80, fall back to
        // Command.LOCK_FE, as does any byte-10 value other than 0x81, 0x84, 0x90, 0x88 or 0x89.
        if (scanRecord.length > 10) {
            if (scanRecord[9] == (byte) 0x80) {
                if (scanRecord[10] == -127) {
                    return Command.LOCK_TEI;
                } else if (scanRecord[10] == -124) {
                    return Command.XY_LOCK;
                } else if (scanRecord[10] == -112) {
                    return Command.LOCK_BILLCONCH;
                } else if (scanRecord[10] == -120) {
                    return Command.LOCK_MOBIKE;
                } else if (scanRecord[10] == -119) {
                    return Command.LOCK_TIE_RESERVISION;
                }
            }
        }
        return Command.LOCK_FE;
    }
    
    /**
     * 由6位数字字符串生成16字节校验令牌，格式不符时返回null
     * 
     * @param checkStr
     * @return
     */
    public static byte[] makeCheckToken(String checkStr) {
        if (!StrUtil.isEmpty(checkStr) && checkStr.length() == 6) {
            byte[] check_byte = new byte[6];
            for (int i = 0; i < checkStr.length();) {
                // Each character becomes its digit value 0–9, not its character code; a non-digit
                // makes parseInt throw NumberFormatException.
                check_byte[i] = (byte) Integer.parseInt(checkStr.substring(i, i + 1));
                i += 1;
            }
            // The six digit bytes come first, followed by ten fixed bytes, giving a 16-byte array
            // that suits a 128-bit AES key.
            byte[] check_byte_key = new byte[] {
                    check_byte[0], check_byte[1], check_byte[2], check_byte[3], check_byte[4], check_byte[5],
                    63, 71, 48, 80, 65, 88, 17, 99, 45, 43 };
            return check_byte_key;
        }
        return null;
    }
	
    public static byte[] getByteTime() { 
        Calendar calendar = Calendar.getInstance();
        long currentTime = System.currentTimeMillis();  
        calendar.setTimeInMillis(currentTime);
        // Only year % 2000 is kept, and its 6-bit field holds 0–63, so years 2000 through 2063
        // round-trip.
        int year = calendar.get(Calendar.YEAR) % 2000;
        int month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DATE);
        int hh = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        int sec = calendar.get(Calendar.SECOND);
        String yy = ByteUtil.getSimpleBinStr(year);
        String mm = ByteUtil.getSimpleBinStr(month);
        String dd = ByteUtil.getSimpleBinStr(date);
        String h = ByteUtil.getSimpleBinStr(hh);
        String mi = ByteUtil.getSimpleBinStr(min);
        String ss = ByteUtil.getSimpleBinStr(sec);
        // The field widths are 6+4+5+5+6+6 = 32 bits, in year, month, day, hour, minute, second
        // order, most significant first; BinaryTo4Byte returns zeros if the string is not exactly
        // 32 characters.
        String dest = StrUtil.appendZeroLength(yy, 6) + StrUtil.appendZeroLength(mm, 4)
                + StrUtil.appendZeroLength(dd, 5) + StrUtil.appendZeroLength(h, 5)
                + StrUtil.appendZeroLength(mi, 6) + StrUtil.appendZeroLength(ss, 6);
        return ByteUtil.BinaryTo4Byte(dest);
    }

    public static long getLongTime(byte[] timeBytes) {
        // Anything other than exactly four bytes returns 0, the same value returned for a parse
        // failure below.
        if (timeBytes.length != 4) {
            return 0;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            // byteToBit emits each byte MSB first, so the substrings below read the same bit order
            // that getByteTime wrote.
            builder.append(ByteUtil.byteToBit(timeBytes[i]));
        }
        try {
            String bits = builder.toString().trim();
            String yearSrc = bits.substring(0, 6);
            String monthSrc = bits.substring(6, 10);
            String daySrc = bits.substring(10, 15);
            String hourSrc = bits.substring(15, 20);
            String minuteSrc = bits.substring(20, 26);
            String secondSrc = bits.substring(26, 32);
            int year = Integer.parseInt(yearSrc, 2);
            int month = Integer.parseInt(monthSrc, 2);
            int day = Integer.parseInt(daySrc, 2);
            int hour = Integer.parseInt(hourSrc, 2);
            int minute = Integer.parseInt(minuteSrc, 2);
            int second = Integer.parseInt(secondSrc, 2);
            Calendar calendar = Calendar.getInstance();
            // The month field holds 1–12, so 1 is subtracted for Calendar's zero-based month; the
            // result is read in the default time zone.
            calendar.set(year + 2000, month - 1, day, hour, minute, second);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar.getTimeInMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

}
