/*
 * The network check runs on the thread that calls startDownload, so MANCA_LA_RETE reaches the
 * listener there; every other outcome comes from the worker thread. Each run ends with exactly one
 * listener call and stops at the first failing step. The magazine list under "user_pref" is the
 * shared state between runs. A name is added to it only after its pages are unpacked, so a failed
 * run leaves the issue unrecorded and the next run fetches it again.
 */
package com.quanevo.mobile.magazine;

import android.app.Activity;

import com.quanevo.mobile.action.BaseAction;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.base.prefs.PreferenceStore;
import app.branch.NetworkUtils;

/**
 * Downloads the latest Ulisse issue: asks the service for the latest issue's name and, unless that
 * issue is already stored, fetches its archive and unpacks the pages into filesDir/name, then
 * records the name in the magazine list. Runs on its own thread; results reach the listener.
 */
public class MagazineDownloader {

    /**
     * FILE_SCARICATO follows a fresh unpack and record; FILE_GIA_PRESENTE means the latest name
     * was already listed, so no archive was fetched.
     */
    public enum DownloadStatus { FILE_SCARICATO, FILE_GIA_PRESENTE }

    /**
     * MANCA_LA_RETE means no network, before any thread starts; PROBLEMI_DI_CONNESSIONE means the
     * latest-name request failed; ERRORE_DOWNLOAD means the archive request failed;
     * ERRORE_DECOMPRESSIONE means unpacking failed, including on an empty archive.
     */
    public enum DownloadError { MANCA_LA_RETE, PROBLEMI_DI_CONNESSIONE, ERRORE_DECOMPRESSIONE, ERRORE_DOWNLOAD }

    private final Activity activity;
    private final DownloadListener listener;

    public MagazineDownloader(Activity activity, DownloadListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void startDownload() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            listener.onError(DownloadError.MANCA_LA_RETE);
            return;
        }
        // Each call starts a new thread.
        new Thread(this::download, "magazine-download").start();
    }

    private void download() {
        String issue;
        try {
            // Trimming keeps stray whitespace out of the name, which also becomes the folder name
            // and the list entry: "issue12\n" becomes "issue12".
            issue = new String(get("Magazine/Ulisse/Latest"), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            listener.onError(DownloadError.PROBLEMI_DI_CONNESSIONE);
            return;
        }
        if (PreferenceStore.isInMagazineList(activity, "user_pref", issue)) {
            listener.onStatus(DownloadStatus.FILE_GIA_PRESENTE);
            return;
        }
        byte[] archive;
        try {
            // The name is form-encoded for the query, so "issue 12" is sent as "issue+12".
            archive = get("Magazine/Ulisse/Issue?name=" + URLEncoder.encode(issue, "UTF-8"));
        } catch (IOException e) {
            listener.onError(DownloadError.ERRORE_DOWNLOAD);
            return;
        }
        File folder = new File(activity.getFilesDir(), issue);
        try {
            unzip(archive, folder);
        } catch (IOException e) {
            // Removes any pages already written, so a failed unpack leaves no partial folder
            // behind.
            deleteRecursively(folder);
            listener.onError(DownloadError.ERRORE_DECOMPRESSIONE);
            return;
        }
        // Recorded only after unzip succeeds; this is what makes later runs stop at the list check
        // with FILE_GIA_PRESENTE.
        PreferenceStore.addToMagazineList(activity, "user_pref", issue);
        listener.onStatus(DownloadStatus.FILE_SCARICATO);
    }

    /** The service's endpoint, as the other service calls reach it. */
    private static byte[] get(String path) throws IOException {
        // The path is appended as is, with no separator added between endpoint and path.
        String endpoint = BaseAction.endpoint();
        HttpURLConnection connection = (HttpURLConnection) new URL(endpoint + path).openConnection();
        try {
            // Any status other than 200 counts as failure, and so does an IOException from
            // getResponseCode itself; the caller maps both to one error.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            // The whole body is buffered in memory before it is returned.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                copy(in, out);
                return out.toByteArray();
            }
        } finally {
            // Runs on success and on every exception path.
            connection.disconnect();
        }
    }

    /** Pages are stored flat in the folder, under their own file names. */
    private static void unzip(byte[] archive, File folder) throws IOException {
        int pages = 0;
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(archive))) {
            // Each read of the ZipInputStream stops at the end of the current entry, so copy
            // writes one entry per pass.
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if (entry.isDirectory()) continue;
                // The folder is created lazily on the first file entry, so an archive with no
                // files never creates it.
                if (!folder.isDirectory() && !folder.mkdirs()) throw new IOException("cannot create " + folder);
                // Only the last path segment is kept: "pages/01.webp" is written as "01.webp". A
                // later entry with the same last segment overwrites an earlier one.
                try (OutputStream out = new FileOutputStream(new File(folder, new File(entry.getName()).getName()))) {
                    copy(zip, out);
                }
                pages++;
            }
        }
        // An archive with no file entries fails here, and the caller then deletes the folder and
        // reports ERRORE_DECOMPRESSIONE.
        if (pages == 0) throw new IOException("empty archive");
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // read returns -1 at the end of the stream, which ends the loop.
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
    }

    /**
     * Children are deleted before their parent because File.delete fails on a non-empty folder.
     * listFiles returns null for a plain file, so a file is simply deleted. Failures to delete are
     * ignored.
     */
    public static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteRecursively(child);
        }
        file.delete();
    }
}
