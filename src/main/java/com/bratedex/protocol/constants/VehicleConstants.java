/*
 * Defines 0/1 byte values for vehicle status flags: power, GPS fix, hemisphere, operating state,
 * oil, doors, alarm, ACC and AIR. Each flag has one constant per state.
 */
package com.bratedex.protocol.constants;

public class VehicleConstants {
    
    public static final byte ELEC_CUT = 0x01; /** 油电断 */
    
    public static final byte ELEC_NORMAL = 0x00; /** 油电通 */
    
    /**
     * Polarity differs from flag to flag: for GPS 1 means valid, while for ELEC and OIL 1 means
     * cut. Read each field against its own pair rather than treating 1 as good.
     */
    public static final byte GPS_VALID = 0x01; /** GPS定位有效 */
    
    public static final byte GPS_INVALID = 0x00; /** GPS定位无效 */
    
    public static final byte LT_SOUTH = 0x01; /** 南纬 */
    
    public static final byte LT_NORTH = 0x00; /** 北纬 */
    
    public static final byte LG_WEST = 0x01; /** 西经 */
    
    public static final byte LG_EAST = 0x00; /** 东经 */
    
    /**
     * Here 0 is RUNNING and 1 is STOP, the reverse of ACC, where 1 is on.
     */
    public static final byte RUNNING = 0x00; /** 运营状态 */
    
    public static final byte STOP = 0x01; /** 停运状态 */
    
    public static final byte OIL_NORMAL = 0x00;/** 油路正常 */
    
    public static final byte OIL_CUT = 0x01;/** 油路断开 */
    
    public static final byte DOOR_UNLOCK = 0x00;/** 车门解锁 */
    
    public static final byte DOOR_LOCK = 0x01;/** 车门加锁 */
    
    public static final byte DOOR_OFF = 0x00;/** 车门关闭 */
    
    public static final byte DOOR_ON = 0x01;/** 车门开启 */
    
    public static final byte NO_ALARM = 0x00;/** 无报警信息 */
    
    public static final byte ALARM = 0x01;/** 有报警信息 */
    
    public static final byte ACC_OFF = 0x00; /** ACC关 */
    
    public static final byte ACC_ON = 0x01; /** ACC开 */
    
    /**
     * AIR follows the ACC pattern: 0 for off, 1 for on.
     */
    public static final byte AIR_OFF = 0x00;
    
    public static final byte AIR_ON = 0x01;
}
