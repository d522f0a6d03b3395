/*
 * Calls the static helpers directly with fixed inputs: DetectUtil's byte, hex and binary
 * conversions, CRC8's sensor-address check, UnitChange's pressure and temperature conversions,
 * MyDateUtil's formatting and differences, the MyThreadPool singleton, and MonitorUtil's payload
 * decoding and advert search. Each expected value is a worked number, so the assertions record the
 * rules that the readings depend on, including null or empty results for blank input. The
 * MonitorUtil cases build their input with the base class's payload and advert helpers, and
 * ConfigSP settings changed partway through a test switch the display units of later parses.
 */
package com.talbevo.tpms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothDevice;

import com.talbevo.tpms.bean.DealBean;
import com.talbevo.tpms.configSP.AlarmConfigSP;
import com.talbevo.tpms.configSP.ConfigSP;
import com.talbevo.tpms.utils.CRC8;
import com.talbevo.tpms.utils.DetectUtil;
import com.talbevo.tpms.utils.MonitorUtil;
import com.talbevo.tpms.utils.MyDateUtil;
import com.talbevo.tpms.utils.MyThreadPool;
import com.talbevo.tpms.utils.UnitChange;

import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The helper calls, and the rules the readings rest on: decoding a payload, finding it in an
 * advert, the sensor address check and the unit conversions.
 */
public class HelpersTest extends TpmsTestBase {

    @Test
    public void detectUtilConvertsBetweenBytesHexAndNumbers() {
        // Spaces between pairs are skipped and lowercase digits are accepted; a blank string gives
        // null, not an empty array.
        assertArrayEquals(new byte[]{0x0A, (byte) 0xFF}, DetectUtil.HexString2Bytes("0A ff"));
        assertNull(DetectUtil.HexString2Bytes(" "));
        assertEquals("0AFF", DetectUtil.bytesToHexString(new byte[]{0x0A, (byte) 0xFF}));
        // An empty array gives null, not an empty string.
        assertNull(DetectUtil.bytesToHexString(new byte[0]));
        assertEquals(255, DetectUtil.byteToInt((byte) 0xFF));
        // The width is in bytes: 1 keeps only the low two hex digits of 0x1234, and 4 pads 10 to
        // eight lowercase digits.
        assertEquals("34", DetectUtil.intToHexString(0x1234, 1));
        assertEquals("0000000a", DetectUtil.intToHexString(10, 4));
        // Big-endian: 0x01F4 is 500.
        assertEquals(500, DetectUtil.twoByteArrayToInt(new byte[]{0x01, (byte) 0xF4}));
        // The top bit of the first byte is a sign and the rest is the magnitude, so 0x80 0x05 is
        // -5, not the two's-complement value.
        assertEquals(-5, DetectUtil.twoByteArrayToSignedInt(new byte[]{(byte) 0x80, 0x05}));
        // 0xFF 0xFE read as a 16-bit two's-complement value is -2.
        assertEquals(-2, DetectUtil.plusMinusValueAnalyze(0xFF, 0xFE));
        assertEquals(Arrays.asList(10, 255), DetectUtil.hexToIntList("0A FF"));
        assertEquals("00000110", DetectUtil.byteToBinaryString((byte) 6));
        // The reverse form flips the bit order of 00000110 to 01100000.
        assertEquals("01100000", DetectUtil.byteToBinaryReverseString((byte) 6));
        assertEquals("0000011011111111", DetectUtil.bytesToBinaryString(new byte[]{6, (byte) 0xFF}));
        assertEquals(5, DetectUtil.binaryStrToInt("101"));
        // 0xC5 is 11000101: the top two bits give 3 and the low six give 5.
        assertEquals(3, DetectUtil.getHigh2ToInt((byte) 0xC5));
        assertEquals(5, DetectUtil.getLow6ToInt((byte) 0xC5));
        assertEquals(3.14, DetectUtil.doubleBitUp(3.14159, 2), 0);
        // 0x3F800000 is the IEEE 754 single-precision bit pattern of 1.0, formatted to two
        // decimals.
        assertEquals("1.00", DetectUtil.bfloat("3F800000"));
        assertEquals(255, DetectUtil.HexString2Int("FF"));
        // A zero byte gives null rather than "00".
        assertNull(DetectUtil.byteToHexString((byte) 0));
        assertArrayEquals(new byte[]{1, 2, 3}, DetectUtil.mergeBytes(new byte[]{1}, new byte[]{2, 3}));
        // deleteFront drops the first n bytes: removing 2 from {1, 2, 3} leaves {3}.
        assertArrayEquals(new byte[]{3}, DetectUtil.deleteFront(new byte[]{1, 2, 3}, 2));
    }

