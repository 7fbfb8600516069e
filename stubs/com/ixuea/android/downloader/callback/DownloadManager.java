// Stand-in for the com.ixuea.android.downloader library's DownloadManager (not served here).
package com.ixuea.android.downloader.callback;

import com.ixuea.android.downloader.domain.DownloadInfo;

public interface DownloadManager {

    void download(DownloadInfo downloadInfo);

    /**
     * Stops this manager's unfinished downloads; their listeners hear nothing more.
     */
    void destroy();
}
