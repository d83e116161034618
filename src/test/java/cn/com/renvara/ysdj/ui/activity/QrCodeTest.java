/*
 * Robolectric tests, run with native graphics so bitmaps can be drawn and decoded, of showing and
 * saving one's own QR code and of scanning code pictures. Helpers chain the steps. login switches
 * account and grants camera and storage permission, openMyQrCode fetches the profile and waits for
 * the code to be drawn, and pictureOf encodes a text into a gallery picture. scanPicture replays
 * the scanner's and photo picker's results back to the caller by hand, because activities started
 * for a result are only recorded, not run. Content beginning with scanner_channel or
 * scanner_member followed by JSON leads to the channel join screen or a contact request, and other
 * content is refused with a toast. Several tests switch accounts midway, so a code made under one
 * account is scanned under another.
 */
package cn.com.renvara.ysdj.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.com.renvara.ysdj.AppTestSupport;
import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.data.GetUserInfoResult;
import cn.com.renvara.ysdj.data.MemberQr;
import cn.com.renvara.ysdj.http.HttpConfig;
import cn.com.renvara.ysdj.http.HttpHelper;
import cn.com.renvara.ysdj.main.add.AddChannelActivity;
import cn.com.renvara.ysdj.main.join.JoinChanneActivity;
import cn.com.renvara.ysdj.main.MCMainActivity;
import cn.com.renvara.ysdj.main.login.LoginManager;
import cn.com.renvara.ysdj.main.talk.TalkActivity;
import cn.com.renvara.ysdj.service.PttServiceManager;
import cn.com.renvara.ysdj.ui.fragment.MCBookFragment;
import cn.com.renvara.ysdj.utils.CodeCreator;
import cn.com.renvara.ysdj.utils.SaveBitmapUtil;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import com.core.net.callback.ApiCallback;
import com.core.util.gson.GsonUtil;
import com.kylindev.pttlib.service.InterpttService;
import com.kylindev.pttlib.service.model.Channel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My QR code (shown, saved), and scanning a picture of a code from the gallery
 * (the camera preview stays empty here) to join a channel or ask a member to be a contact.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeTest {

    /**
     * Each call logs in anew and returns that session's PTT service, whose channel list and
     * pending contacts the tests read.
     */
    private static InterpttService login(String account) {
        AppTestSupport.login(account, "123456");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return PttServiceManager.getInstance().getPttService();
    }

    /** Opens my QR code screen with my profile, as the personal page does, once the code is drawn. */
    private static QrCodeActivity openMyQrCode() {
        QrCodeActivity qr = openQrCode(myUserInfo());
        // The code is drawn asynchronously, so the ImageView's drawable stays null until it is
        // ready.
        AppTestSupport.waitUntil(() -> ((ImageView) qr.findViewById(R.id.qrIvQr)).getDrawable() != null);
        return qr;
    }

    /**
     * Unlike openMyQrCode this does not wait for the code to be drawn, which lets the avatar test
     * check the screen before drawing finishes.
     */
    private static QrCodeActivity openQrCode(GetUserInfoResult.DataBean me) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QrCodeActivity.class)
                .putExtra("userInfo", me);
        return Robolectric.buildActivity(QrCodeActivity.class, intent).setup().get();
    }

    /** My profile, as the server gives it. */
    private static GetUserInfoResult.DataBean myUserInfo() {
        // A one-element array lets the anonymous callback hand back the result. onFailure does
        // nothing, so a failed request leaves got[0] null and the wait below never succeeds.
        GetUserInfoResult[] got = new GetUserInfoResult[1];
        Map<String, String> params = new HashMap<>();
        // The token is the current session's, so the profile belongs to whichever account logged
        // in last.
        params.put("token", LoginManager.getToken());
        HttpHelper.getUserInfo(params, new ApiCallback<GetUserInfoResult>() {
            @Override
            protected void onSuccess(GetUserInfoResult result) {
                got[0] = result;
            }

            @Override
            protected void onFailure(Throwable e) {
            }
        });
        AppTestSupport.waitUntil(() -> got[0] != null);
        return got[0].getData();
    }

    /** Opens my code's menu and saves the code; the path of the saved picture. */
    private static String saveMyQrCode(QrCodeActivity qr) {
        // The pictures folder is read once the save is done, and it must then hold exactly one
        // file. A second save within the same test would leave two files and fail the length
        // check.
        File dir = qr.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        qr.findViewById(R.id.qmui_dialog_edit_right_icon).performClick();
        AppTestSupport.clickText("保存图片");
        assertEquals("已保存图片到相册", AppTestSupport.toastText());
        File[] saved = dir.listFiles();
        assertEquals(1, saved.length);
        return saved[0].getPath();
    }

    /**
     * In the scanner the caller started for a result: "album", the picture chosen in the picker,
     * then the scanner's decoded result handed back to the caller.
     */
    private static void scanPicture(Activity caller, String picture) {
        // The scanner is built from the very intent the caller recorded, so it sees the same
        // extras as in a real start.
        ShadowActivity.IntentForResult toScanner = startedForResult(caller, ScannerActivity.class);
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, toScanner.intent).setup().get();
        scanner.findViewById(R.id.albumLayout).performClick();
        ShadowActivity.IntentForResult toPicker = startedForResult(scanner, BGAPhotoPickerActivity.class);
        // the picker's screen hands back the chosen picture
        android.content.Intent chosen = BGAPhotoPickerActivity.newIntent(scanner, null, 1,
                new java.util.ArrayList<>(java.util.Collections.singletonList(picture)), false);
        shadowOf(scanner).receiveResult(toPicker.intent, Activity.RESULT_OK, chosen);
        // The scanner finishes once it has decoded the picture. Its result code and intent are
        // then forwarded to the caller together with the caller's original request, so the
        // caller's result handling matches that request.
        assertTrue(scanner.isFinishing());
        shadowOf(caller).receiveResult(toScanner.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        AppTestSupport.waitUntil(() -> true);
    }

    /**
     * Skips recorded starts until one targets cls. If none is left,
     * getNextStartedActivityForResult returns null and started.intent throws a
     * NullPointerException.
     */
    private static ShadowActivity.IntentForResult startedForResult(Activity from, Class<?> cls) {
        ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(from).getNextStartedActivityForResult();
        } while (!cls.getName().equals(started.intent.getComponent().getClassName()));
        return started;
    }

    /** A picture of a QR code with this content, in the gallery folder the picker lists. */
    private static String pictureOf(String content) {
        // The content is encoded at 400 by 400 pixels and saved through SaveBitmapUtil. The
        // returned path is what scanPicture puts into the picker's result.
        Bitmap code = CodeCreator.createQRCode(content, 400, 400, null);
        return SaveBitmapUtil.saveImageToGallery(RuntimeEnvironment.getApplication(), code);
    }

    private static AddChannelActivity scanFromAddChannel() {
        AddChannelActivity add = Robolectric.buildActivity(AddChannelActivity.class).setup().get();
        android.support.v7.widget.RecyclerView list = add.findViewById(R.id.add_channel_ac_rv);
        // Measuring and laying out at a fixed 1080 by 1920 makes the RecyclerView create its row
        // holders; without this, findViewHolderForAdapterPosition(1) returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        return add;
    }

    /** On the home screen's contacts tab, the "+" menu's "扫一扫". */
    private static void scanFromBook(MCMainActivity home) {
        home.findViewById(R.id.at_book).performClick();
        // taps within half a second of the last one are dropped
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MCBookFragment) {
                // right_layout in the contacts fragment opens the "+" popup, which lives in a
                // separate window. That is why the windows are searched for its title_list.
                f.getView().findViewById(R.id.right_layout).performClick();
            }
        }
        for (View window : AppTestSupport.windows()) {
            ListView menu = window.findViewById(R.id.title_list);
            if (menu != null) {
                // Item 2 is clicked with a null view and with its position as the id.
                menu.performItemClick(null, 2, 2);
            }
        }
        // A second idle past the same window lets the menu's action run before scanPicture looks
        // for the scanner start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void myQrCodeShowsAndSavesMyMemberData() {
        login("1000003");
        QrCodeActivity qr = openMyQrCode();
        assertTrue(AppTestSupport.screenText().contains("我的二维码"));
        Bitmap shown = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qrIvQr)).getDrawable()).getBitmap();
        // The decoded content must begin with the member prefix, and the rest parses as MemberQr
        // JSON. The saved file must also decode to exactly the same content.
        String content = QRCodeDecoder.syncDecodeQRCode(shown);
        assertTrue(content.startsWith("scanner_member"));
        MemberQr me = GsonUtil.GsonToBean(content.substring("scanner_member".length()), MemberQr.class);
        assertEquals("1000003", me.getId());
        assertEquals("13801000003", me.getPhone());
        assertEquals(content, QRCodeDecoder.syncDecodeQRCode(saveMyQrCode(qr)));
    }

    @Test
    public void myCodeScreenOpensBeforeMyAvatarArrivesAndDrawsTheCodeWhenItDoes() throws Exception {
        login("1000003");
        GetUserInfoResult.DataBean me = myUserInfo();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 64 by 64 PNG, held in memory, is the avatar's response body.
        Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        CountDownLatch shown = new CountDownLatch(1);
        AtomicBoolean served = new AtomicBoolean();
        // Port 0 picks a free port, and binding to HttpConfig.HTTP_IP makes the avatar URL built
        // below reach this socket.
        try (ServerSocket avatars = new ServerSocket(0, 1, InetAddress.getByName(HttpConfig.HTTP_IP))) {
            // a slow avatar server: it answers once the screen is shown, or after 5 s
            new Thread(() -> {
                try (Socket s = avatars.accept()) {
                    // The reply waits for the latch, with 5 seconds at most, and only then is
                    // served set.
                    shown.await(5, TimeUnit.SECONDS);
                    served.set(true);
                    OutputStream out = s.getOutputStream();
                    // A minimal HTTP/1.1 response with Content-Length and Connection: close.
                    // Exceptions are swallowed, so a failed write only leaves the avatar unserved.
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: image/png\r\nContent-Length: " + png.size()
                            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                    png.writeTo(out);
                    out.flush();
                } catch (Exception ignored) {
                }
            }).start();
            // full_avatar is set by reflection to point at this server before the profile is
            // handed to the screen.
            AppTestSupport.setField(me, "full_avatar", "http://" + HttpConfig.HTTP_IP + ":" + avatars.getLocalPort() + "/avatar.png");
            QrCodeActivity qr = openQrCode(me);
            // If opening the screen had waited for the avatar, the server would have answered
            // after its 5-second timeout and served would be true. The countDown that follows then
            // releases the reply so the code can be drawn.
            assertFalse("the screen waited for the avatar", served.get());
            shown.countDown();
            AppTestSupport.waitUntil(() -> ((ImageView) qr.findViewById(R.id.qrIvQr)).getDrawable() != null);
        }
    }

    @Test
    public void scanningChannelCodeJoinsTheChannel() {
        // Yang Min's channel 2002, as its details screen draws it
        InterpttService ptt = login("1000006");
        // The first channel of the list is used, and its id is checked before its JSON is encoded.
        Channel warehouse = ptt.getChannelList().get(0);
        assertEquals(2002, warehouse.id);
        String picture = pictureOf("scanner_channel" + GsonUtil.GsonString(warehouse));

        // ptt now holds the second session's service. It is copied into the effectively final
        // local below because the lambda needs it.
        ptt = login("1000001");
        AddChannelActivity add = scanFromAddChannel();
        scanPicture(add, picture);
        JoinChanneActivity join = AppTestSupport.next(JoinChanneActivity.class);
        assertTrue(AppTestSupport.screenText().contains("Warehouse\n频道ID\n2002"));
        join.findViewById(R.id.channel_detail_tv_add).performClick();
        InterpttService service = ptt;
        AppTestSupport.waitUntil(() -> service.getSortedChannelMap().containsKey(2002));
    }

    @Test
    public void scanningMemberCodeSendsContactRequest() {
        login("1000006");
        // The saved picture's path stays valid after the account switch, so the second account can
        // scan it.
        String yangMinsCode = saveMyQrCode(openMyQrCode());

        login("1000001");
        QrCodeActivity qr = openMyQrCode();
        // Here the scanner is started for a result from the QR screen itself, so scanPicture gets
        // that screen as the caller.
        qr.findViewById(R.id.qmui_dialog_edit_right_icon).performClick();
        AppTestSupport.clickText("扫描二维码");
        scanPicture(qr, yangMinsCode);
        assertTrue(AppTestSupport.screenText().contains("Yang Min"));
        AppTestSupport.clickText("加为好友");
        AppTestSupport.clickText("确定");

        // Logging back in as the first account lets the test poll for a pending request keyed by
        // the requester's id.
        InterpttService ptt = login("1000006");
        AppTestSupport.waitUntil(() -> ptt.getPendingContacts().containsKey(1000001));
    }

    @Test
    public void codeOfNeitherKindIsRefused() {
        login("1000001");
        String picture = pictureOf("https://example.com/not-ours");
        AddChannelActivity add = scanFromAddChannel();
        scanPicture(add, picture);
        // The refusal toast is shown and the add-channel screen stays open.
        assertEquals("非有说二维码", AppTestSupport.toastText());
        assertFalse(add.isFinishing());
    }

    @Test
    public void secondChannelScannedFromContactsTabOpensThatChannel() {
        // Yang Min's channels Warehouse 2002 and Night Shift 2003, neither of them Zhang Wei's
        InterpttService ptt = login("1000006");
        // Two codes are made from the first account's list entries 0 and 1 before switching
        // accounts.
        String warehouse = pictureOf("scanner_channel" + GsonUtil.GsonString(ptt.getChannelList().get(0)));
        String nightShift = pictureOf("scanner_channel" + GsonUtil.GsonString(ptt.getChannelList().get(1)));

        // AppTestSupport.login is called directly because the main activity is needed, and the
        // permission grant that the login helper would make is repeated by hand.
        MCMainActivity home = AppTestSupport.login("1000001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        scanFromBook(home);
        scanPicture(home, warehouse);
        JoinChanneActivity join = AppTestSupport.next(JoinChanneActivity.class);
        assertEquals("Warehouse\n2002\n", AppTestSupport.text(join.findViewById(R.id.channel_detail_ac_tv_name))
                + AppTestSupport.text(join.findViewById(R.id.channel_detail_ac_tv_id)));
        // Leaving the join screen before the second scan checks that the second code opens its own
        // channel's details, not the first channel's again.
        join.onBackPressed();
        scanFromBook(home);
        scanPicture(home, nightShift);
        join = AppTestSupport.next(JoinChanneActivity.class);
        assertEquals("Night Shift\n2003\n", AppTestSupport.text(join.findViewById(R.id.channel_detail_ac_tv_name))
                + AppTestSupport.text(join.findViewById(R.id.channel_detail_ac_tv_id)));
    }

    @Test
    public void scannedChannelIAmInIsEnteredFromItsDetails() {
        // Zhang Wei scans the code of his own channel Patrol Team 2001
        InterpttService ptt = login("1000001");
        String picture = pictureOf("scanner_channel" + GsonUtil.GsonString(ptt.getChannelList().get(0)));
        AddChannelActivity add = scanFromAddChannel();
        scanPicture(add, picture);
        JoinChanneActivity join = AppTestSupport.next(JoinChanneActivity.class);
        // For a channel the account already belongs to, the add button opens TalkActivity with the
        // channel's id as the channel_id extra.
        join.findViewById(R.id.channel_detail_tv_add).performClick();
        TalkActivity talk = AppTestSupport.next(TalkActivity.class);
        assertEquals(2001, talk.getIntent().getIntExtra("channel_id", 0));
    }
}
