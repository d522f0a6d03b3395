package com.talbevo.tpms.utils;

import android.text.TextUtils;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;


/**
 * Static conversions between bytes, hex, binary and numeric values used when parsing sensor data.
 */
public class DetectUtil {

    /**
     * Convert hex string to byte[]
     *
     * @param hexString the hex string
     * @return byte[]
     */
    public static byte[] HexString2Bytes(String hexString) {
        String str = hexString.replaceAll(" ", "");
        if (str.length() == 0) {
            return null;
        }
        // An odd-length string drops its last character, for example "ABC" becomes one byte, 0xAB.
        byte[] bytes = new byte[str.length() / 2];
        byte[] string = str.getBytes();
        for (int i = 0; i < string.length / 2; i++) {
            bytes[i] = uniteBytes(string[i * 2], string[i * 2 + 1]);
        }
        return bytes;
    }

    /**
     * Convert char to byte
     *
     * @param b0 char
     * @param b1 char
     * @return byte
     */
    public static byte uniteBytes(byte b0, byte b1) {
        // Byte.decode parses one hex digit, 0..15; a character that is not a hex digit throws
        // NumberFormatException.
        byte byte0 = Byte.decode("0x" + new String(new byte[]{b0})).byteValue();
        byte0 = (byte) (byte0 << 4);
        byte byte1 = Byte.decode("0x" + new String(new byte[]{b1})).byteValue();
        // The high nibble's low bits are zero, so XOR works like OR: 'A','F' gives 0xA0 ^ 0x0F =
        // 0xAF.
        byte0 = (byte) (byte0 ^ byte1);
        return byte0;
    }

