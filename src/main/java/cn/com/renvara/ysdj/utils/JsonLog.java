/*
 * Logs a message at debug level as a framed block. JSON objects or arrays are re-indented with
 * four spaces, other text passes through unchanged, and headString goes on the first line. Each
 * line gets a border prefix, and the block sits between two TLogUtil.printLine calls.
 */
package cn.com.renvara.ysdj.utils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonLog {
    public static void printJson(String tag, String msg, String headString) {
        String message;
        try {
            if (msg.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(msg);
                message = jsonObject.toString(4);

            } else if (msg.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(msg);
                message = jsonArray.toString(4);
            } else {
                message = msg.toString();
            }
        } catch (JSONException e) {
            // Text that starts like JSON but fails to parse is logged exactly as given.
            message = msg;
        }

        TLogUtil.printLine(tag, true);
        message = headString + TLog.LINE_SEPARATOR + message;
        String[] lines = message.split(TLog.LINE_SEPARATOR);
        for (String line : lines) {
            Log.d(tag, "║ " + line);
        }
        TLogUtil.printLine(tag, false);
    }
}
