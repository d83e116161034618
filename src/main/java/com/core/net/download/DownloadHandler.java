/*
 * Downloads a file into the app's external download folder using resumable byte ranges, shows
 * progress in a custom notification, then opens the system installer on the result. handleDownLoad
 * reads the byte offset saved for the URL and installs at once when that offset equals the file
 * length; otherwise it builds the notification and calls downloadFile. downloadFile requests the
 * remaining range, writes it at that offset and saves the bytes written so far under the URL,
 * which the next handleDownLoad uses to resume. Progress, completion and errors reach the
 * notification and the optional caller callback on an io thread.
 */
package com.core.net.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.core.R;
import com.core.XApp;
import com.core.net.NetworkCreator;
import com.core.util.log.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.ResponseBody;

/**
 * @Description: 下载文件
 */
public class DownloadHandler {
    /**
     * Shared id for notify and cancel, so every update replaces the same notification.
     */
    private static final int DOWNLOAD_ID = 993;
    /**
     * MIME type of an Android package, so the view intent opens the installer.
     */
    private static final String TYPE = "application/vnd.android.package-archive";
    private final String mURL;
    private final String mFileName;

    private NotificationManager mNotifyManager;
    private Notification mNotification;
    /**
     * Optional: it is null with the two-argument constructor, and each use checks for null.
     */
    private IDownloadCallback mCallback;

    public DownloadHandler(String url, String fileName) {
        mURL = url;
        mFileName = fileName;
    }

    public DownloadHandler(String url, String fileName, IDownloadCallback callback) {
        mURL = url;
        mFileName = fileName;
        mCallback = callback;
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public final void handleDownLoad() {
        File dirs = DownloadConstant.downloadDir(XApp.getApplicationContext());
        if (!dirs.exists()) {
            dirs.mkdirs();
        }
        final File apkFile = new File(dirs, mFileName);
        int progress = 0;
        long range = 0;
        // A non-empty file means an earlier attempt ran. A fresh download sizes the file to the
        // full content length, so offset over length gives the percent; for example, 5,000,000
        // saved of 10,000,000 gives 50.
        if (apkFile.exists() && apkFile.length() > 0) {
            range = SPDownloadUtil.getInstance().get(mURL, 0L);
            progress = (int) (100 * range / apkFile.length());
            // An offset equal to the full length means the file is complete, so no request is
            // made.
            if (range == apkFile.length()) {
                installApp(apkFile.getAbsolutePath());
                return;
            }
        }
        Logger.e("range =" + range);
        final RemoteViews remoteViews = new RemoteViews(XApp.getApplicationContext().getPackageName(), R.layout.notify_download);
        remoteViews.setProgressBar(R.id.pb_progress, 100, progress, false);
        remoteViews.setTextViewText(R.id.tv_progress, "已下载" + progress + "%");
        mNotification = new NotificationCompat.Builder(XApp.getApplicationContext())
                .setContent(remoteViews)
                .setTicker("正在下载")
                .setSmallIcon(R.mipmap.ic_launcher)
                .build();
        mNotifyManager = (NotificationManager) XApp.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyManager.notify(DOWNLOAD_ID, mNotification);
        // These callbacks run on an io thread, because downloadFile observes on Schedulers.io.
        downloadFile(range, mURL, mFileName, new IDownloadCallback() {
            @Override
            public void onCompleted() {
                Logger.e("下载完成");
                mNotifyManager.cancel(DOWNLOAD_ID);
                installApp(apkFile.getAbsolutePath());
                if (mCallback != null) {
                    mCallback.onCompleted();
                }
            }

            @Override
            public void onProgress(int value) {
                if (mCallback != null) {
                    mCallback.onProgress(value);
                }
                remoteViews.setProgressBar(R.id.pb_progress, 100, value, false);
                remoteViews.setTextViewText(R.id.tv_progress, "已下载" + value + "%");
                mNotifyManager.notify(DOWNLOAD_ID, mNotification);
            }

            @Override
            public void onError(String message) {
                mNotifyManager.cancel(DOWNLOAD_ID);
                Logger.e("下载发生错误 -->" + message);
                if (mCallback != null) {
                    mCallback.onError(message);
                }
            }
        });
    }

    /**
     * @param url      文件地址
     * @param fileName 文件名字
     *                 <p>
     *                 下载文件
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private void downloadFile(final long range, final String url, final String fileName, final IDownloadCallback downloadCallback) {
        final File downloadDirs = DownloadConstant.downloadDir(XApp.getApplicationContext());
        if (!downloadDirs.exists()) {
            downloadDirs.mkdirs();
        }
        File downloadFile = new File(downloadDirs, fileName);
        // With a non-empty file the header becomes bytes=range-fileLength, for example
        // bytes=4096-10000; otherwise range is 0 and it becomes the open-ended bytes=0-.
        String rangeSize = downloadFile.exists() && downloadFile.length() > 0 ? "-" + downloadFile.length() : "-";
        NetworkCreator
                .getApiService()
                .download("bytes=" + Long.toString(range) + rangeSize, url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        InputStream is = null;
                        byte[] buf = new byte[2048];
                        int len = 0;
                        RandomAccessFile rafr = null;
                        // Starts at the resume offset, so progress and the saved offset count the
                        // bytes already on disk.
                        long total = range;
                        try {
                            long length = responseBody.contentLength();
                            is = responseBody.byteStream();
                            File dirs = DownloadConstant.downloadDir(XApp.getApplicationContext());
                            if (!dirs.exists()) {
                                dirs.mkdirs();
                            }
                            File downloadFile = new File(dirs, fileName);
                            // Mode rwd writes file content synchronously to the device on each
                            // write.
                            rafr = new RandomAccessFile(downloadFile, "rwd");
                            // Only a fresh download pre-sizes the file to the content length. On
                            // resume the response holds just the remaining part, so the existing
                            // full-size file is kept.
                            if (range == 0) {
                                rafr.setLength(length);
                            }
                            rafr.seek(range);
                            int curProgress;
                            int lastProgress = 0;
                            while ((len = is.read(buf)) != -1) {
                                rafr.write(buf, 0, len);
                                total += len;
                                // Percent is measured against the pre-sized file; for example,
                                // 3,000,000 of 12,000,000 bytes gives 25.
                                curProgress = (int) (100 * total / rafr.length());
                                // Skips 0 and repeated values, so listeners and the notification
                                // get at most one call per percent step.
                                if (curProgress > 0 && curProgress != lastProgress)
                                    downloadCallback.onProgress(curProgress);
                                lastProgress = curProgress;
                            }
                            downloadCallback.onCompleted();
                        } catch (Exception e) {
                            Logger.e(e.getMessage());
                            downloadCallback.onError(e.getMessage());
                            e.printStackTrace();
                        } finally {
                            try {
                                // Runs on both success and failure, storing the bytes written so
                                // far under the URL as the next attempt's resume offset.
                                SPDownloadUtil.getInstance().save(url, total);
                                if (rafr != null)
                                    rafr.close();
                                if (is != null) {
                                    is.close();
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        // A request that fails before any body arrives goes to the same error
                        // path, which cancels the notification.
                        downloadCallback.onError(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 安装应用
     */
    public void installApp(String apkPath) {
        Context context = XApp.getApplicationContext();
        if (context == null || TextUtils.isEmpty(apkPath)) {
            return;
        }
        File file = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(context,
                    "com.core.fileProvider", file);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(apkUri, TYPE);
        } else {
            intent.setDataAndType(Uri.parse("file://" + apkPath), TYPE);
            // NEW_TASK is needed because the activity is started from the application context, not
            // from an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
