/*
 * Controls device indicator LEDs in two ways: by writing 1 or 0 to sysfs brightness files for a
 * red and a green LED, and by sending broadcast intents. A pattern is described by two colour
 * codes and two durations kept in static fields, which LedThread plays in turn. The set methods
 * only change these fields, except setGreen and setRed, which also write the LEDs at once.
 */
package cn.com.renvara.ysdj.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

public class LedUtils {

    /**
     * Colour codes are three-character strings. led() recognises only RED and GREEN, and any other
     * value, including NoLight, turns both LEDs off.
     */
    public static final String RED = "100";
    public static final String GREEN = "010";
    public static final String NoLight = "000";


    public static String LED_RED_PATH = "/sys/class/leds/red_led/brightness";
    /**
     * Despite its name, this holds the green LED's brightness file, which blueLed writes.
     */
    public static String LED_BLUE_PATH = "/sys/class/leds/green_led/brightness";


    public static String colorone = RED;
    public static String colortwo = GREEN;

    /**
     * Durations in milliseconds for the first and second phase of a cycle; the defaults give a 400
     * ms cycle.
     */
    public static long timesone = 200;
    public static long timestwo = 200;

    /**
     * LedThread keeps looping only while this field refers to a thread that has not been
     * interrupted.
     */
    public static LedThread ledThread;

    public static void setColorone(String color) {
        colorone = color;
    }

    public static void setColortwo(String color) {
        colortwo = color;
    }

    public static long getTimesone() {
        return timesone;
    }

    public static void setTimesone(long times) {
        timesone = times;
    }

    public static long getTimestwo() {
        return timestwo;
    }

    public static void setTimestwo(long times) {
        timestwo = times;
    }

    //没灯提示
    public static void setNolihgt() {
        AndroidUtils.Log("setNolihgt");
        setColorone(NoLight);
        setColortwo(NoLight);
    }

    //红灯闪烁
    public static void setRedTwinkle() {
        AndroidUtils.Log("setRedTwinkle");
        setColorone(RED);
        // With NoLight as the second colour and 1000 ms for each phase, red is on for one second
        // and off for one second.
        setColortwo(NoLight);
        setTimesone(1000);
        setTimestwo(1000);

    }

    //绿灯闪烁
    public static void setGreenTwinkle() {
        AndroidUtils.Log("setGreenTwinkle");
        setColorone(GREEN);
        setColortwo(NoLight);
        setTimesone(1000);
        setTimestwo(1000);

    }

    //绿灯常亮
    public static void setGreen() {
        AndroidUtils.Log("setGreen");
        // The LED is written immediately and both colours are made equal, so a running LedThread
        // keeps it steadily on instead of blinking.
        led(GREEN);
        setColorone(GREEN);
        setColortwo(GREEN);

    }

    //红灯常亮
    public static void setRed() {
        AndroidUtils.Log("setRed");
        setColorone(RED);
        setColortwo(RED);
        led(RED);

    }

    //红绿交替慢速闪烁
    public static void setRedAanGreenTwinkle() {
        AndroidUtils.Log("setRedAanGreenTwinkle");
        setTimesone(1000);
        setTimestwo(1000);
        setColorone(RED);
        setColortwo(GREEN);
    }


    //红绿交替快速闪烁
    public static void setRedAanGreenFastTwinkle() {
        fastTwinkle();
        setColorone(RED);
        setColortwo(GREEN);
    }

    //快速闪烁
    public static void fastTwinkle() {
        // At 300 ms per phase the cycle is 600 ms, against 2000 ms for the slow patterns.
        setTimesone(300);
        setTimestwo(300);
    }

    //不启动闪烁线程
    public static void startTwinkle() {
    }

    //停止
    public static void stopTwinkle() {
        // "close" matches neither colour code, so both LEDs are switched off before the thread is
        // interrupted.
        led("close");
        if (ledThread != null && !ledThread.isInterrupted()) {
            // Interrupting wakes LedThread from its sleep, and clearing the field also ends its
            // loop condition.
            ledThread.interrupt();
            ledThread = null;
        }
    }

