/*
 * Downloads a file to disk and opens an APK in the installer. download() builds the request and
 * queues it on a single shared OkHttp client; when the response arrives, save() streams the body
 * into the target file and reports progress, and the callback reports success or failure.
 * install() is separate and only needs a path to a file that is already on disk. The single
 * instance is created lazily on first use.
 */
package cn.com.renvara.ysdj.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载（安装包）
 * Downloads a file with OkHttp into a folder and can open a downloaded APK in the installer.
 */
public class DownloadUtil {

    private static final String TAG = "DownloadUtil";
    private static DownloadUtil sInstance;

    /**
     * One client for every download, so all of them share its connection pool and threads.
     */
    private final OkHttpClient mClient = new OkHttpClient();

    private DownloadUtil() {
    }

    /**
     * Synchronized so two threads calling at once still get the same instance.
     */
    public static synchronized DownloadUtil get() {
        if (sInstance == null) {
            sInstance = new DownloadUtil();
        }
        return sInstance;
    }

    /**
     * Downloads url into saveDir/fileName (the folder is made if needed) in the background. The
     * listener hears the progress in percent while the size is known, then success with the file
     * or the failure; all on the download thread.
     */
    public void download(String url, final String saveDir, final String fileName, final OnDownloadListener listener) {
        Request request;
        try {
            // A malformed URL fails at once, and the failure reaches the listener on the caller's
            // thread rather than the download thread.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            listener.onDownloadFailed(e);
            return;
        }
        // enqueue returns at once and runs the callback on an OkHttp worker thread.
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    listener.onDownloadSuccess(save(response, saveDir, fileName, listener));
                } catch (IOException e) {
                    listener.onDownloadFailed(e);
                } finally {
                    // The response is closed whether saving succeeded or failed, which releases
                    // its connection.
                    response.close();
                }
            }
        });
    }

    private File save(Response response, String saveDir, String fileName, OnDownloadListener listener) throws IOException {
        ResponseBody body = response.body();
        // A status outside 2xx, or a response with no body, becomes an IOException such as "HTTP
        // 404".
        if (!response.isSuccessful() || body == null) {
            throw new IOException("HTTP " + response.code());
        }
        File dir = new File(saveDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, fileName);
        // contentLength is -1 when the server sends no length, and progress is then never
        // reported.
        long total = body.contentLength();
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            long sum = 0;
            int lastProgress = -1;
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                sum += len;
                if (total > 0) {
                    // The multiplication is done in long, so large files do not overflow. For
                    // example, 4,096,000 of 8,192,000 bytes gives 50; only changes are reported,
                    // so each percent is sent once.
                    int progress = (int) (sum * 100 / total);
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        listener.onDownloading(progress);
                    }
                }
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
        return file;
    }

    /**
     * Opens the APK at path in the system installer. From Android 7 the file is shared through
     * the FileProvider "<package>.fileprovider", which the manifest must declare.
     */
    public void install(Context context, String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                // Gives the installer read access to the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (IllegalArgumentException | ActivityNotFoundException e) {
            Log.e(TAG, "cannot install " + path, e);
        }
    }

    public interface OnDownloadListener {
        /** 下载成功 */
        void onDownloadSuccess(File file);

        /** 下载进度 (0-100) */
        void onDownloading(int progress);

        /** 下载失败 */
        void onDownloadFailed(Exception e);
    }
}
