// Stand-in for the com.ixuea.android.downloader library's DownloadListener (not served here).
// Written in Java so that Kotlin callers may override onDownloadFailed with either
// DownloadException or DownloadException?.
package com.ixuea.android.downloader.callback;

import com.ixuea.android.downloader.exception.DownloadException;

public interface DownloadListener {

    void onStart();

    void onWaited();

    void onPaused();

    void onDownloading(long progress, long size);

    void onRemoved();

    void onDownloadSuccess();

    void onDownloadFailed(DownloadException e);
}
