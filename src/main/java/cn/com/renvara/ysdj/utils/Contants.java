/*
 * Holds shared preference and extra keys, table names, storage paths and integer request or result
 * codes as static members, so other classes read one common value instead of repeating literals.
 * Most are compile-time constants; the three storage paths are built once at class load, and two
 * strings stay reassignable.
 */
package cn.com.renvara.ysdj.utils;

import android.os.Environment;

public class Contants {

    public static final String KEXUEJISHU = "a";
    public static final String chl = "1";

    public static final String CONFIG_NAME = "config";
    public static final String NICKNAME = "nickname";
    public static final String USER_TOKEN = "user_token";
    public static final String ACCESS_TOKEN = "access_token";
    public static final String COUNTRYCODE = "countryCode";
    public static final String AVATAR = "avatar";
    public static final String MEMBER = "member";
    public static final String PSW = "psw";
    public static final String PHONE = "phone";
    public static final String PAGE_ADDMEMBER = "add_member";
    public static final String GROUP_NAME = "group_name";
    public static final String GROUP_ID = "groupid";
    public static final String UID = "uid";
    public static final String QRMEMBER = "scanner_member";
    public static final String QRCHANNEL = "scanner_channel";
    public static final String APP_COLOR = "app_color";
    public static final String INTERPHONE = "scanner_interphone";
    public static final String APP_ID = "370";
    public static final String VIEWPAGER = "viewPager";
    public static final String ISFLOATWINDOW = "isFloatWindow";
    public static final String ISBACKGROUND = "isBackGround";
    public static final String token = "YOUR_TOKEN_HERE";
    public static final String USERINFO = "userInfo";
    public static final int APP_TYPE_ID = 3;
    public static final String CHATLIST_TABLE_NAME = "abc";
    /**
     * Not final, so any class can reassign it at runtime and every later reader sees the new table
     * name.
     */
    public static String CHATCACHE_TABLE_NAME = "chatCache";
    public static final String TYPEMESSAGE = "typeMessage";
    /**
     * Built once during class initialization from the external storage root, so later changes to
     * that root are not reflected here.
     */
    public static final String PATH = Environment.getExternalStorageDirectory() + "/yht/icons/";
    /**
     * Must stay below PATH, since static fields initialize in textual order. The "370" in the
     * folder name is written out, so it does not follow APP_ID.
     */
    public static final String TAB_ICONS_PATH = PATH + "app_id_370/";
    public static final String TYPE = "type";
    public static final String TEXT = "text";
    public static final String LUBAN_COMPRESS_PATH = Environment.getExternalStorageDirectory() + "/Luban/image/";
    /**
     * These codes are plain ints matched by callers; 2 is shared by several names, so a handler
     * must tell them apart by which request it is answering.
     */
    public static final int FILECHOOSER_RESULTCODE = 1;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    public static final int RESULTCODE_ADDZDYIMG = 666;
    public static final int RESULTCODE_ADDDACCOUNT = 5;
    //成员管理是否完成
    public static final int RESULTCODE_COMPLETE = 2;
    //轮播跳转其他页面进入页面的编号
    public static final int RESULTCODE_VIEWPAGER = 3;
    public static final int RESULTCODE_UNREAD = 4;
    //下载对讲器文件
    public static final int RESULTCODE_DOWNURL = 2;
    //打开群聊、联系人、扫描选项
    public static final int REQUESTCODE = 1;
    public static String CODED_CONTENT = "code_content";

    public enum Type {
        PHONE, CAMERA
    }
}
