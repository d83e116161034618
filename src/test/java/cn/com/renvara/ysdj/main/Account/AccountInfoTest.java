/*
 * Tests for the account screen. Before each test a new account is added to the server, the app
 * logs in as it, opens the profile tab, waits for the profile nickname and taps the avatar to open
 * AccountInfoActivity. The nickname tests fill the nickname dialog and check the server, the PTT
 * user and the shown name. The album test writes a red JPEG, lists it through a SQLite-backed
 * media store provider, drives the picture selector and crop activities by hand, and passes each
 * activity result back with receiveResult. It ends by decoding the avatar the server received.
 */
package cn.com.renvara.ysdj.main.Account;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.renvara.ysdj.AppTestSupport;
import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.main.MCMainActivity;
import cn.com.renvara.ysdj.service.PttServiceManager;
import cn.com.renvara.ysdj.ui.fragment.MCPersonalFragment;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.TransformImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import accountserver.AccountServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account screen: new avatar (camera or album) and new nickname. */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoTest {

    /**
     * The account id used both to seed the server and to log in.
     */
    private static final String ACCOUNT = "2001101";

    private AccountServer server;
    private MCMainActivity home;
    private AccountInfoActivity screen;

    /** Logs in, then opens the account screen from the profile tab's avatar once the tab shows the profile. */
    @Before
    public void logIn() {
        server = AppTestSupport.server();
        server.addAccount(ACCOUNT, "13820011101", "123456", "Set Tester");
        home = AppTestSupport.login(ACCOUNT, "123456");
        home.findViewById(R.id.at_personal).performClick();
        TextView nickname = profile().findViewById(R.id.tv_nickname);
        // Waiting for the server nickname on the profile tab means the profile has loaded before
        // the avatar is tapped.
        AppTestSupport.waitUntil(() -> "Set Tester".contentEquals(nickname.getText()));
        profile().findViewById(R.id.iv_avatar).performClick();
        screen = AppTestSupport.next(AccountInfoActivity.class);
    }

    @Test
    public void newNicknameReachesServerAndPttAndShowsOnProfileTab() {
        // The dialog must open pre-filled with the PTT service's current nickname.
        String before = PttServiceManager.getInstance().getPttService().getCurrentUser().nick;
        EditText edit = nicknameDialogEdit();
        assertEquals(before, edit.getText().toString());
        edit.setText("Night Owl");
        ok();
        // Both the server record and the PTT service's current user must take the new name.
        AppTestSupport.waitUntil(() -> "Night Owl".equals(server.nickname(ACCOUNT))
                && "Night Owl".equals(PttServiceManager.getInstance().getPttService().getCurrentUser().nick));
        // The account screen's own name view updates without being reopened.
        assertEquals("Night Owl", ((TextView) screen.findViewById(R.id.tvName)).getText().toString());

        // back on the home screen, the profile tab reloads the profile
        screen.finish();
        // Finishing the account screen does not run home's lifecycle here, so the test pauses and
        // resumes home directly through Instrumentation.
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(home);
        host.callActivityOnResume(home);
        // The profile view is looked up again after the resume.
        TextView shown = profile().findViewById(R.id.tv_nickname);
        AppTestSupport.waitUntil(() -> "Night Owl".equals(shown.getText().toString()));
    }

    @Test
    public void emptyNicknameIsNotSent() {
        nicknameDialogEdit().setText("");
        ok();
        // The nickname dialog is still the latest dialog, so its closing marks that the OK click
        // was handled.
        AppTestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // An empty name leaves both the server and the screen on the seeded nickname.
        assertEquals("Set Tester", server.nickname(ACCOUNT));
        assertEquals("Set Tester", ((TextView) screen.findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureFromAlbumBecomesAvatarOnServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storage and camera permissions are granted up front, so the selector does not stop to
        // ask for them.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // the phone's album: one red 640x480 photo that the media store lists
        File photo = new File(app.getExternalFilesDir(Environment.DIRECTORY_DCIM), "Camera/photo.jpg");
        // The Camera subfolder is created first; FileOutputStream does not create parent folders.
        photo.getParentFile().mkdirs();
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Registering under MediaStore.AUTHORITY sends the app's media store queries to
        // MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ContentValues row = new ContentValues();
        // Each key names a column of the provider's files table.
        row.put("_data", photo.getPath());
        row.put("_display_name", photo.getName());
        row.put("mime_type", "image/jpeg");
        row.put("media_type", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        row.put("width", 640);
        row.put("height", 480);
        // The size is read after the file is written and closed by the try block above.
        row.put("_size", photo.length());
        row.put("bucket_id", 1);
        row.put("bucket_display_name", "Camera");
        // date_added is in seconds, hence the division of the millisecond clock.
        row.put("date_added", System.currentTimeMillis() / 1000);
        // The provider puts every insert into its files table whatever the URI, so this becomes
        // row 1.
        app.getContentResolver().insert(MediaStore.Files.getContentUri("external"), row);

        screen.findViewById(R.id.upRlHead).performClick();
        // The popup's pop_tv_phone item must start the picture selector for a result.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.pop_tv_phone).performClick();
        // Robolectric records the started intent instead of running the activity, so the test
        // builds the selector itself from that intent.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PictureConfig.CHOOSE_REQUEST, picker.requestCode);
        // the selector's grid shows the photo: tick it, then 完成
        PictureSelectorActivity album = Robolectric.buildActivity(PictureSelectorActivity.class, picker.intent).setup().get();
        ViewGroup grid = album.findViewById(com.luck.picture.lib.R.id.picture_recycler);
        // One grid child means the selector listed the single inserted row.
        AppTestSupport.waitUntil(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(com.luck.picture.lib.R.id.btnCheck).performClick();
        Thread.sleep(1000); // the selector takes clicks within 0.8 s of each other as one
        album.findViewById(com.luck.picture.lib.R.id.picture_tv_ok).performClick();
        // the crop screen (1:1) returns its crop through its own done action
        UCropActivity crop = AppTestSupport.next(UCropActivity.class);
        TransformImageView cropped = crop.findViewById(com.luck.picture.lib.R.id.image_view_crop);
        // The crop is confirmed only after the crop view has loaded its bitmap.
        AppTestSupport.waitUntil(() -> cropped.getViewBitmap() != null);
        shadowOf(crop).clickMenuItem(com.luck.picture.lib.R.id.menu_crop);
        AppTestSupport.waitUntil(crop::isFinishing);
        // Results are not passed back between activities here, so the crop's result is handed to
        // the selector by hand, with the crop's own intent as the request.
        shadowOf(album).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        AppTestSupport.waitUntil(album::isFinishing);
        // The selector's result then goes to the account screen under the original picker intent;
        // from this, the screen uploads the avatar.
        shadowOf(screen).receiveResult(picker.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());

        AppTestSupport.waitUntil(() -> server.avatar(ACCOUNT) != null);
        byte[] png = server.avatar(ACCOUNT);
        Bitmap avatar = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The server must receive a 180 by 180 image, whatever the 640 by 480 source was.
        assertEquals(180, avatar.getWidth());
        assertEquals(180, avatar.getHeight());
        int centre = avatar.getPixel(90, 90);
        // The centre pixel (90, 90) is checked within bounds rather than exactly, because JPEG and
        // scaling shift the pure red a little.
        assertTrue(Color.red(centre) > 200 && Color.green(centre) < 60 && Color.blue(centre) < 60);
    }

    /** The host's media store: the files table that the picture selector queries, and the files' contents. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * One in-memory database per provider instance, holding the media rows for the test.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database that is gone when the provider goes.
            db = SQLiteDatabase.create(null);
            // duration and orientation default to 0 because the test's insert sets neither.
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, mime_type TEXT,"
                    + " media_type INTEGER, width INTEGER, height INTEGER, duration INTEGER DEFAULT 0, _size INTEGER,"
                    + " bucket_id INTEGER, bucket_display_name TEXT, date_added INTEGER, orientation INTEGER DEFAULT 0)");
            // Nothing is ever inserted here, so thumbnail queries return no rows.
            db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY, _data TEXT, kind INTEGER, image_id INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The table is chosen by the URI path's ending; there is no grouping, and the sort
            // order is passed as given, which lets the paged form attach its LIMIT to it.
            return db.query(uri.getPath().endsWith("thumbnails") ? "thumbnails" : "files", projection, selection, args,
                    null, null, sortOrder);
        }

        /** The paged form: its limit ("60 offset 0") follows the sort order. */
        @Override
        public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
            // For example, sort "date_added DESC" with limit "60 offset 0" becomes "date_added
            // DESC LIMIT 60 offset 0"; with no limit the sort order is used alone.
            String limit = args.getString(ContentResolver.QUERY_ARG_SQL_LIMIT);
            return query(uri, projection, args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                    args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS),
                    args.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER) + (limit == null ? "" : " LIMIT " + limit));
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row's id is appended to the given URI, so the first insert into .../files
            // gives .../files/1.
            return ContentUris.withAppendedId(uri, db.insert("files", null, values));
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The row id comes from the URI's last path segment; an unknown id throws
            // FileNotFoundException.
            try (Cursor c = db.query("files", new String[]{"_data"}, "_id=?",
                    new String[]{uri.getLastPathSegment()}, null, null, null)) {
                if (!c.moveToFirst()) {
                    throw new FileNotFoundException(uri.toString());
                }
                // The file is opened read-only whatever mode was asked for.
                return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
            }
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is reported, and update and delete below change nothing and report 0
            // rows.
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Returns the view of the first MCPersonalFragment in home's fragment list; with no such
     * fragment the test fails with an AssertionError.
     */
    private View profile() {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MCPersonalFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no profile tab");
    }

    /**
     * Each call clicks the nickname row again, so it opens a new dialog and returns that dialog's
     * edit field.
     */
    private EditText nicknameDialogEdit() {
        screen.findViewById(R.id.upRlNickname).performClick();
        return ShadowDialog.getLatestDialog().findViewById(R.id.dialog_et_contact);
    }

    /**
     * Clicks OK on whichever dialog is latest, which in these tests is the nickname dialog.
     */
    private void ok() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_bt_ok).performClick();
    }
}
