/*
 * Process-wide entry point that maps each ButtonEventKeys value to the matching method of one
 * ButtonEvent instance.
 */
package cn.com.renvara.ysdj.peripheral;

public class ButtonEventManager {
    /**
     * Built together with the singleton, so ButtonEvent's wait for the PTT service starts on the
     * first getInstance call.
     */
    private final IEvent event = new ButtonEvent();

    /**
     * The holder class is initialized on first use, and JVM class initialization guarantees that
     * exactly one instance is created.
     */
    public static ButtonEventManager getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        static final ButtonEventManager INSTANCE = new ButtonEventManager();
    }

    public void dispatchEvent(ButtonEventKeys keys) {
        if (event == null) return;
        // A null key throws NullPointerException here, because Java switches on an enum call
        // ordinal on it.
        switch (keys) {
            case SOS:
                event.sos();
                break;
            case CHANGE_CHANNEL:
                event.changeChannel();
                break;
            case GPS_SIGN:
                event.gpsSign();
                break;
            case PTT_DOWN:
                event.pttDown();
                break;
            case PTT_UP:
                event.pttUp();
                break;
            case RECORD_PLAYBACK:
                event.recordPlayback();
                break;
        }
    }
}