    /**
     * bytes转换为字符串，取两位的大写十六进制表示，如：0xaf，0x32，输出为"AF32".
     * bytes字节数组转hex String,例如：
     * bytes[] = {8,18}
     * 转换后的结果为：0812
     *
     * @param bytes 需要转换的byte[]
     * @return 返回HEX String
     */
    public static String bytesToHexString(byte[] bytes) {

        StringBuilder stringBuilder = new StringBuilder();
        // Null or empty input returns null, not "".
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        for (byte aByte : bytes) {
            int v = aByte & 0xFF;
            String hv = Integer.toHexString(v).toUpperCase();
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * Convert int to hex string, len is one byte.
     *
     * @param data the data
     * @return HEX String
     */

    public static String intToHexString(int data) {
        return intToHexString(data, 1);
    }

    /**
     * Int 2 hex string string.
     * 将int 转换为moto的hex String,如：data为10，len为4时输出0000000a
     *
     * @param data the data
     * @param len  字节数
     * @return the string
     */
    public static String intToHexString(int data, int len) {
        // Negative values produce 8 hex digits, for example -1 gives "ffffffff", and are then cut
        // down to the requested width.
        String str = Integer.toHexString(data);
        StringBuilder stringBuffer = new StringBuilder();
        // A length of 0 is treated as one byte. The output is lower case.
        if (len == 0) {
            len = 1;
        }
        len *= 2;
        if (str.length() >= len) {
            // Keeps only the low len bytes: data 0x1234 with len 1 gives "34".
            return str.substring(str.length() - len);
        }
        int lenCur = str.length();
        for (int i = lenCur; i < len; i++) {
            stringBuffer.append("0");
        }
        stringBuffer.append(str);
        return stringBuffer.toString();
    }

    /**
     * byte to int
     *
     * @param buff the buff
     * @return int
     */
    public static int byteToInt(byte buff) {
        return buff & 0xFF;
    }

    public static List<Integer> bytesToIntList(byte[] bytes) {

        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        List<Integer> intList = new ArrayList<>();
        for (byte aByte : bytes) {
            int v = aByte & 0xFF;
            intList.add(v);
        }
        return intList;
    }

    /**
     * byte数组转换成二进制字符串,每个字节8位，无分隔符
     **/
    public static String bytesToBinaryString(byte[] b) {

        StringBuilder result = new StringBuilder();
        for (byte aByte : b) {
            // Masking with 0xFF stops negative bytes from giving 32-bit strings; padding fills
            // each one out to 8 digits.
            result.append(getAddStrToBinary(Integer.toBinaryString(aByte & 0xFF), 8));
        }
        return result.toString();
    }


    private static String getAddStrToBinary(String str, int len) {
        int lenStr = str.length();
        StringBuilder stringBuilder = new StringBuilder(str);
        for (int i = 0; i < len - lenStr; i++) {
            stringBuilder.insert(0, "0");
        }
        return stringBuilder.toString();
    }

    /**
     * 二进制字符串转十进制
     *
     * @param binaryStr 二级制字符串
     * @return 十进制
     */
    public static int binaryStrToInt(String binaryStr) {
        return Integer.parseInt(binaryStr, 2);
    }

    /**
     * Int 2 binary string string.
     *
     * @param data the data
     * @param len  字节数
     * @return the string
     */
    public static String intToBinaryString(int data, int len) {
        StringBuilder stringBuffer = new StringBuilder();
        if (len == 0) {
            len = 1;
        }
        len *= 8;
        // Writes bits from most to least significant using an unsigned shift; len 0 becomes 8
        // bits.
        for (int i = len - 1; i >= 0; i--) {
            stringBuffer.append((data >>> i) & 1);
        }
        return stringBuffer.toString();
    }

    /**
     * 将byte转换为二进制字符串：如：byte为 6， 转换为字符串为："00000110"
     *
     * @param data the data
     * @return the string
     */
    public static String byteToBinaryString(byte data) {
        // Each term is an int, so the "" prefix makes + join the digits as text instead of adding
        // them.
        String byteStr = "" + ((data >> 7) & 0x1) +
                ((data >> 6) & 0x1) + ((data >> 5) & 0x1) +
                ((data >> 4) & 0x1) + ((data >> 3) & 0x1) +
                ((data >> 2) & 0x1) + ((data >> 1) & 0x1) +
                ((data) & 0x1);
        return byteStr;
    }

    public static String binaryStringToHexStr(String binaryString) {
        // The result is cut to its last two hex digits, so binary strings longer than 8 bits lose
        // their high bits.
        return intToHexString(Integer.parseInt(binaryString, 2));
    }

    /**
     * 将byte转换为二进制字符串：如：byte为 6， 转换为字符串为："01100000"
     *
     * @param data the data
     * @return the string
     */
    public static String byteToBinaryReverseString(byte data) {
        String byteStr = "" + ((data) & 0x1) +
                ((data >> 1) & 0x1) + ((data >> 2) & 0x1) +
                ((data >> 3) & 0x1) + ((data >> 4) & 0x1) +
                ((data >> 5) & 0x1) + ((data >> 6) & 0x1) +
                ((data >> 7) & 0x1);
        return byteStr;
    }

    /**
     * hex String to int List,每2个值的hex string转为1个十进制的值
     *
     * @param hexString 输入的 hex String
     * @return the int list
     */
    public static List<Integer> hexToIntList(String hexString) {
        if (TextUtils.isEmpty(hexString)) {
            return null;
        }

        List<Integer> list = new ArrayList<>();
        String str = hexString.replaceAll(" ", "");
        // i is moved forward inside substring; an odd-length string throws
        // StringIndexOutOfBoundsException on the last pair.
        for (int i = 0, len = str.length(); i < len; ) {
            list.add(Integer.parseInt(str.substring(i, i = i + 2), 16));
        }
        return list;
    }

    public static Double doubleBitUp(double mDouble, int n) {
        if (mDouble == 0) {
            return mDouble;
        }
        double m = Math.pow(10, n);    //保留n位小数
        // Math.round returns a long, then division by m restores the scale: 3.14159 with n = 2
        // gives 314 / 100 = 3.14.
        return Math.round(mDouble * m) / m;  //四舍五入
    }

    /**
     * 加减法运算解析
     *
     * @param bit1  第一位
     * @param bit2  第二位
     */
    public synchronized static int plusMinusValueAnalyze(int bit1, int bit2) {
        // Adding instead of OR assumes bit2 is in 0..255.
        int value = (bit1 << 8) + bit2;
        if ((bit1 & 0x80) == 0x80) { //取出符号位，判断是否是负数
            // Two's-complement negation keeps only the low 11 bits: bit1 = 0xFF, bit2 = 0xFE gives
            // -2.
            value = -(((~value) + 1) & 0x7ff);
        }
        return value;
    }

    /**
     * 二个字节转换为int  b[0] << 8 | b[1]
     *
     * @param b the b
     * @return the int
     */
    public static int twoByteArrayToInt(byte[] b) {
        return b[1] & 0xFF | (b[0] & 0xFF) << 8;
    }

    /**
     * 二个字节转换为有符号int，b[0]最高位为1时返回 -b[1]，否则为 b[0] << 8 | b[1]
     *
     * @param b the b
     * @return the int
     */
    public static int twoByteArrayToSignedInt(byte[] b) {
        // A top bit of 1 means a negative value given only by b[1]: {0x80, 0x05} gives -5, not a
        // two's-complement number.
        if ((b[0] & 0xFF) >= 128) {
            return -(b[1] & 0xFF);
        }
        return b[1] & 0xFF | (b[0] & 0xFF) << 8;
    }

    public static byte[] getSomeByteData(byte[] src, int position, int len) {
        byte[] dataTemp = new byte[len];
        System.arraycopy(src, position, dataTemp, 0, len);
        return dataTemp;
    }

    public static int HexString2Int(String hexString) {

        if ((hexString == null) || hexString.length() == 0) {
            return 0;
        }

        // Only the first two characters are read; a single-character string throws
        // ArrayIndexOutOfBoundsException.
        byte[] hex2Bytes = hexString.getBytes();

        return byteToInt(uniteBytes(hex2Bytes[0], hex2Bytes[1]));
    }

    public static String byteToHexString(byte data) {

        StringBuilder stringBuilder = new StringBuilder();

        // A zero byte returns null, not "00".
        if (data == 0) {
            return null;
        }

        String hv = Integer.toHexString(byteToInt(data)).toUpperCase();
        if (hv.length() < 2) {
            stringBuilder.append(0);
        }
        stringBuilder.append(hv);
        return stringBuilder.toString();
    }

    /**
     * @param hexinput Hex String
     * @return formatted float value
     */
    public static String bfloat(String hexinput) {

        // BigInteger handles 8 hex digits above 0x7FFFFFFF; intValue keeps the low 32 bits as
        // IEEE-754 float bits, so "3F800000" gives "1.00".
        int bits = new BigInteger(hexinput, 16).intValue();

        DecimalFormat decimalFormat = new DecimalFormat("##0.00");

        return decimalFormat.format(Float.intBitsToFloat(bits));
    }

    /**
     * 取字节的高2位，转为int 值
     *
     * @param data 输入数据
     * @return 高两位数值
     */
    public static int getHigh2ToInt(byte data) {
        return (data & 0xC0) >> 6;
    }

    /**
     * 取字节的低6位，转为int 值
     *
     * @param data 输入数据
     * @return 低6位数值
     */
    public static int getLow6ToInt(byte data) {
        return data & 0x3F;
    }


    /**
     * 将2个数组合为一个数组
     **/
    public static byte[] mergeBytes(byte[] data1, byte[] data2) {
        // Fixed 2048-byte buffer: if both inputs together are longer, arraycopy throws
        // IndexOutOfBoundsException.
        byte[] MyByte = new byte[2048];
        int MyByteCount = 0;
        System.arraycopy(data1, 0, MyByte, MyByteCount, data1.length);
        MyByteCount += data1.length;
        System.arraycopy(data2, 0, MyByte, MyByteCount, data2.length);
        MyByteCount += data2.length;
        byte[] MyCopyOfRange = new byte[MyByteCount];
        System.arraycopy(MyByte, 0, MyCopyOfRange, 0, MyByteCount);
        return MyCopyOfRange;
    }


    /**
     * 清除数组中的前n个字节
     *
     * @param data 总长度不为无为0
     * @param n    n 字节个数
     * @return 剩下字节数据
     */
    public static byte[] deleteFront(byte[] data, int n) {
        // n must be in 0..data.length; otherwise the array size is negative or arraycopy throws.
        byte[] newBytes = new byte[data.length - n];
        System.arraycopy(data, n, newBytes, 0, data.length - n);
        return newBytes;
    }

}
