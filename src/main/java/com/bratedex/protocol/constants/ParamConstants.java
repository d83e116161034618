/*
 * Holds the read/write flag and one-byte parameter codes, plus a static log option that isDetail
 * tests.
 */
package com.bratedex.protocol.constants;

public class ParamConstants {
    
    private static final byte BRIEF = 0x00;
    
    private static final byte DETAIL = 0x09;
    
    public static final byte READ = 0x01;
    
    public static final byte WRITE = 0x00;
    
    public static final byte VERSION = 0x00; /** 版本参数 */
    
    public static final byte ISP = 0x01; /** ISP参数 */
    
    public static final byte IP = 0x02; /** IP参数 */
    
    public static final byte PWD = 0x03; /** 密码参数 */
    
    public static final byte GPS = 0x04; /** GPS参数 */
    
    public static final byte SPEED = 0x05; /** 速度参数 */
    
    public static final byte DANGER = 0x06; /** 侦测开关参数 */
    
    /**
     * Starts at 0, the same value as BRIEF, so isDetail returns false until setLogOption is given
     * 0x09. Any other value also reads as not detailed.
     */
    private static byte logOption;
    
    public static boolean isDetail() {
        return logOption == DETAIL ? true : false;
    }
    
    public static void setLogOption(byte logOption) {
        ParamConstants.logOption = logOption;
    }
    
}
