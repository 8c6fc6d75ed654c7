/*
 * Main magazine screen: one button starts a MagazineDownloader with this activity as listener,
 * another opens AllIssuesActivity, and a WebView shows a description. Download results arrive
 * through onStatus and onError, are moved onto the UI thread and are shown as single-button
 * dialogs. Each result is also reported to AnalyticsTracker via showBanner. Dialogs are shown only
 * while the activity is not finishing.
 */
package com.quanevo.mobile.magazine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.quanevo.mobile.BaseActivity;
import com.quanevo.mobile.R;
import com.quanevo.mobile.analytics.AnalyticsTracker;
import com.quanevo.mobile.utils.datepicker.CustomAlertDialog;
import com.quanevo.mobile.utils.datepicker.callback.DatePickerCallback;

public class UlisseMain extends BaseActivity implements DownloadListener {

    /**
     * Self reference used as the Context for the all-issues Intent.
     */
    private UlisseMain activity2;
    private LinearLayout downloadButton;

    private LinearLayout allIssuesButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.n_activity_ulisse_main);
        activity2 = this;
        downloadButton = (LinearLayout) findViewById(R.id.ulisse_download_button);
        allIssuesButton = (LinearLayout) findViewById(R.id.magazine_all_issues_button);
        allIssuesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRightButtonClicked(view);
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startBooking(view);
            }
        });

        // Description loading is guarded by a null check and a catch, so a missing WebView or a
        // load failure leaves the rest of the screen working.
        try {
            final WebView webView = (WebView) findViewById(R.id.web_view_ulisse);

            if(webView != null)
                webView.loadData(getString(R.string.magazine_description), "text/html", null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onRightButtonClicked(View view)
    {
        Intent intent = new Intent(activity2, AllIssuesActivity.class);
        startActivity(intent);
    }

    private void startBooking(View v) {
        // A new downloader is created per tap; this activity is passed both as the context and as
        // the DownloadListener that receives the results.
        MagazineDownloader downloader = new MagazineDownloader(this, this);
        downloader.startDownload();
    }

    @Override
    public void onResume() {
        super.onResume();
        setActionBarWithButtons(getResources().getString(R.string.title_ulisse_main), null, "", null, true, false, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupBookingButton(v);
            }
        });
    }

    private void setupBookingButton(View v) {
        finish();
    }

    @Override
    public void onStatus(MagazineDownloader.DownloadStatus status) {
        // FILE_SCARICATO shows the first success message and FILE_GIA_PRESENTE the second; other
        // statuses show no dialog.
        switch (status)
        {
            case FILE_SCARICATO:
                runOnUiThread(() -> isPassengerFlag());
                break;
            case FILE_GIA_PRESENTE:
                runOnUiThread(this::openStore);
                break;
            default:
                break;
        }

            // Runs after the switch for every status, including those with no dialog, with
            // shouldShowBanner false and empty text.
            showBanner("",false,true,false,"");
    }

    private void openStore() {
        Dialog errorDialog = new CustomAlertDialog(this, "error-message", "dialog_mode_single_ok", "", getResources().getString(R.string.successo_2_magazine), new DatePickerCallback() {
            @Override
            public void onDialogShown(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onDialogHidden(Dialog dialog) {
                dialog.dismiss();
            }
        });
        // isFinishing keeps the dialog from being shown on an activity that is closing, whose
        // window can no longer host it.
        if(!isFinishing()) {
            if(!isFinishing()){
                errorDialog.show();
            }
        }
    }

    private void isPassengerFlag() {
        Dialog errorDialog = new CustomAlertDialog(this, "error-message", "dialog_mode_single_ok", "", getResources().getString(R.string.successo_1_magazine), new DatePickerCallback() {
            @Override
            public void onDialogShown(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onDialogHidden(Dialog dialog) {
                dialog.dismiss();
            }
        });
        // Not cancelable, so the back key and outside touches don't close it; only its own
        // callbacks dismiss it.
        errorDialog.setCancelable(false);
        if(!isFinishing()) {
            errorDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // hideLoading is called before super.onDestroy, while the base activity is still intact.
        hideLoading();
        super.onDestroy();
    }

    @Override
    public void onError(MagazineDownloader.DownloadError error) {
                   // Errors are forwarded to the UI thread because showErrorDialog builds views
                   // and dialogs.
                   runOnUiThread(() -> showErrorDialog(error));
    }

    private void showErrorDialog(MagazineDownloader.DownloadError error) {
        // Starts empty, so an error value not listed below leaves an empty message.
        // PROBLEMI_DI_CONNESSIONE and ERRORE_DOWNLOAD share the server error text.
        String message ="";
        switch (error)
        {
            case MANCA_LA_RETE:
                message = getResources().getString(R.string.errore_rete_dialog_magazine);
                break;
            case PROBLEMI_DI_CONNESSIONE:
                message = getResources().getString(R.string.errore_server_dialog_magazine);
                break;
            case ERRORE_DECOMPRESSIONE:
                message = getResources().getString(R.string.errore_decompressione_dialog_magazine);
                break;
            case ERRORE_DOWNLOAD:
                message = getResources().getString(R.string.errore_server_dialog_magazine);
                break;
        }
        // Reports the error with shouldShowBanner true and the chosen message before the dialog
        // appears.
        showBanner("",false,true,true,message);
        Dialog errorDialog = new CustomAlertDialog(this, "error-message", "dialog_mode_single_ok", "", message, new DatePickerCallback() {
            @Override
            public void onDialogShown(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onDialogHidden(Dialog dialog) {
                dialog.dismiss();
            }
        });
        errorDialog.setCancelable(false);
        if(!isFinishing()) {
            errorDialog.show();
        }
    }

    /**
     * Only forwards its arguments, in the same order, to AnalyticsTracker.trackUlisse together
     * with the application context.
     */
    private void showBanner(String title, boolean isBookingMessage, boolean changeBannerVisibility, boolean shouldShowBanner, String disclaimerText){
        AnalyticsTracker.getInstance().trackUlisse(getApplicationContext(),title,isBookingMessage,changeBannerVisibility,shouldShowBanner,disclaimerText);
    }
}
