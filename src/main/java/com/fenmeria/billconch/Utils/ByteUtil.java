/*
 * Converts between ints, longs, booleans, bytes and binary or hex strings, most significant bit or
 * byte first, and computes a 16-bit CRC. The methods share no state; AESUtil combines
 * getSimpleBinStr, byteToBit and BinaryTo4Byte for its time fields, and byteToInt and
 * intToByteArray2 for checksums. Several converters return 0 or an all-zero array on a wrong input
 * length instead of throwing.
 */
package com.fenmeria.billconch.Utils;

/**
 * 字节计算相关辅助类
 */
public class ByteUtil {
	
	 /**
     * byte[]转int 高字节放在前面，对应大端模式
     *
     * @param b [input]
     *
     * @return
     */
    public static int byteArrayToInt(byte[] b) {
        // A wrong length returns 0, which callers cannot tell apart from a real zero.
        if (b.length != 4)
            return 0;
        // Masking with 0xFF before shifting stops sign extension of negative bytes from setting
        // the upper bits.
        return b[3] & 0xFF | (b[2] & 0xFF) << 8 | (b[1] & 0xFF) << 16 | (b[0] & 0xFF) << 24;
    }
    
    /**
     * byte[]转int 高字节放在前面，对应大端模式
     *
     * @param b [input]
     *
     * @return
     */
    public static int byteArrayToInt2(byte[] b) {
        if (b.length != 2)
            return 0;
        return b[1] & 0xFF | (b[0] & 0xFF) << 8 ;
    }
    
    /**
	 * int转byte[]，高字节放在前面，对应大端模式
	 *
	 * @param i [input]
	 *
	 * @return byte[]
	 */
	public static byte[] intToByteArray(int i) {
		byte[] b = new byte[4];
		b[0] = (byte) ((i >> 24) & 0xFF);
		b[1] = (byte) ((i >> 16) & 0xFF);
		b[2] = (byte) ((i >> 8) & 0xFF);
		b[3] = (byte) (i & 0xFF);
		return b;
	}

	/**
	 * int转byte[]，高字节放在前面，对应大端模式
	 *
	 * @param i [input]
	 *
	 * @return byte[]
	 */
	public static byte[] intToByteArray2(int i) {
		byte[] b = new byte[2];
		// Only the low 16 bits survive, so 0x12345 becomes {0x23, 0x45}.
		b[0] = (byte) ((i >> 8) & 0xFF);
		b[1] = (byte) (i & 0xFF);
		return b;
	}
	
	public static byte[] longToBytes(long l) {
		byte[] result = new byte[8];
		for (int i = 0; i < 8; i++) {
			// Big-endian: i = 0 takes bits 56–63 and i = 7 takes bits 0–7.
			result[i] = (byte) ((l >> (64 - (i + 1) * 8)) & 0xFF);
		}
		return result;
	}

