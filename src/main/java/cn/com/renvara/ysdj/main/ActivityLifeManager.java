/*
 * Tracks live activities in one static list through Application lifecycle callbacks, adding them
 * on create or first resume and removing them on destroy. When a home, splash or login screen
 * resumes, every other tracked activity is asked to finish, so that screen is left alone. clear
 * finishes everything tracked and empties the list. The list only fills once the singleton is
 * registered with the Application as its lifecycle callback.
 */
package cn.com.renvara.ysdj.main;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.com.renvara.ysdj.main.home.HomeActivity;
import cn.com.renvara.ysdj.main.login.LoginActivity;
import cn.com.renvara.ysdj.main.splash.SplashActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityLifeManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Static, so every instance shares this list; it holds strong references until
     * onActivityDestroyed or clear drops them.
     */
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    /**
     * Lazy holder idiom: the instance is created on the first call, with thread safety coming from
     * class initialization.
     */
    public static ActivityLifeManager getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        static final ActivityLifeManager INSTANCE = new ActivityLifeManager();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ACTIVITIES.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Each branch passes the resumed screen's simple name; activities whose full class name
        // contains it survive, including the resumed one itself.
        if (activity instanceof HomeActivity) {
            if (!ACTIVITIES.isEmpty()) {
                finishOtherActivity(HomeActivity.class.getSimpleName());
            }
        } else if (activity instanceof SplashActivity) {
            if (!ACTIVITIES.isEmpty()) {
                finishOtherActivity(SplashActivity.class.getSimpleName());
            }
        } else if (activity instanceof LoginActivity) {
            if (!ACTIVITIES.isEmpty()) {
                finishOtherActivity(LoginActivity.class.getSimpleName());
            }
        }

        // Activities created before the callbacks were registered are picked up here on their
        // first resume, and the contains check keeps duplicates out.
        if (!ACTIVITIES.contains(activity)) {
            ACTIVITIES.add(activity);
        }
    }

    private void finishOtherActivity(String classSimpleName) {
        for (Activity act : ACTIVITIES) {
            // Matching is by substring of the full class name, so any class whose name merely
            // contains, for example, "HomeActivity" is kept too; finish only requests closing, and
            // removal from the list happens later in onActivityDestroyed, outside this loop.
            if (!act.getClass().getName().contains(classSimpleName)) {
                act.finish();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    /**
     * Finishes every tracked activity, then drops all references at once instead of waiting for
     * each onActivityDestroyed.
     */
    public void clear() {
        if (!ACTIVITIES.isEmpty()) {
            for (Activity act : ACTIVITIES) {
                act.finish();
            }
        }
        ACTIVITIES.clear();
    }
}