    @Test
    public void crc8AcceptsOnlyAnAddressWhoseFirstByteIsTheCrcOfTheRest() {
        // The CRC covers the five bytes after index 0, the slot the check byte takes in an
        // address; for these bytes it is 0x42.
        assertEquals((byte) 0x42, CRC8.calcCrc8(new byte[]{0, 0x12, 0x34, 0x56, 0x78, (byte) 0x9A}, (short) 1, (short) 5));
        // Only 42 as the first byte passes. 43 fails, the same five bytes in reverse order fail,
        // and an empty string returns false.
        assertTrue(CRC8.checkMacAddr("42:12:34:56:78:9A"));
        assertFalse(CRC8.checkMacAddr("43:12:34:56:78:9A"));
        assertFalse(CRC8.checkMacAddr("42:9A:78:56:34:12"));
        assertFalse(CRC8.checkMacAddr(""));
    }

    @Test
    public void unitChangeConvertsPressureAndTemperature() {
        // From 100: code 1 gives 6.9, code 3 gives 7.0, code 4 gives 689.5, code 2 leaves the
        // value unchanged, and an unknown code such as 9 gives 0.
        assertEquals(6.9f, UnitChange.pressDisplayUnit(1, 100f), 0);
        assertEquals(32.5f, UnitChange.pressDisplayUnit(2, 32.5f), 0);
        assertEquals(7.0f, UnitChange.pressDisplayUnit(3, 100f), 0);
        assertEquals(689.5f, UnitChange.pressDisplayUnit(4, 100f), 0);
        assertEquals(0f, UnitChange.pressDisplayUnit(9, 100f), 0);
        // true keeps Celsius; false converts with ×1.8 + 32, so 25 gives 77, 0 gives 32 and a byte
        // of -10 gives 14.
        assertEquals(30, UnitChange.tempDisplayUnit(true, 30));
        assertEquals(77, UnitChange.tempDisplayUnit(false, 25));
        assertEquals(32, UnitChange.tempDisplayUnit(false, 0));
        assertEquals(32, UnitChange.temperDisplayUnitByte(false, (byte) 0));
        assertEquals(14, UnitChange.temperDisplayUnitByte(false, (byte) -10));
        assertEquals(-10, UnitChange.temperDisplayUnitByte(true, (byte) -10));
        // Converting either way also stores the Celsius figure in AlarmConfigSP: 100 °F gives 37
        // with the fraction dropped, and 30 °C gives 86 while storing 30.
        assertEquals("37", UnitChange.tempFchangToC("100"));
        assertEquals(37, AlarmConfigSP.getTempUnitC());
        assertEquals("86", UnitChange.tempCchangToF("30"));
        assertEquals(30, AlarmConfigSP.getTempUnitC());
    }

    @Test
    public void myDateUtilFormatsAndSubtracts() throws Exception {
        // Under an hour the result is mm:ss, so 720 s is "12:00", twelve minutes; from an hour up
        // it is hh:mm:ss, so 3725 s is 01:02:05.
        assertEquals("00:05", MyDateUtil.getHourMinuteSecondFromSecond(5));
        assertEquals("01:15", MyDateUtil.getHourMinuteSecondFromSecond(75));
        assertEquals("12:00", MyDateUtil.getHourMinuteSecondFromSecond(720));
        assertEquals("01:02:05", MyDateUtil.getHourMinuteSecondFromSecond(3725));
        assertEquals("10:10:10", MyDateUtil.getHourMinuteSecondFromSecond(36610));
        Date start = MyDateUtil.stringToDate("2026-01-01 10:00:00", MyDateUtil.yyyy_mm_dd_hh_mm_ss);
        Date end = MyDateUtil.strToDate_yyyy_MM_dd_HHmmss("2026-01-03 09:00:30");
        assertEquals("2026-01-01 10:00:00", MyDateUtil.toStandardString(start));
        assertEquals("01-03 09:00", MyDateUtil.toString(end, MyDateUtil.mm_dd_hh_mm));
        assertEquals("", MyDateUtil.toString(null, MyDateUtil.hh_mm));
        // From 01 10:00:00 to 03 09:00:30 is 47 h 0 min 30 s, which is 169230 s; in minutes that
        // is 2820 with the seconds dropped, and in whole days it is 1.
        assertEquals(169230, MyDateUtil.subSecond(start, end));
        assertEquals(2820, MyDateUtil.subMinutes(start, end));
        // A null start gives 0 instead of throwing.
        assertEquals(0, MyDateUtil.subMinutes(null, end));
        assertEquals(1, MyDateUtil.getDiffDays(start, end));
        // One day before 2026-01-01 crosses the year boundary.
        assertEquals("2025-12-31", MyDateUtil.toString(MyDateUtil.getFrontDay(start, 1), MyDateUtil.yyyy_mm_dd));
        assertEquals("", MyDateUtil.timeStamp2Date("null", MyDateUtil.dd));
        // The month chosen is never the current one, and January and March both have 31 days, so
        // the expected size holds on any run date.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1 == 1 ? 3 : 1;
        assertEquals(31, MyDateUtil.getMonthOfDayList(month).size());
    }

