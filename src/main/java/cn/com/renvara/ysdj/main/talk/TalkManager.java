/*
 * Singleton that builds the lists of operation entries (a label plus an icon) for the talk screen,
 * resolving both from a Context obtained once through XApp. getInstance creates the single
 * instance lazily; each list method then builds a new list on every call, so callers get their own
 * copy to change. The two variants share the alert entry and differ only in the second entry, and
 * every entry uses the same drawable. Both list methods require API 21 because they load icons
 * through Context.getDrawable(int).
 */
package cn.com.renvara.ysdj.main.talk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.RequiresApi;
import android.support.annotation.StringRes;

import cn.com.renvara.ysdj.R;

import com.core.XApp;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"ConstantConditions", "unused"})
public class TalkManager {

    // Keys for Intent extras; USER_ID and USER_NICK are used when another screen starts
    // TalkActivity for a single member.
    public static final String CHANNEL_ID = "channel_id";
    public static final String CHANNEL_NICK = "channel_nick";
    public static final String USER_ID = "user_id";
    public static final String USER_NICK = "user_nick";
    public static final String POSITION = "position";

    // Values meant to be paired with the POSITION key.
    public static final int POSITION_PTT = 0;
    public static final int POSITION_MEMBER = 1;
    public static final int POSITION_MESSAGE = 2;

    @SuppressLint("StaticFieldLeak")
    private static TalkManager INSTANCE;
    // Resolved once when the singleton is built and kept for as long as the static instance lives.
    private Context mContext = XApp.getApplicationContext();

    // The second null check inside the lock means two threads that both pass the first check still
    // create only one instance.
    public static TalkManager getInstance() {
        if (INSTANCE == null) {
            synchronized (TalkManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TalkManager();
                }
            }
        }
        return INSTANCE;
    }



    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public List<OperationInfo> getOperationsTemp() {
        // A new list is built per call, so changing the returned list does not affect later calls.
        List<OperationInfo> operations = new ArrayList<>();

        operations.add(new OperationInfo(
                getString(R.string.send_alert),
                getDrawable(R.drawable.siginin_tx))
        );

        operations.add(new OperationInfo(
                getString(R.string.send_location_information),
                getDrawable(R.drawable.siginin_tx))
        );

        return operations;
    }



    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public List<OperationInfo> getOperationsOrdinary() {
        List<OperationInfo> operations = new ArrayList<>();

        operations.add(new OperationInfo(
                getString(R.string.send_alert),
                getDrawable(R.drawable.siginin_tx))
        );

        operations.add(new OperationInfo(
                getString(R.string.channel_details),
                getDrawable(R.drawable.siginin_tx))
        );

        return operations;
    }

    private String getString(@StringRes int strId) {
        return mContext.getString(strId);
    }

    @RequiresApi(api =  Build.VERSION_CODES.LOLLIPOP)
    private Drawable getDrawable(@DrawableRes int drawableId) {
        // Context.getDrawable(int) exists only from API 21, which is why this method and both list
        // builders carry the RequiresApi annotation.
        return mContext.getDrawable(drawableId);
    }
}
