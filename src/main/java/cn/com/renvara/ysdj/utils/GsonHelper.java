/*
 * Wraps one shared Gson instance and org.json to turn JSON text into objects, lists or single
 * field values, and objects back into text. Every read method returns null instead of throwing
 * when its input is empty or parsing fails, printing the stack trace.
 */
package cn.com.renvara.ysdj.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonHelper {
    private static final String TAG = "GsonHelper";
    private static Gson gson;

    static {
        // Runs once when the class loads, so gson is set before any static method can use it.
        if (null == gson) {
            gson = new Gson();
        }
    }

    /**
     * json 解析
     *
     * @param json
     * @return
     */
    public static Object getField(String json, String fieldName, int type) {

        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(fieldName)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            boolean contain = object.has(fieldName);

            if (contain) {
                // A type of 0 returns the field as a String, and any other type returns it as an
                // Integer. For {"code":200}, type 0 gives "200" and type 1 gives 200, while a
                // non-numeric value with type 1 throws JSONException and ends in null.
                if (type == 0) {
                    String string = new String(object.getString(fieldName));
                    return string;
                } else {
                    Integer integer = new Integer(object.getInt(fieldName));
                    return integer;
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached when the field is absent or the text is not a JSON object, so callers cannot
        // tell a missing field from bad JSON.
        return null;
    }


    /**
     * 用法1： json 解析为集合
     * <p>
     * String json = ...;
     * List<Food> foods = GsonHelper.fromJson(json,new TypeToken<List<Food>>(){});
     */

    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        T result = null;
        try {
            // The TypeToken keeps the generic type, such as List<Food>, which a plain Class would
            // lose to erasure.
            result = gson.fromJson(json, typeToken.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 用法2： json 解析为对象
     * <p>
     * String json = ...;
     * Food food = GsonHelper.fromJson(json, Food.class);
     */
    public static <T> T fromJson(String json, Class<T> typeToken) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        T result = null;
        try {
            result = gson.fromJson(json, typeToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 用法:
     * List<Food> foods = get();
     * String json = GsonHelper.toJsonString(foods);
     *
     * @param object
     * @return
     */
    public static String toJsonString(Object object) {
        if (gson != null) {
            return gson.toJson(object);
        } else {
            return null;
        }
    }


}
