/*
 * Declares the six button actions; ButtonEvent implements them and ButtonEventManager calls them.
 */
package cn.com.renvara.ysdj.peripheral;

public interface IEvent {
    void sos();

    void gpsSign();

    void recordPlayback();

    void changeChannel();

    void pttDown();

    void pttUp();
}
