// Stand-in for the com.ixuea.android.downloader library's DownloadService (not served here). A
// small working downloader: download(info) fetches info's url into info's path on a background
// thread with HttpURLConnection and reports start, progress, success or failure to info's
// DownloadListener on the main thread. destroy() stops the manager's unfinished downloads and
// deletes their partial files.
package com.ixuea.android.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixuea.android.downloader.callback.DownloadListener;
import com.ixuea.android.downloader.callback.DownloadManager;
import com.ixuea.android.downloader.domain.DownloadInfo;
import com.ixuea.android.downloader.exception.DownloadException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class DownloadService {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "downloader");
        thread.setDaemon(true);
        return thread;
    });

    private DownloadService() {
    }

    /**
     * Each call builds a new manager and ignores the context, unlike the library, which hands out
     * one shared manager.
     */
    public static DownloadManager getDownloadManager(Context context) {
        return new HttpDownloadManager();
    }

    private static final class HttpDownloadManager implements DownloadManager {

        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final List<Future<?>> downloads = new ArrayList<>();
        private volatile boolean destroyed;

        @Override
        public synchronized void download(DownloadInfo downloadInfo) {
            if (!destroyed) {
                downloads.add(EXECUTOR.submit(() -> fetch(downloadInfo)));
            }
        }

        @Override
        public synchronized void destroy() {
            destroyed = true;
            for (Future<?> download : downloads) {
                download.cancel(true);
            }
        }

        /**
         * Only onStart, onDownloading, onDownloadSuccess and onDownloadFailed are reported here.
         * The library also reports waiting, pausing and removal, and can resume a partial file,
         * while this stub always writes the file from its start.
         */
        private void fetch(DownloadInfo info) {
            post(info, listener -> listener.onStart());
            File file = new File(info.getPath());
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(info.getUrl()).openConnection();
                int code = connection.getResponseCode();
                if (code < 200 || code >= 300) {
                    throw new IOException("HTTP " + code + " for " + info.getUrl());
                }
                long size = connection.getContentLengthLong();
                File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                long progress = 0;
                long lastReport = 0;
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (destroyed) {
                            throw new IOException("Download stopped");
                        }
                        out.write(buffer, 0, read);
                        progress += read;
                        long now = System.currentTimeMillis();
                        if (now - lastReport >= 200) {
                            lastReport = now;
                            long done = progress;
                            post(info, listener -> listener.onDownloading(done, size));
                        }
                    }
                }
                long total = progress;
                post(info, listener -> listener.onDownloading(total, size));
                post(info, listener -> listener.onDownloadSuccess());
            } catch (Exception e) {
                if (destroyed) {
                    file.delete();
                }
                DownloadException failure = new DownloadException("Download failed: " + info.getUrl(), e);
                post(info, listener -> listener.onDownloadFailed(failure));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        private interface Report {
            void to(DownloadListener listener);
        }

        private void post(DownloadInfo info, Report report) {
            mainHandler.post(() -> {
                DownloadListener listener = info.getDownloadListener();
                if (listener != null && !destroyed) {
                    report.to(listener);
                }
            });
        }
    }
}
