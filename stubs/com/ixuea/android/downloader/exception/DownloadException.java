// Stand-in for the com.ixuea.android.downloader library's DownloadException (not served here).
package com.ixuea.android.downloader.exception;

public class DownloadException extends Exception {

    public DownloadException(String message, Throwable cause) {
        super(message, cause);
    }
}
