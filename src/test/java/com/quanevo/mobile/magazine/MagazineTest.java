/*
 * Tests the magazine screens reached from the home screen's Other menu. The latest issue is
 * downloaded into the app's files folder, listed, read page by page and deleted. Further tests
 * cover a repeat download, the offline case, an issue read from bundled assets and a folder with
 * no pages. Downloads run off the main thread, so download dismisses old dialogs and polls until a
 * new one shows. The magazine list stored under user_pref shows what was recorded.
 */
package com.quanevo.mobile.magazine;

import static com.quanevo.mobile.home.HomeTestSupport.settle;
import static com.quanevo.mobile.home.HomeTestSupport.startBackend;
import static com.quanevo.mobile.home.HomeTestSupport.startHome;
import static com.quanevo.mobile.home.HomeTestSupport.startNext;
import static com.quanevo.mobile.home.HomeTestSupport.tap;
import static com.quanevo.mobile.home.HomeTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quanevo.mobile.R;
import com.quanevo.mobile.home.HomeActivity;
import com.quanevo.mobile.magazine.webp.ShowMagazineActivity;

import app.base.prefs.PreferenceStore;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MagazineTest {

    /**
     * Taps through Other and the magazine entry, then picks up the UlisseMain that the home screen
     * started.
     */
    private static UlisseMain openUlisse() {
        HomeActivity home = startHome(new Intent());
        tap(home, "Other");
        tap(home, "Ulisse magazine");
        return startNext(home, UlisseMain.class);
    }

    /** The download runs on its own thread; waits for the dialog that tells its outcome. */
    private static void download(UlisseMain ulisse) throws InterruptedException {
        // Dismissing every shown dialog first means the loop below can only stop on a dialog
        // opened by this download.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) dialog.dismiss();
        tap(ulisse, "Download the latest issue");
        // Up to 40 rounds of 100 ms, about four seconds. If no dialog shows in time, the loop just
        // ends and the caller's text check decides.
        for (int i = 0; i < 40 && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()); i++) {
            Thread.sleep(100);
            settle();
        }
    }

    @Test
    public void theLatestIssueIsDownloadedListedAndRead() throws Exception {
        UlisseMain ulisse = openUlisse();
        download(ulisse);
        assertTrue(texts(ulisse), texts(ulisse).contains("The latest issue has been downloaded"));
        // The downloaded issue's folder holds three entries, matching the three pages the reader
        // shows further down.
        assertEquals(3, new File(ulisse.getFilesDir(), "ulisse_giugno_2024").list().length);
        tap(ulisse, "All issues");
        AllIssuesActivity issues = startNext(ulisse, AllIssuesActivity.class);
        ListView list = issues.findViewById(R.id.issues_list);
        assertEquals("ulisse_giugno_2024", list.getAdapter().getItem(0));
        // Clicking row 0 with no view and id 0 is what opens the reader from the list.
        list.performItemClick(null, 0, 0);
        ShowMagazineActivity reader = startNext(issues, ShowMagazineActivity.class);
        assertEquals(3, ((ViewPager) reader.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(3, ((RecyclerView) reader.findViewById(R.id.thumbnailsView)).getAdapter().getItemCount());
        // a long press asks, then deletes the issue
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        // dialog_ok_btn confirms the delete. Afterwards the adapter, the folder on disk and the
        // stored magazine list must all be empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(new File(ulisse.getFilesDir(), "ulisse_giugno_2024").exists());
        assertTrue(PreferenceStore.getMagazineList(ulisse, "user_pref").isEmpty());
    }

    @Test
    public void aSecondDownloadFindsTheIssueAlreadyThere() throws Exception {
        UlisseMain ulisse = openUlisse();
        download(ulisse);
        // The first download stores the issue, so the second one must report it as already
        // present.
        download(ulisse);
        assertTrue(texts(ulisse), texts(ulisse).contains("You already have the latest issue"));
    }

    @Test
    public void withoutANetworkTheDownloadSaysSo() throws Exception {
        UlisseMain ulisse = openUlisse();
        ConnectivityManager connectivity = (ConnectivityManager) ulisse.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the shadow ConnectivityManager report no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        download(ulisse);
        assertTrue(texts(ulisse), texts(ulisse).contains("No network connection"));
        // The failed download leaves the stored magazine list empty.
        assertTrue(PreferenceStore.getMagazineList(ulisse, "user_pref").isEmpty());
    }

    @Test
    public void theBundledGriffAirOpensItsPagesFromTheAssets() {
        // The system property switches on the GriffAir entry. It is cleared once the read button
        // has been tapped, so later tests run without it.
        System.setProperty("remoteconfig.griffairEnabled", "true");
        HomeActivity home = startHome(new Intent());
        tap(home, "Other");
        tap(home, "GriffAir magazine");
        GriffAirActivity griffAir = startNext(home, GriffAirActivity.class);
        tap(griffAir, "Read GriffAir");
        System.clearProperty("remoteconfig.griffairEnabled");
        ShowMagazineActivity reader = startNext(griffAir, ShowMagazineActivity.class);
        // The three pages come from the app's assets, with no download step.
        assertEquals(3, ((ViewPager) reader.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void anIssueWithoutPagesSaysSo() {
        startBackend();
        Context app = RuntimeEnvironment.getApplication();
        // The reader is built straight from an intent whose FOLDERNAME names a folder under the
        // files dir that the test never creates.
        Intent open = new Intent(app, ShowMagazineActivity.class).putExtra("FOLDERNAME", app.getFilesDir() + "/missing");
        ShowMagazineActivity reader = Robolectric.buildActivity(ShowMagazineActivity.class, open).setup().get();
        settle();
        assertTrue(texts(reader), texts(reader).contains("This issue has no pages"));
    }
}