    //状态改变
    public static void led(String value) {
        if (value.equals(RED)) {
            redLed(true);
            blueLed(false);
        } else if (value.equals(GREEN)) {
            redLed(false);
            blueLed(true);
        } else {
            redLed(false);
            blueLed(false);
        }
    }

    public static final String FM_ON = "1";
    public static final String FM_OFF = "0";

    //红灯
    public static boolean redLed(boolean LED_ON) {
        try {
            // The file is opened, written and closed on each call. An IOException, for example
            // when the file is missing or not writable, makes the method return false.
            BufferedWriter bw = new BufferedWriter(new FileWriter(LED_RED_PATH));
            if (LED_ON) {
                bw.write(FM_ON);
            } else {
                bw.write(FM_OFF);
            }
            bw.close();
        } catch (IOException e) {
            e.printStackTrace();

            Log.d("mintech", "0：" + e.toString());
            return false;
        }
        return true;
    }

    //蓝灯
    public static boolean blueLed(boolean LED_ON) {
        try {

            BufferedWriter bw = new BufferedWriter(new FileWriter(LED_BLUE_PATH));

            if (LED_ON) {
                bw.write(FM_ON);
            } else {
                bw.write(FM_OFF);
            }

            bw.close();
        } catch (IOException e) {
            e.printStackTrace();

            Log.d("mintech", "0：" + e.toString());
            return false;
        }
        return true;
    }

    /**
     * zx 红灯
     */
    public static void zxRed(Context mContext) {
        Intent redLight = new Intent();//定义Intent对象
        // The action and the color and flicker extras form the request for whichever receiver
        // handles it; the zx methods differ only in their extra values.
        redLight.setAction("unipro.led.set");
        redLight.putExtra("color", 1);
        redLight.putExtra("flicker", false);
        mContext.sendBroadcast(redLight);
    }

    /**
     * zx 绿灯
     */
    public static void zxGreen(Context mContext) {
        Intent greenLight = new Intent();//定义Intent对象
        greenLight.setAction("unipro.led.set");
        greenLight.putExtra("color", 2);
        greenLight.putExtra("flicker", true);
        // Only this variant asks for flicker, with 1000 ms on and 1000 ms off.
        greenLight.putExtra("delay_on", 1000);
        greenLight.putExtra("delay_off", 1000);
        mContext.sendBroadcast(greenLight);
    }

    /**
     * zx 黄灯
     */
    public static void zxYellow(Context mContext) {
        Intent yellowLight = new Intent();//定义Intent对象
        yellowLight.setAction("unipro.led.set");
        yellowLight.putExtra("color", 3);
        yellowLight.putExtra("flicker", false);
        mContext.sendBroadcast(yellowLight);
    }

    /**
     * zx 关灯
     */
    public static void zxClose(Context mContext) {
        Intent closeLight = new Intent();//定义Intent对象
        closeLight.setAction("unipro.led.set");
        closeLight.putExtra("color", 0);
        mContext.sendBroadcast(closeLight);
    }

    /**
     * 开启q998红灯
     */
    public static void q998OnlyRed(Context mContext) {

        mContext.sendBroadcast(q998Red(true));

    }

    /**
     * q998仅绿灯（关闭红灯）
     */
    public static void q998OnlyGreen(Context mContext) {
        // Sends the same off intent as q998OClose; no green intent is sent here.
        mContext.sendBroadcast(q998Red(false));
    }

    /**
     * 关闭q998红灯
     */
    public static void q998OClose(Context mContext) {
        mContext.sendBroadcast(q998Red(false));
    }

    /**
     * 开启红灯
     *
     * @param isOpen
     * @return
     */
    private static Intent q998Red(boolean isOpen) {
        // The boolean picks one of two fixed actions; the intent carries no extras and no target.
        Intent mIntent = new Intent(isOpen ?
                "com.myt.redled.on" : "com.myt.redled.off");
        return mIntent;
    }

    /**
     * 开启绿灯
     *
     * @param isOpen
     * @return
     */
    private static Intent q998Green(boolean isOpen) {
        Intent mIntent = new Intent(isOpen ?
                "com.myt.greenled.on" : "com.myt.greenled.off");
        return mIntent;
    }

}
