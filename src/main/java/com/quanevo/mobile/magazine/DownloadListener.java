package com.quanevo.mobile.magazine;

/**
 * Outcome of a MagazineDownloader run; called off the UI thread.
 */
public interface DownloadListener {

    void onStatus(MagazineDownloader.DownloadStatus status);

    void onError(MagazineDownloader.DownloadError error);
}
