/*
 * Drives the LED pattern held in LedUtils. It alternates colorone and colortwo for their
 * configured times until LedUtils.ledThread is cleared or interrupted, then switches both LEDs
 * off.
 */
package cn.com.renvara.ysdj.utils;

import android.util.Log;

public class LedThread extends Thread {


    //LedThread线程控制灯的亮起或闪烁
    LedThread() {
        super.setName("LedThread");

    }

    @Override
    public void run() {
        super.run();
        try {
            // The colours and times are read again on every pass, so LedUtils setters change the
            // pattern without restarting the thread.
            while (LedUtils.ledThread != null && !LedUtils.ledThread.isInterrupted()) {

                LedUtils.led(LedUtils.colorone);
                Thread.sleep(LedUtils.getTimesone());
                LedUtils.led(LedUtils.colortwo);
                Thread.sleep(LedUtils.getTimestwo());

            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            Log.d("LINHSH", "mAlertingLedRunnable stop ....");
            LedUtils.led("000");
            LedUtils.stopTwinkle();

        }

    }

}
