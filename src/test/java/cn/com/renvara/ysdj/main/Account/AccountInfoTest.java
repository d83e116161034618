package cn.com.renvara.ysdj.main.Account;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.renvara.ysdj.AppTestSupport;
import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.main.MCMainActivity;
import cn.com.renvara.ysdj.service.PttServiceManager;
import cn.com.renvara.ysdj.ui.fragment.MCPersonalFragment;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import accountserver.AccountServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account screen: new avatar (camera or album) and new nickname. */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoTest {

    private static final String ACCOUNT = "2001101";

    private AccountServer server;
    private MCMainActivity home;
    private AccountInfoActivity screen;

    /** Logs in, then opens the account screen from the profile tab's avatar. */
    @Before
    public void logIn() {
        server = AppTestSupport.server();
        server.addAccount(ACCOUNT, "13820011101", "123456", "Set Tester");
        home = AppTestSupport.login(ACCOUNT, "123456");
        home.findViewById(R.id.at_personal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        profile().findViewById(R.id.iv_avatar).performClick();
        screen = AppTestSupport.next(AccountInfoActivity.class);
    }

    @Test
    public void newNicknameReachesServerAndPttAndShowsOnProfileTab() {
        String before = PttServiceManager.getInstance().getPttService().getCurrentUser().nick;
        EditText edit = nicknameDialogEdit();
        assertEquals(before, edit.getText().toString());
        edit.setText("Night Owl");
        ok();
        AppTestSupport.waitUntil(() -> "Night Owl".equals(server.nickname(ACCOUNT))
                && "Night Owl".equals(PttServiceManager.getInstance().getPttService().getCurrentUser().nick));
        assertEquals("Night Owl", ((TextView) screen.findViewById(R.id.tvName)).getText().toString());

        // back on the home screen, the profile tab reloads the profile
        screen.finish();
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(home);
        host.callActivityOnResume(home);
        TextView shown = profile().findViewById(R.id.tv_nickname);
        AppTestSupport.waitUntil(() -> "Night Owl".equals(shown.getText().toString()));
    }

    @Test
    public void emptyNicknameIsNotSent() {
        nicknameDialogEdit().setText("");
        ok();
        AppTestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Set Tester", server.nickname(ACCOUNT));
        assertEquals("Set Tester", ((TextView) screen.findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void pictureFromAlbumBecomesAvatarOnServer() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        screen.findViewById(R.id.upRlHead).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_tv_phone).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(PictureConfig.CHOOSE_REQUEST, picker.requestCode);
        // the selector opens on its album screen (the host's media store holds no pictures)
        PictureSelectorActivity album = Robolectric.buildActivity(PictureSelectorActivity.class, picker.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(album.isFinishing());
        assertTrue(album.findViewById(com.luck.picture.lib.R.id.picture_recycler).isShown());

        // the picker's answer: a cropped and compressed 400x300 picture
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setCut(true);
        media.setCutPath(file.getPath());
        media.setCompressed(true);
        media.setCompressPath(file.getPath());
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));

        AppTestSupport.waitUntil(() -> server.avatar(ACCOUNT) != null);
        byte[] png = server.avatar(ACCOUNT);
        Bitmap avatar = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertNotNull(avatar);
        assertEquals(180, avatar.getWidth());
        assertEquals(180, avatar.getHeight());
    }

    private View profile() {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MCPersonalFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no profile tab");
    }

    private EditText nicknameDialogEdit() {
        screen.findViewById(R.id.upRlNickname).performClick();
        return ShadowDialog.getLatestDialog().findViewById(R.id.dialog_et_contact);
    }

    private void ok() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_bt_ok).performClick();
    }
}
