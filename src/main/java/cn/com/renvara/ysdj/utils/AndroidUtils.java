/*
 * Static Android helpers for the app. They read version, foreground and traffic data, wake the
 * screen, show one shared toast, parse server JSON with Gson, read the network time and send or
 * filter broadcasts. The only mutable shared state is the static toast, which every showToast call
 * reuses, and the main-looper handler that gets it onto the UI thread. Several broadcast senders
 * use the same action strings that getPtt listens for. A receiver registered with that filter
 * therefore also hears sendKeyCode1, sendKeyCode2 and sendKeyCodePtt.
 */
package cn.com.renvara.ysdj.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import cn.com.renvara.ysdj.data.BltPosition;
import cn.com.renvara.ysdj.data.LatestVersionResult;
import cn.com.renvara.ysdj.data.MemberInfo;
import cn.com.renvara.ysdj.data.SingInResult;
import cn.com.renvara.ysdj.data.UserGpsPosition;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安卓通用工具类
 */
public class AndroidUtils {
    /**
     * Log tag used by Log below for every message from these helpers.
     */
    public static final String debug = "tttalk";
    /**
     * Pattern each Gson parser uses to read and write Date fields, so server timestamps must match
     * it exactly.
     */
    private static final String DATEFORMAT_default = "yyyy-MM-dd HH:mm:ss";

    /**
     * 返回数字串，去除多个分割字符
     */
    public static String dealNumber(String number) {

        // Splits on literal dots and joins the pieces, dropping every dot. For example "1.2.3"
        // gives "123" and ".5" gives "5". A trailing dot vanishes because split drops trailing
        // empty strings, and a null argument throws.
        String[] ss = number.split("\\.");
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < ss.length; i++) {
            stringBuilder.append(ss[i]);
        }

