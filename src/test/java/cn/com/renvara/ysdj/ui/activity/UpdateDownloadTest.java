package cn.com.renvara.ysdj.ui.activity;

import android.app.Application;
import android.content.Intent;

import cn.com.renvara.ysdj.AppTestSupport;

import com.core.net.download.SPDownloadUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update prompt downloads the package from the server, resuming a part already there. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest {

    private static final int SIZE = 64 * 1024;

    /** Where com.core's DownloadHandler keeps the update: the app's own folder, not shared storage. */
    private File apk;

    @Before
    public void newProcess() {
        AppTestSupport.newProcess();
        AppTestSupport.setStatic(SPDownloadUtil.class, "sInstance", null);
        apk = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "download/ysdj.apk");
        apk.delete();
    }

    @After
    public void removeDownload() {
        apk.delete();
        apk.getParentFile().delete();
        apk.getParentFile().getParentFile().delete();
    }

    /** The server's package byte at i (see AccountServer). */
    private static byte served(int i) {
        return (byte) (i * 31 + 7);
    }

    /** Opens the prompt, taps the update link and waits for the installer to be asked to open the package. */
    private Intent update() {
        Application app = RuntimeEnvironment.getApplication();
        DialogActivity.start(app, true, AppTestSupport.server().downloadUrl());
        DialogActivity dialog = AppTestSupport.next(DialogActivity.class);
        assertTrue(AppTestSupport.screenText().contains("发现新版本"));
        AppTestSupport.clickText("立即更新");
        assertTrue(dialog.isFinishing());
        Intent[] install = new Intent[1];
        AppTestSupport.waitUntil(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        return install[0];
    }

    @Test
    public void updateLinkDownloadsPackageAndOpensInstaller() throws Exception {
        update();
        byte[] got = Files.readAllBytes(apk.toPath());
        assertEquals(SIZE, got.length);
        for (int i = 0; i < SIZE; i++) {
            assertEquals(served(i), got[i]);
        }
    }

    @Test
    public void emptyLeftoverFileIsDownloadedInFull() throws Exception {
        // an empty package file, e.g. from a start that was cut off before any byte came
        apk.getParentFile().mkdirs();
        assertTrue(apk.createNewFile());
        update();
        byte[] got = Files.readAllBytes(apk.toPath());
        assertEquals(SIZE, got.length);
        for (int i = 0; i < SIZE; i++) {
            assertEquals(served(i), got[i]);
        }
    }

    @Test
    public void interruptedDownloadAsksOnlyForTheRest() throws Exception {
        // half of it came before: the file has its full length, the stored range says how much is real
        apk.getParentFile().mkdirs();
        try (RandomAccessFile part = new RandomAccessFile(apk, "rw")) {
            part.setLength(SIZE);
        }
        String url = AppTestSupport.server().downloadUrl();
        SPDownloadUtil.getInstance().save(url, SIZE / 2);
        update();
        byte[] got = Files.readAllBytes(apk.toPath());
        assertEquals(0, got[SIZE / 2 - 1]);
        for (int i = SIZE / 2; i < SIZE; i++) {
            assertEquals(served(i), got[i]);
        }
        // the download stores its range last, after it has reported completion
        AppTestSupport.waitUntil(() -> SPDownloadUtil.getInstance().get(url, 0L) == SIZE);
    }
}
