package com.fenmeria.billconch.Utils;

import java.util.regex.Pattern;

/**
 * 字符串处理类
 *
 */
public class StrUtil {

    /**
     * 判断字符串是否为null或全为空格
     *
     * @param str 待校验字符串
     * @return true: 空 false:!空
     */
    public static boolean isEmpty(String str) {
        // Also treats the literal text "null" (any case-exact, after trimming) as empty, so "
        // null " returns true.
        return str == null || str.trim().length() == 0 || "null".equals(str.trim());
    }

    /**
     * 将空字符串 转化为空字符
     *
     * @param str 待校验字符串
     * @return 去除首尾空格后的字符串，空时返回""
     */
    public static String parseEmpty(String str) {
        // Never returns null: null and "null" become "", and anything else comes back trimmed.
        str = (str == null || "null".equals(str.trim()) || "".equals(str)) ? "" : str;
        return str.trim();
    }

    /**
     * 判断字符串是否为纯数字
     *
     * @param str 待校验字符串
     * @return true: 是 false:!
     */
    public static boolean isInteger(String str) {
        // "*" lets the empty string match, so "" returns true; a null argument throws
        // NullPointerException.
        Pattern mPattern = Pattern.compile("[0-9]*");
        return mPattern.matcher(str).matches();
    }

    /**
     * 判断手机号
     *
     * @param phoneNumber 手机号
     * @return true 正确 false 非法手机号
     */
    public static boolean isMobilePhone(String phoneNumber) {
        // Eleven digits in total: a leading 1, one digit from the class, then nine more.
        String regex = "^[1][3-9][0-9]{9}$"; //总共11位
        return Pattern.compile(regex).matcher(phoneNumber).matches();
    }

    /**
     * 判断固定电话
     *
     * @param phoneNumber 固定电话
     * @return true 正确 false 非法固定电话
     */
    public static boolean isTelePhone(String phoneNumber) {
        String regex2 = "^[0][1-9][0-9]{1,3}[0-9]{3,10}$"; //电话号码有区号-无分机号码
        String regex3="^[1-9]{1}[0-9]{3,8}$"; //电话号码不一定有区号-无分机号码
        // Input longer than 4 characters passes with an area code (leading 0, then 1-9) or as a
        // local number of up to 9 digits. Shorter input goes to regex3, which needs at least 4
        // digits, so only exactly 4 digits not starting with 0 pass.
        if(phoneNumber.length() > 4)
            return Pattern.compile(regex2).matcher(phoneNumber).matches()
                    || Pattern.compile(regex3).matcher(phoneNumber).matches();
        else
            return Pattern.compile(regex3).matcher(phoneNumber).matches();
    }

    /**
     * 计算字符串长度
     *
     * @param str  需要计算的字符串
     *
     */
    public static int stringLength(String str) {
        int strLength = 0;
        for (int i = 0; i < str.length(); i++) {
            // Only U+4E00 to U+9FA5 counts as 2, and each UTF-16 char is checked alone. For
            // example, "ab中" gives 4.
            if (str.substring(i, i + 1).matches("[\u4E00-\u9FA5]")/*匹配汉字*/) { //汉字字符字节长度为2 ，
                strLength += 2;
            } else {
                strLength += 1;
            }
        }
        return strLength;
    }

    /**
     * 计算字符串长度
     *
     * @param str  需要计算的字符串
     *
     */
    public static int stringUTF_8Length(String str) {
        int strLength = 0;
        for (int i = 0; i < str.length(); i++) {
            // Same range counted as 3 bytes and everything else as 1. For example, "ab中" gives 5,
            // which matches UTF-8 for ASCII and this range.
            if (str.substring(i, i + 1).matches("[\u4E00-\u9FA5]")/*匹配汉字*/) { //汉字字符字节长度为3 ，
                strLength += 3;
            } else {
                strLength += 1;
            }
        }
        return strLength;
    }
    /**
     * 统计字符串中中文字符的个数
     *
     * @param str  需要计算的字符串
     *
     */
    public static int contantChinese(String str){
        if (StrUtil.isEmpty(str)) return 0;
        int strLength = 0;
        for (int i = 0; i < str.length(); i++) {
            // This range (U+0391 to U+FFE5) is wider than the Han block used above. It also counts
            // Greek, CJK punctuation and full-width forms.
            if (str.substring(i, i + 1).matches("[\u0391-\uFFE5]")/*匹配汉字*/) {
                strLength += 1;
            }
        }
        return strLength;
    }