    @Test
    public void myThreadPoolIsOnePoolThatRunsTasks() throws Exception {
        // The same instance comes back twice. The latch waits up to 5 s for the task to run on a
        // pool thread, so a task that never runs fails the test instead of hanging it.
        assertSame(MyThreadPool.getInstance(), MyThreadPool.getInstance());
        CountDownLatch ran = new CountDownLatch(1);
        MyThreadPool.getInstance().execute(ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void parseToBeanAppliesTheOffsetTheFloorAndTheUnits() {
        // The raw pressure 354 becomes 35.4 and is shown as 2.4 in the default unit; 0x1E (30)
        // becomes 3.0 for voltage, and the state and temperature bytes pass through.
        DealBean bean = MonitorUtil.parseToBean(payload(2, 0x1E, 25, 354));
        assertEquals(35.4f, bean.getPsiVal(), 0.001f);
        assertEquals("2.4", bean.getDisP());
        assertEquals(3.0f, bean.getVolVal(), 0);
        assertEquals("3.0", bean.getDisV());
        assertEquals("25", bean.getDisT());
        assertEquals(2, bean.getStateByte());
        assertEquals(25, bean.getTempByte());

        // Pressures below 20 raw, such as 19 or -100, are floored to 0, while 20 gives 2.0.
        assertEquals(0f, MonitorUtil.parseToBean(payload(0, 30, 25, 19)).getPsiVal(), 0);
        assertEquals(2.0f, MonitorUtil.parseToBean(payload(0, 30, 25, 20)).getPsiVal(), 0.001f);
        assertEquals(0f, MonitorUtil.parseToBean(payload(0, 30, 25, -100)).getPsiVal(), 0);
        // Temperature is signed, so -10 stays -10.
        assertEquals("-10", MonitorUtil.parseToBean(payload(0, 30, -10, 320)).getDisT());

        // With Fahrenheit on, 0, 25, 60 and -10 °C give 32, 77, 140 and 14.
        ConfigSP.saveTempFlagC(false);
        assertEquals("32", MonitorUtil.parseToBean(payload(0, 30, 0, 320)).getDisT());
        assertEquals("77", MonitorUtil.parseToBean(payload(0, 30, 25, 320)).getDisT());
        assertEquals("140", MonitorUtil.parseToBean(payload(0, 30, 60, 320)).getDisT());
        assertEquals("14", MonitorUtil.parseToBean(payload(0, 30, -10, 320)).getDisT());
        // Pressure type 4 shows 35.4 × 6.895 = 244.08 as 244.1.
        ConfigSP.savePressType(4);
        assertEquals("244.1", MonitorUtil.parseToBean(payload(0, 30, 25, 354)).getDisP());
    }

    @Test
    public void getMatchedSilegyTpmsDataFindsTheManufacturerPayloadOfAtMostElevenBytes() {
        BluetoothDevice device = adapter.getRemoteDevice(validMac());
        byte[] reading = payload(0, 30, 25, 320);
        assertArrayEquals(reading, MonitorUtil.getMatchedSilegyTpmsData(device, advert(reading)));
        // A null device gives null even when the advert holds a valid payload.
        assertNull(MonitorUtil.getMatchedSilegyTpmsData(null, advert(reading)));
        // Each structure is a length byte, then the type and the data: {2,1,6} is skipped, and
        // {3,0xFF,1,2} yields the two data bytes.
        assertArrayEquals(new byte[]{1, 2}, MonitorUtil.getMatchedSilegyTpmsData(device, new byte[]{2, 1, 6, 3, (byte) 0xFF, 1, 2}));
        // no 0xFF structure
        assertNull(MonitorUtil.getMatchedSilegyTpmsData(device, new byte[]{2, 1, 6, 3, 0x09, 'a', 'b'}));
        // a length past the end of the record
        assertNull(MonitorUtil.getMatchedSilegyTpmsData(device, new byte[]{2, 1, 6, 13, (byte) 0xFF, 1, 2, 3}));
        // a payload over 11 bytes
        assertNull(MonitorUtil.getMatchedSilegyTpmsData(device, advert(new byte[12])));
    }
}