	public static long bytesToLong(byte[] b) {
		long result = 0;
		// Reads the first eight bytes; a shorter array throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < 8; i++) {
			result <<= 8;
			result |= (b[i] & 0xFF);
		}
		return result;
	}
	
	public static boolean[] toBooleanArray(byte source) {
		boolean[] result = new boolean[8];
		byte temp = source;
		// Filled from index 7 down to 0, so index 0 holds the most significant bit; 0x81 gives
		// true at indexes 0 and 7.
		for (byte i = 7; i >= 0; i--) {
			boolean value = ((temp & 1) == 1);
			result[i] = value;
			temp >>= 1;
		}
		return result;
	}
	
	public static byte toBooleanByte(boolean[] source) {
		if (source == null || source.length <= 0)
			return 0;
		byte result = 0;
		// Expects at least eight entries, with index 0 as the MSB; setting index 0 adds 128, which
		// wraps the byte to a negative value.
		for (int i = 0; i <= 7; i++) {
			if (source[i]) {
				result += (1 << (7 - i));
			}
		}
		return result;
	}
	
	/**
	 * 二进制输出
	 * 
	 * @param b
	 * @return
	 */
	public static String byteToBit(byte b) {
	
		return "" + (byte) ((b >> 7) & 0x1) + (byte) ((b >> 6) & 0x1) + (byte) ((b >> 5) & 0x1) + (byte) ((b >> 4) & 0x1) + (byte) ((b >> 3) & 0x1) + (byte) ((b >> 2) & 0x1) + (byte) ((b >> 1) & 0x1) + (byte) ((b >> 0) & 0x1);
	}

	public static String byteToBit2(byte b) {
		// The same bits as byteToBit but LSB first, so 0x01 gives "10000000".
		return "" + (byte) ((b >> 0) & 0x1) + (byte) ((b >> 1) & 0x1) + (byte) ((b >> 2) & 0x1) + (byte) ((b >> 3) & 0x1) + (byte) ((b >> 4) & 0x1) + (byte) ((b >> 5) & 0x1) + (byte) ((b >> 6) & 0x1) + (byte) ((b >> 7) & 0x1);
	}
	
	/**
	 * 二进制转四字节
	 * 
	 * @param binary
	 * @return
	 */
	public static byte[] BinaryTo4Byte(String binary) {
		byte[] tempResult = new byte[4];
		if (binary.length() != 32) {
			return tempResult;
		} else {
			String b1 = binary.substring(0, 8);
			String b2 = binary.substring(8, 16);
			String b3 = binary.substring(16, 24);
			String b4 = binary.substring(24, 32);
			String[] bin = new String[] { b1, b2, b3, b4 };
			for (int i = 0; i < bin.length; i++) {
				String value = bin[i];
				// A leading '1' means the unsigned value exceeds 127, so 256 is subtracted to get
				// the signed byte: "10101101" = 173 becomes -83.
				if (value.charAt(0) == '0') {
					tempResult[i] = (byte) Integer.parseInt(value, 2);
				} else {
					tempResult[i] = (byte) (Integer.parseInt(value, 2) - 256);
				}
			}
			return tempResult;
		}
	}
	
	/**
	 * 二进制转字节，长度为 4 或者 8
	 * 
	 * @param binary
	 * @return
	 */
	public static byte BinaryStringToByte(String binary) {
		if (binary == null) {
			return 0;
		}
		int length = binary.length();
		if (length == 4 || length == 8) {
			if (binary.length() == 8) {
				if (binary.charAt(0) == '0') {
					return (byte) Integer.parseInt(binary, 2);
				} else {
					return (byte) (Integer.parseInt(binary, 2) - 256);
				}
			} else {
				// A 4-character string can only give 0–15, so no sign handling is needed.
				return (byte) Integer.parseInt(binary, 2);
			}
		}
		return 0;

	}
	
	// 整型数字转换为32位二进制函数：
	public static String get32BitBinStr(int number) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 32; i++) {
			int e = number & 1;
			sb.append(e);
			// The unsigned shift lets negative numbers finish after 32 steps; the result is always
			// 32 characters with leading zeros.
			number >>>= 1;
		}
		return sb.reverse().toString();
	}

	// 整形数字转换为简化后的二进制函数：
	public static String getSimpleBinStr(int number) {
		TbLog.e("整形转换为字串 number: " + number);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 32; i++) {
			int e = number & 1;
			sb.append(e);
			number >>>= 1;
		}
		// Leading zeros are stripped, so 5 gives "101" and 0, which has no '1', gives "0".
		int index = sb.reverse().indexOf("1");
		if (index == -1) {
			return "0";
		}
		TbLog.e("整形转换为字串 index: " + index + ",value: " + sb.substring(index));
		return sb.substring(index);
	}
	
	public static String toStringHex(String s) {
		String strValue = null;
		byte[] baKeyword = new byte[s.length() / 2];
		for (int i = 0; i < baKeyword.length; i++) {
			try {
				// Each hex pair becomes one byte, and the bytes are then decoded as UTF-8; any
				// invalid pair returns null.
				baKeyword[i] = (byte) (0xff & Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16));
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		try {
			strValue = new String(baKeyword, "utf-8");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return strValue;
	}
	
	/**
	 * CRC16求模运算 //参数：chkstr字节流 //返回：CRC校验结果
	 * 
	 * @param chkstr
	 * @return
	 */
	public static int CRC16_Check(byte[] chkstr, int n) {
		int crc = 0x0000; // 初始CRC值为0x0000
		for (int i = 0; i < chkstr.length; i++) {
			byte b = chkstr[i]; // 每次处理1字节。
			for (int j = 0; j < 8; j++) {
				// Processes bits MSB first with initial value 0 and polynomial 0x1021, with no
				// reflection and no final XOR.
				boolean bit = ((b >> (7 - j) & 1) == 1);
				boolean c15 = ((crc >> 15 & 1) == 1);
				crc <<= 1;
				if (c15 ^ bit) {
					crc ^= 0x1021; // 生成项多项式
				}
			}
		}
		crc = crc & 0xFFFF; // 结果转换为0-65535
		return crc;
	}
	
	public static int byteToInt(byte b) {
		// Gives the unsigned value 0–255, so -1 becomes 255.
		return b & 0xFF;
	}

	public static byte intToByte(int i) {
		return (byte) i;
	}
	
}