    /**
     * 在原始字符串的基础上补"F"
     *
     * @param str       需要补位的字符串
     * @param number 目标长度
     *
     */
    public static String appendTextLength(String str, int number) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(str);
        // Target length is measured with stringLength, so each Han char counts 2. For example,
        // ("中", 4) gives "中FF". The final trim can leave the result shorter than number.
        int strLength = stringLength(str);
        if (strLength < number) {
            for (int i = strLength; i < number; i++) {
                stringBuilder.append("F");
            }
        }
        return stringBuilder.toString().trim();
    }

    /**
     * 在原始字符串的基础上添加零 (只能用于数字)
     *
     * @param str       需要补零的字符串
     * @param number 目标长度
     *
     */
    public static String appendZeroLength(String str, int number) {
        // Measured in chars. Input at or above number is returned unchanged, never cut. For
        // example, ("7", 3) gives "007".
        int strLength = str.length();
        if(strLength < number){
            StringBuilder stringBuilder = new StringBuilder();
            for(int i = 0; i< (number-strLength) ; i++){
                stringBuilder.append("0");
            }
            stringBuilder.append(str);
            str = stringBuilder.toString().trim();
        }
        return str;
    }
    /**
     * @Title ASCII码转换为字符串
     * @Description 把ASCII码转换为字符串
     * @param data 传入ASCII数组
     * @return 返回一个字符串；
     */
    public static String AscToString(byte[] data) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            // Bytes are signed, so 0x80 to 0xFF become chars U+FF80 to U+FFFF rather than U+0080
            // to U+00FF.
            sb.append((char) Integer.parseInt(data[i] + ""));

        }
        return sb.toString();
    }

    /**
     * 字符串转换为ASCII码
     * @param value
     * @return
     */
    public static byte[] StringToAsc(String value) {
        char[] char_array = value.toCharArray();
        byte[] myByte = new byte[char_array.length];
        for (int i = 0; i < char_array.length; i++) {
            // Keeps only the low 8 bits of each char. For example, U+4E2D becomes 0x2D.
            myByte[i] = (byte) char_array[i];
        }
        return myByte;
    }


    /**
     * 中文UTF-8转16进制
     */
    public static String Chinese2UTF_8(String Chinese) throws Exception {
        StringBuffer sb = new StringBuffer();
        byte[] utf8Bytes = Chinese.getBytes("utf-8");
        for(byte utf:utf8Bytes){
            // Two digits a byte, so a byte below 0x10 keeps its leading zero. Han chars encode to
            // bytes at or above 0x80, so "中" gives "E4B8AD".
            sb.append(String.format("%02x", utf&0xff));
        }
        return sb.toString().toUpperCase();
    }

    /**
     * 中文GBK转16进制
     */
    public static String Chinese2GBK(String Chinese) throws Exception {
        StringBuffer sb = new StringBuffer();
        byte[] gbkBytes = Chinese.getBytes("gbk");
        for(byte gbk:gbkBytes){
            // Two digits a byte, as in the UTF-8 variant.
            sb.append(String.format("%02x", gbk&0xff));
        }
        return sb.toString().toUpperCase();
    }

    /**
     * 16进制GBK转中文
     */
    public static String GBK2Chinese(String gbk) throws Exception {
        if(isEmpty(gbk)){
            return "";
        }
        byte[] Chinese_gbk = HexString2Bytes(gbk);
        return new String(Chinese_gbk,"gbk");
    }

    /**
     * 16进制UTF-8转中文
     */
    public static String UTF_82Chinese(String utf) throws Exception {
        if(isEmpty(utf)){
            return "";
        }else{
            byte[] Chinese_utf = HexString2Bytes(utf);
            return new String(Chinese_utf,"utf-8");
        }
    }

    private static byte[] HexString2Bytes(String src){
        // Reads two hex digits per byte. An odd trailing digit is dropped, and a non-hex pair
        // throws NumberFormatException.
        int len = src.length()/2;
        byte[] ret = new byte[len];
        for(int i=0; i<len; i++){
            int start = i*2;
            ret[i] = (byte) Integer.parseInt(src.substring(start, start+2), 16);
        }
        return ret;
    }


    public static String bytesToHexString(byte[] src){
        // Every byte becomes two uppercase digits followed by "_", including the last. For
        // example, {0x0A, 0xFF} gives "0A_FF_".
        StringBuffer stringBuilder = new StringBuffer(src.length * 2);
        for (int i = 0; i < src.length; i++) {
            String v = Integer.toHexString(src[i] & 0xFF);
            for (int j = 0; j < 2 - v.length(); j++) {
                v = "0" + v;
            }
            stringBuilder.append(v.toUpperCase()).append("_");
        }
        return stringBuilder.toString();
    }

    public static boolean isKeyboardNum(String str){
        // Digits 0 to 5 only; the empty string also matches.
        Pattern mPattern = Pattern.compile("[0-5]*");
        return mPattern.matcher(str).matches();
    }
    public static boolean isAdminPasswordKey(String str){
        // Digits 1 to 5 only; the empty string also matches.
        Pattern mPattern = Pattern.compile("[1-5]*");
        return mPattern.matcher(str).matches();
    }


    /**
     * String转16进制字符串
     */
    public static String str2HexStr(String str) {
        char[] chars = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder("");
        // Uses the platform default charset. Each byte becomes two hex digits plus a space, so "A"
        // gives "41 ".
        byte[] bs = str.getBytes();
        int bit;
        for (byte b : bs) {
            // Masking first drops sign extension, so bit stays in 0 to 15 for negative bytes.
            bit = (b & 0x0f0) >> 4;
            sb.append(chars[bit]);
            bit = b & 0x0f;
            sb.append(chars[bit]);
            sb.append(' ');
        }
        return sb.toString();
    }
}