        return stringBuilder.toString();
    }

    /**
     * 将视图绘制为位图
     */
    private Bitmap getViewBitmap(View v) {
        // Enables the drawing cache so that buildDrawingCache below has somewhere to render.
        v.setDrawingCacheEnabled(true);

        // Measures with UNSPECIFIED in both directions, so the view takes its own preferred size
        // rather than one imposed by a parent. This lets a view that was never laid out still be
        // captured.
        v.measure(android.view.View.MeasureSpec.makeMeasureSpec(0,
                android.view.View.MeasureSpec.UNSPECIFIED),
                android.view.View.MeasureSpec.makeMeasureSpec(0,
                        android.view.View.MeasureSpec.UNSPECIFIED));
        // Lays the view out at its measured size at the origin. Without this the drawing cache
        // would use stale or zero bounds.
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());

        v.buildDrawingCache();
        // Builds the result from the drawing cache that was just rendered.
        Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
        return bitmap;
    }

    /**
     * 获取当前版本号
     */
    public static int getVerCode(Context pContext) {
        // Stays 0 when the package lookup fails, so callers cannot tell a failure from a real
        // version code of 0.
        int verCode = 0;
        try {
            verCode = pContext.getApplicationContext().getPackageManager()
                    .getPackageInfo(pContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verCode;
    }

    /**
     * 屏幕熄灭时点亮屏幕
     */
    public static void awakeApplication(Context pContext) {
        PowerManager pm = (PowerManager) pContext.getSystemService(Context.POWER_SERVICE);
        if (!pm.isScreenOn()) {
            // ACQUIRE_CAUSES_WAKEUP turns the screen on at the moment the lock is acquired. The
            // lock is released straight away, so nothing keeps the screen on after that.
            PowerManager.WakeLock wakeLock = pm.newWakeLock(
                    PowerManager.ACQUIRE_CAUSES_WAKEUP
                            | PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
            wakeLock.acquire();
            wakeLock.release();
        }
    }

    /**
     * 判断当前应用程序处于前台还是后台
     */
    public static boolean isAppOnForeground(Context pContext) {
        ActivityManager activityManager = (ActivityManager) pContext.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = pContext.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // The platform may return null here. In that case the app is reported as not in the
        // foreground.
        if (appProcesses == null)
            return false;
        // Only a process whose name equals the package name counts. Work running in other
        // processes of the app is ignored even if it is in the foreground.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取当前版本名字
     */
    public static String getVerName(Context context) {
        // Falls back to an empty string both when the lookup throws and when versionName is null,
        // so callers never receive null.
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(verName)) {
            verName = "";
        }
        return verName;
    }

    /**
     * 获取本应用已使用的流量
     */
    public static String getAppTrafficList(Context context) {
        PackageManager pm = context.getPackageManager();
        // Scans every installed package to find this app's own entry, then reads its requested
        // permissions.
        List<PackageInfo> packages = pm.getInstalledPackages(
                PackageManager.GET_UNINSTALLED_PACKAGES | PackageManager.GET_PERMISSIONS);
        for (PackageInfo packageInfo : packages) {
            String[] permissions = packageInfo.requestedPermissions;
            if (packageInfo.packageName.equals(context.getPackageName()) && (permissions != null) && (permissions.length > 0)) {
                for (String permission : permissions) {
                    // Traffic is reported only if the app declares INTERNET. Otherwise the loop
                    // finishes and "0" is returned.
                    if ("android.permission.INTERNET".equals(permission)) {
                        int uid = packageInfo.applicationInfo.uid;
                        // TrafficStats returns totals for the uid since device boot, or a negative
                        // value when the counter is unsupported.
                        long rx = TrafficStats.getUidRxBytes(uid);
                        long tx = TrafficStats.getUidTxBytes(uid);
                        // When a counter is negative, skips to the next permission. No later entry
                        // can match, so the method ends up returning "0".
                        if (rx < 0 || tx < 0) {
                            continue;
                        }
                        // 应用名
                        String appName = String.valueOf(packageInfo.applicationInfo.loadLabel(pm));
                        // 已使用的流量
                        long total = rx + tx;
                        Log(appName + "消耗的流量--" + android.text.format.Formatter.formatFileSize(context, total));
                        // Returns the received plus sent bytes as a human-readable size string.
                        // The plain "0" fallback below is not formatted this way.
                        return android.text.format.Formatter.formatFileSize(context, total);
                    }
                }
            }
        }
        return String.valueOf(0);
    }

    /**
     * 日志方法
     */
    public static void Log(String pLog) {
        // Logs at error level so the messages appear under the default logcat filters.
        Log.e(debug, pLog);
    }

    /**
     * A single toast shared by all callers. Later messages replace its text instead of queuing new
     * toasts.
     */
    private static Toast toast;
    /**
     * Bound to the main looper when the class loads, so posted work always runs on the UI thread
     * whatever thread calls showToast.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    @SuppressLint("ShowToast")
    public static void showToast(final Context context, final String message) {
        // Compares thread ids to detect a caller off the UI thread. Such calls are posted to the
        // handler, because a toast must be created and shown on the main thread.
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (context != null) {

                        // The first call creates the toast with that caller's context and centres
                        // it. Later calls only swap the text, so the centring and the original
                        // context are kept.
                        if (toast == null) {
                            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                        } else {
                            toast.setText(message);
                        }
                        toast.show();
                    }
                }
            });
        } else {
            // Same create-or-reuse logic as the posted branch, run directly because the caller is
            // already on the main thread.
            if (context != null) {
                if (toast == null) {
                    toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                } else {
                    toast.setText(message);
                }
                toast.show();
            }
        }
    }

    @SuppressLint("ShowToast")
    public static void showIdToast(final Context context, final @StringRes int resId) {
        // Resolves the string resource with the given context, then goes through showToast, so it
        // follows the same thread rules.
        showToast(context, context.getString(resId));
    }

    /**
     * Json must not be null because isEmpty is called on it. An empty string returns a fresh
     * MemberInfo rather than parsing.
     */
    public static MemberInfo PraMemberInfo(String Json) {
        if (Json.isEmpty()) {
            return new MemberInfo();
        } else {
            Gson gson = new GsonBuilder()
                    .setDateFormat(DATEFORMAT_default)// 时间转化为特定格式
                    .create();
            MemberInfo creatData = gson.fromJson(Json, MemberInfo.class);
            // Logs only when msg equals 1 and data has at least one entry. Only the first entry's
            // fields are written, and the parsed object is returned either way.
            if (creatData.getMsg().equals(1) && creatData.getData().size() > 0) {
                Log("json数据解析完成" + "msg==" + creatData.getMsg() + ",code==" + creatData.getCode()
                        + ",time==" + creatData.getTime() + ",id==" + creatData.getData().get(0).getId()
                        + ",uid==" + creatData.getData().get(0).getUid() + ",customer_id==" + creatData.getData().get(0).getCustomer_id()
                        + ",createtime==" + creatData.getData().get(0).getCreatetime());

            }
            return creatData;
        }

    }

    /**
     * Parses a BltPosition reply with the shared date format and returns the whole object.
     */
    public static BltPosition PraBelongDispatch(String Json) {
        Gson gson = new GsonBuilder()
                .setDateFormat(DATEFORMAT_default)// 时间转化为特定格式
                .create();
        BltPosition creatData = gson.fromJson(Json, BltPosition.class);
        return creatData;
    }

    /**
     * Parses the same BltPosition shape but returns only its device list. The reply must contain a
     * data object, or the chained getters fail.
     */
    public static List<BltPosition.DeviceList> PraDevicePostion(String Json) {
        Gson gson = new GsonBuilder()
                .setDateFormat(DATEFORMAT_default)// 时间转化为特定格式
                .create();
        BltPosition creatData = gson.fromJson(Json, BltPosition.class);
        return creatData.getData().getDeviceList();
    }

    /**
     * Parses a SingInResult reply with the shared date format.
     */
    public static SingInResult PraSingInResult(String Json) {
        Gson gson = new GsonBuilder()
                .setDateFormat(DATEFORMAT_default)// 时间转化为特定格式
                .create();
        SingInResult creatData = gson.fromJson(Json, SingInResult.class);
        return creatData;
    }

    /**
     * Parses a UserGpsPosition reply with the shared date format.
     */
    public static UserGpsPosition PraGpsPosition(String Json) {
        Gson gson = new GsonBuilder()
                .setDateFormat(DATEFORMAT_default)// 时间转化为特定格式
                .create();
        UserGpsPosition creatData = gson.fromJson(Json, UserGpsPosition.class);
        return creatData;
    }

    /**
     * Reads any JSON value into plain Java objects: lists for arrays, insertion-ordered maps for
     * objects, and strings, numbers, booleans or null for the rest. Unlike Gson's default
     * handling, whole numbers come back as Long instead of Double.
     */
    public static class MapTypeAdapter extends TypeAdapter<Object> {
        @Override
        public Object read(JsonReader in) throws IOException {
            // Peeks without consuming, so each branch can call the matching begin or next method
            // itself.
            JsonToken token = in.peek();
            switch (token) {
                case BEGIN_ARRAY:
                    List<Object> list = new ArrayList<Object>();
                    in.beginArray();
                    while (in.hasNext()) {
                        // Recurses for every element, so nested arrays and objects are rebuilt to
                        // any depth.
                        list.add(read(in));
                    }
                    in.endArray();
                    return list;
                case BEGIN_OBJECT:
                    // LinkedTreeMap keeps keys in the order they appear in the JSON text.
                    Map<String, Object> map = new LinkedTreeMap<String, Object>();
                    in.beginObject();
                    while (in.hasNext()) {
                        map.put(in.nextName(), read(in));
                    }
                    in.endObject();
                    return map;
                case STRING:
                    return in.nextString();
                case NUMBER:
                    /**
                     * 改写数字的处理逻辑，将数字值分为整型与浮点型。
                     */
                    String numStr = in.nextString();
                    double dbNum = Double.parseDouble(numStr);

                    // 数字超过long的最大值，返回浮点类型
                    if (dbNum > Long.MAX_VALUE) {
                        return dbNum;
                    }

                    // 判断数字是否为整数值
                    long lngNum = (long) dbNum;
                    // Whole values try an exact Long parse first. "3" gives 3L. "3.0" fails
                    // Long.parseLong and falls back to the cast, giving 3L. "9223372036854775807"
                    // parses exactly to Long.MAX_VALUE. "2.5" is not whole and returns the double
                    // 2.5.
                    if (dbNum == lngNum) {
                        try {
                            return Long.parseLong(numStr);
                        } catch (NumberFormatException e) {
                            return lngNum;
                        }
                    } else {
                        return dbNum;
                    }
                case BOOLEAN:
                    return in.nextBoolean();
                case NULL:
                    in.nextNull();
                    return null;
                default:
                    // Reached for any token that is not a value, such as a field name or end of
                    // document.
                    throw new IllegalStateException();
            }

        }

        @Override
        public void write(JsonWriter out, Object value) throws IOException {
        }

    }


    /* 获取网络时间 */
    public static long getNetTime() {
        // Held outside the try block so that finally can disconnect it even when connect or
        // getDate throws.
        URLConnection uc = null;
        try {
            URL url = new URL("http://www.baidu.com");
            uc = url.openConnection();
            uc.connect();
            // Returns the server's Date header in epoch milliseconds. A response without that
            // header yields 0, which is returned as is.
            return uc.getDate();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as no network or a bad response, falls back to the device clock.
            return System.currentTimeMillis();
        } finally {
            if (uc instanceof HttpURLConnection) {
                ((HttpURLConnection) uc).disconnect();
            }
        }
    }


    /**
     * 发送版本更新广播
     */
    public static void sendVersion(Context context, LatestVersionResult.DataBean.VersionInfoBean data) {
        // Sends nothing when there is no version info, so receivers only ever see a populated
        // payload.
        if (data == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.mdptt.version");
        // The bean travels as a JSON string under "version", so the receiver has to deserialize it
        // with a matching class.
        intent.putExtra("version", new Gson().toJson(data));
        context.sendBroadcast(intent);
    }

    /**
     * True only when "code" reads as the string "1". getString converts a numeric 1 to "1", so
     * that also passes. A missing key or malformed input throws JSONException and gives false.
     */
    public static boolean isSuccess(String input) {
        try {
            JSONObject jsonObject = new JSONObject(input);
            String code = jsonObject.getString("code");
            return code.equals("1");
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Broadcasts a login event carrying the user id and group under the "userid" and "usergroup"
     * extras.
     */
    public static void sendLogin(Context context, String userId, String userGroup) {
        Intent intent = new Intent();
        intent.setAction("com.mdptt.launcher_login");
        intent.putExtra("userid", userId);
        intent.putExtra("usergroup", userGroup);
        context.sendBroadcast(intent);
    }

    /**
     * Broadcasts a group change. The groupname and changeType extras are passed through unchanged
     * for the receiver to interpret.
     */
    public static void sendChangeGroup(Context context, String groupName, int changeType) {
        Intent intent = new Intent();
        intent.setAction("com.mdptt.launcher_changegroup");
        intent.putExtra("groupname", groupName);
        intent.putExtra("changeType", changeType);
        context.sendBroadcast(intent);
    }

    /**
     * Broadcasts a logout with a fixed type extra of 0.
     */
    public static void sendLoginOut(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.mdptt.launcher_loginout");
        intent.putExtra("type", 0);
        context.sendBroadcast(intent);
    }

    public static void sendSmsWithBody(Context context, String to, String body) {
        // ACTION_SENDTO with an smsto URI opens a messaging app addressed to "to", with the body
        // prefilled through the sms_body extra. No new-task flag is set, so the context must be
        // able to start an activity.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:" + to));
        intent.putExtra("sms_body", body);
        context.startActivity(intent);
    }

    public static void startSendMsg(Context context, String messageInfo) {
    }

    public static void zrkRedLed(Context context, boolean bFlicker) {
        Intent intent;
        // true broadcasts the on action and false the off action; nothing else is sent.
        if (bFlicker) {
            intent = new Intent("com.intent.redled.on");
        } else {
            intent = new Intent("com.intent.redled.off");
        }
        context.sendBroadcast(intent);
    }

    public static void zrkGreenLed(Context context, boolean bFlicker) {
        Intent intent;
        // Same on/off choice as zrkRedLed, using the green LED actions.
        if (bFlicker) {
            intent = new Intent("com.intent.greenled.on");
        } else {
            intent = new Intent("com.intent.greenled.off");
        }
        context.sendBroadcast(intent);
    }


    public static void sendKeyCode2(Context context, int keyCode) {
        // Uses the button2Key action that getPtt also registers, so a receiver using that filter
        // receives this broadcast too.
        Intent intent = new Intent("android.intent.action.button2Key");
        intent.putExtra("keycode", keyCode);
        context.sendBroadcast(intent);
    }

    public static void sendKeyCodePtt(Context context, int keyCode) {
        // Also matches an action in getPtt, letting the app simulate a PTT key press through its
        // own receiver.
        Intent intent = new Intent("android.intent.action.PTT");
        intent.putExtra("keycode", keyCode);
        context.sendBroadcast(intent);
    }

    public static void sendKeyCode1(Context context, int keyCode) {
        // Also matches an action in getPtt, so it reaches the same key receiver.
        Intent intent = new Intent("android.intent.action.button1Key");
        intent.putExtra("keycode", keyCode);
        context.sendBroadcast(intent);
    }

    public static void TalkingSelfBrocast(Context context, int keyCode) {
        Intent intent = new Intent();
        // Announces that this device is talking, with the key code in the "keycode" extra.
        intent.setAction("com.mdptt.launcher_send");
        intent.putExtra("keycode", keyCode);
        context.sendBroadcast(intent);
    }

    public static void TalkingOtherBrocast(Context context, int keyCode, String fromSpeaker) {
        Intent intent = new Intent();
        // Announces that another party is talking. It carries the speaker in "fromSpeaker" next to
        // the key code.
        intent.setAction("com.mdptt.launcher_accept");
        intent.putExtra("fromSpeaker", fromSpeaker);
        intent.putExtra("keycode", keyCode);
        context.sendBroadcast(intent);
    }

    public static String generateLocationBD(String title, String longitude, String latitude) {
        // Puts longitude before latitude in the location parameter, and the title goes into
        // content. For example title "A" with 116.4 and 39.9 gives
        // "location=116.4,39.9&title=position&content=A&output=html". Values are not URL-encoded,
        // so callers must pass text that is already safe for a query string.
        String hosting = "http://api.map.baidu.com/marker?";
        return hosting + "location=" + longitude + "," + latitude + "&title=position&content=" + title
                + "&output=html";
    }

    public static String generateLocationGoogle(String title, String longitude, String latitude) {
        // Puts latitude before longitude in latlng, the reverse of the order in
        // generateLocationBD.
        String hosting = "https://maps.googleapis.com/maps/api/geocode/json?";
        return hosting + "latlng=" + latitude + "," + longitude + "&language=En&sensor=false";
    }

    public static void zxLed(Context context, int iColor, boolean flicker, int delayOn, int delayOff) {
        Intent intent = new Intent();
        // Sends the LED settings as extras on one broadcast. delay_on and delay_off are passed
        // through unchanged for the receiver to interpret.
        intent.setAction("unipro.led.set");
        intent.putExtra("color", iColor);
        intent.putExtra("flicker", flicker);
        intent.putExtra("delay_on", delayOn);
        intent.putExtra("delay_off", delayOff);
        context.sendBroadcast(intent);
    }

    /**
     * 各机型 PTT 及功能键广播的过滤器
     */
    public static IntentFilter getPtt() {
        // Builds one filter that covers press, release and long-press actions from many key
        // sources, so a single receiver can handle them all and tell them apart by action string.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.button1Key");
        intentFilter.addAction("android.intent.action.button2Key");
        intentFilter.addAction("android.intent.action.PTT");
        intentFilter.addAction("android.intent.action.FUN_KEY");
        intentFilter.addAction("com.zello.ptt.toggle");
        intentFilter.addAction("com.kodiak.intent.action.PTT_BUTTON");
        intentFilter.addAction("com.sonim.intent.action.PTT_KEY_DOWN");
        intentFilter.addAction("com.sonim.intent.action.PTT_KEY_UP");


        intentFilter.addAction("android.intent.action.PTT.down");
        intentFilter.addAction("android.intent.action.PTT.up");

        intentFilter.addAction("com.runbo.ptt.key.down");
        intentFilter.addAction("com.runbo.ptt.key.up");

        intentFilter.addAction("com.zello.ptt.down");
        intentFilter.addAction("com.zello.ptt.up");

        intentFilter.addAction("com.android.intent.ptt.down");
        intentFilter.addAction("com.android.intent.ptt.up");

        intentFilter.addAction("com.chivin.action.MEDIA_PTT_DOWN");
        intentFilter.addAction("com.chivin.action.MEDIA_PTT_UP");

        intentFilter.addAction("com.runbo.poc.key.down");
        intentFilter.addAction("com.runbo.poc.key.up");

        intentFilter.addAction("com.android.ctyon.PTT.KEY_DOWN");
        intentFilter.addAction("com.android.ctyon.PTT.KEY_UP");

        // These two action names have no dotted prefix, so senders must use exactly these strings.
        intentFilter.addAction("ACTION_ONEKEY_HANDPHONE_DOWN");
        intentFilter.addAction("ACTION_ONEKEY_HANDPHONE_UP");

        intentFilter.addAction("unipro.hotkey.ptt.down");
        intentFilter.addAction("unipro.hotkey.ptt.up");

        intentFilter.addAction("android.intent.action.PPT.down");
        intentFilter.addAction("android.intent.action.PPT.up");


        intentFilter.addAction("com.kylindev.action.ptt.down");
        intentFilter.addAction("com.kylindev.action.ptt.up");

        intentFilter.addAction("android.intent.action.button2Key");
        intentFilter.addAction("android.intent.action.button1Key");

        intentFilter.addAction("com.kylindev.action.channel.down");
        intentFilter.addAction("com.kylindev.action.channel.up");

        intentFilter.addAction("com.kylindev.action.mute.down");
        intentFilter.addAction("com.kylindev.action.mute.up");


        intentFilter.addAction("com.simware.action.KEY_DOWN_F2");
        intentFilter.addAction("com.simware.action.KEY_UP_F2");

        intentFilter.addAction("com.simware.action.KEY_DOWN_F3");
        intentFilter.addAction("com.simware.action.KEY_UP_F3");


        intentFilter.addAction("unipro.hotkey.sos.down");
        intentFilter.addAction("unipro.hotkey.sos.long");
        intentFilter.addAction("unipro.hotkey.sos.up");
        intentFilter.addAction("unipro.hotkey.vb.down");
        intentFilter.addAction("unipro.hotkey.vb.long");
        intentFilter.addAction("unipro.hotkey.vb.up");

        intentFilter.addAction("unipro.hotkey.p1.down");
        intentFilter.addAction("unipro.hotkey.p2.down");
        intentFilter.addAction("unipro.hotkey.p3.down");

        intentFilter.addAction("android.hide.videorecorder.down");
        intentFilter.addAction("android.hide.videorecorder.up");

        intentFilter.addAction("android.intent.action.SOS.down");
        intentFilter.addAction("android.intent.action.SOS.up");

        intentFilter.addAction("android.intent.action.torch.down");
        intentFilter.addAction("android.intent.action.torch.up");

        intentFilter.addAction("com.sdream.ls.PTT.down");
        intentFilter.addAction("com.sdream.ls.PTT.up");
        intentFilter.addAction("com.sdream.ls.OPEN.down");
        intentFilter.addAction("com.sdream.ls.OPEN.up");
        intentFilter.addAction("com.sdream.ls.SOS.down");
        intentFilter.addAction("com.sdream.ls.SOS.up");

        intentFilter.addAction("android.intent.action.PTT.down");
        intentFilter.addAction("android.intent.action.PTT.up");


        intentFilter.addAction("android.intent.zrk.button1.down");
        intentFilter.addAction("android.intent.zrk.button1.up");
        intentFilter.addAction("android.intent.zrk.button1.longpress");

        intentFilter.addAction("android.intent.zrk.button2.down");
        intentFilter.addAction("android.intent.zrk.button2.up");
        intentFilter.addAction("android.intent.zrk.button2.longpress");

        intentFilter.addAction("com.dfl.a9.camdown");
        intentFilter.addAction("com.dfl.ptt.longpress");
        intentFilter.addAction("com.dfl.a9.camup");

        intentFilter.addAction("com.android.extKey.one.down");
        intentFilter.addAction("com.android.extKey.one.longpress");
        intentFilter.addAction("com.android.extKey.one.up");

        intentFilter.addAction("com.android.extKey.two.down");
        intentFilter.addAction("com.android.extKey.two.longpress");
        intentFilter.addAction("com.android.extKey.two.up");

        // A high priority lets this receiver run ahead of lower-priority receivers when the key
        // broadcasts are sent as ordered broadcasts.
        intentFilter.setPriority(1000);
        return intentFilter;
    }
}
