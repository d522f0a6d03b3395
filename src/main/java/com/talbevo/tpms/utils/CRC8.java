package com.talbevo.tpms.utils;

public class CRC8
{
    /**
     * 256-entry lookup table indexed by (crc ^ byte); every value is in 0..255, so the result can
     * always be used as the next index. Entries are stored as short because Java bytes are signed.
     */
    static short[] CRC8_TAB = { 0x40, 0x53, 0x86, 0x45, 0x2C, 0x57, 0x67, 0x72, (short) 0x18, (short) 0x8b, (short) 0xee, (short) 0xbd, 0x44, (short) 0xa7, (short) 0xc2, 0x51, 0x73, 0x3a, 0x05, 0x5c, 0x4f, 0x36,
            0x25, 0x10, (short) 0x95, (short) 0xba, (short) 0xcb, (short) 0xe4, 0x29, 0x06, 0x77, 0x58, (short) 0xca, (short) 0xd9, (short) 0xec, (short) 0xff, (short) 0x86, (short) 0x95, (short) 0xa0, (short) 0xb3, 0x66, 0x75,
            0x62, (short) 0x83, 0x1a, 0x18, 0x4c, 0x2f, (short) 0xd5, (short) 0xc6, (short) 0xf3, (short) 0xe0, (short) 0x99, (short) 0x8a, (short) 0xbf, (short) 0xac, (short) 0xc1, (short) 0xd2, (short) 0xe7, (short) 0xf4,
            (short) 0x8d, (short) 0x9e, (short) 0xab, (short) 0xb8, 0x24, (short) 0x97, 0x52, (short) 0x91, 0x28, 0x4a, 0x7f, (short) 0xfd, (short) 0xde, (short) 0xcd, (short) 0xf8, (short) 0xeb, (short) 0x92,
            (short) 0x81, (short) 0xb4, (short) 0xa7, (short) 0x87, (short) 0x94, (short) 0xa1, (short) 0xb2, (short) 0xcb, (short) 0xd8, (short) 0xed, (short) 0xfe, 0x28, 0x3b, 0x0e, 0x1d, 0x64, (short) 0x77, 0x42,
            0x51, 0x59, 0x4a, 0x7f, 0x6c, 0x15, 0x06, 0x33, 0x20, 0x61, 0x76, (short) 0xa3, 0x5c, (short) 0xe9, 0x3f, 0x3f, 0x4c, (short) 0xa4, (short) 0xb7, (short) 0x82, (short) 0x91, (short) 0xe8, (short) 0xfb,
            (short) 0xce, (short) 0xdd, 0x3c, 0x2f, 0x1a, 0x09, 0x70, 0x63, 0x56, 0x45, 0x71, 0x62, 0x57, 0x44, 0x3d, 0x2e, 0x1b, 0x08, 0x2c, (short) 0x97, (short) 0xa8, (short) 0x99, (short) 0xc5, (short) 0xd4,
            (short) 0xf6, 0x25, 0x4d, 0x5e, 0x6b, 0x78, 0x01, 0x12, 0x27, 0x34, 0x37, 0x22, (short) 0x91, (short) 0xb2, 0x7b, 0x68, 0x5d, (short) 0x8e, 0x4f, 0x6c, (short) 0x8b, 0x7a,
            (short) 0xe6, 0x50, 0x25, (short) 0xc6, (short) 0xfd, (short) 0xee, (short) 0xdb, (short) 0xc8, (short) 0xb1, (short) 0xa2, (short) 0x97, (short) 0x84, 0x6e, 0x7d, 0x48, 0x5b, 0x22, 0x31,
            0x04, 0x17, 0x52, 0x41, 0x74, 0x67, 0x1e, 0x0d, 0x38, 0x2b, (short) 0xe9, (short) 0xfa, (short) 0xcf, (short) 0xdc, (short) 0xa5, (short) 0xb6, (short) 0x83, (short) 0x90, 0x0b, 0x18, 0x2d,
            0x3e, 0x47, 0x54, 0x61, 0x72, (short) 0x93, (short) 0x80, (short) 0xb5, (short) 0xa6, (short) 0xdf, (short) 0x9c, (short) 0xf1, 0x0a, (short) 0xb9, 0x63, 0x26,
            (short) 0x9f, (short) 0xfa, 0x7f, (short) 0xd6, 0x39, (short) 0xf6, (short) 0xe5, (short) 0xd0, (short) 0xa3, (short) 0xba, (short) 0xa9, (short) 0x9c, (short) 0x8f, 0x14, 0x2c, 0x39, 0x2a, 0x53, 0x40,
            0x75, 0x66, (short) 0xe2, (short) 0xf1, (short) 0xc4, (short) 0xd7, (short) 0xae, (short) 0xbd, (short) 0x88, (short) 0x9b, 0x7a, 0x6d, 0x5c, 0x4f, 0x14, 0x15, (short) 0xb7, (short) 0xb3
    };

    /**
     * Walks the bytes forward from offset and returns the bitwise complement of the table result.
     * Only calcCrc8 is used by checkMacAddr.
     */
    public static byte calcCrc8_old(byte[] buf, short offset, short len)
    {
        short crc = 0;
        int pos = 0;

        // Post-decrement makes exactly len iterations; len of zero or less gives crc 0, which
        // returns 0xFF here.
        while (len-- > 0)
        {
            short tmp = (short)buf[pos + offset];
            // Sign-extended bytes such as (byte)0x80 = -128 would give a negative index; masking
            // turns this into 128.
            if (tmp < 0) {
                tmp = (short) toUnsignedInt(buf[pos + offset]);
            }
            crc = CRC8_TAB[crc ^ tmp];
            pos++;
        }
        return  (byte) (~crc);
    }

    /**
     * Table CRC over buf[offset .. offset+len-1], read from the last byte back to the first, with
     * no final complement. With len 0 it returns 0.
     */
    public static byte calcCrc8(byte[] buf, short offset, short len)
    {
        short crc = 0;
        // Starts at the last byte of the range. The leading CRC byte lies outside the range
        // because checkMacAddr passes offset 1.
        int pos = len -1; //Crc 不参与计算

        while (len-- > 0)
        {
            short tmp = (short)buf[pos + offset];
            if (tmp < 0) {
                tmp = (short) toUnsignedInt(buf[pos + offset]);
            }
            crc = CRC8_TAB[crc ^ tmp];
            pos--;
        }
        return  (byte) (crc);
    }

    /**
     * True when the first byte of the address equals the CRC of the remaining bytes. For
     * "AA:11:22:33:44:55", AA is compared with the CRC of 11..55 read in reverse.
     */
    public static boolean checkMacAddr(String macAddr)
    {
        boolean result = false;

        String str = macAddr.replace(":", " ");
        // Returns null only for an empty string, which is reported here as invalid.
        byte[] bytes = DetectUtil.HexString2Bytes(str);
        if(bytes == null){
            return false;
        }

        byte crc = calcCrc8(bytes, (short)1, (short)(bytes.length - 1));
        if(bytes[0] == crc){
            result = true;
        }
        return  result;
    }

    public static int toUnsignedInt(byte x) {
        return ((int) x) & 0xff;
    }
}
