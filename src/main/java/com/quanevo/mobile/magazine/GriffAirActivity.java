/*
 * Shows the GriffAir magazine screen when the remote config flag griffairEnabled is true, and a
 * disabled layout otherwise. In the enabled case, a title view opens ShowMagazineActivity on a
 * folder inside the app assets, and a WebView shows an HTML description. As a DownloadListener, it
 * turns two download statuses into single-button dialogs and ignores the others.
 */
package com.quanevo.mobile.magazine;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.quanevo.mobile.BaseActivity;
import com.quanevo.mobile.R;
import com.quanevo.mobile.magazine.webp.ShowMagazineActivity;
import com.quanevo.mobile.utils.datepicker.CustomAlertDialog;
import com.quanevo.mobile.utils.datepicker.callback.DatePickerCallback;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class GriffAirActivity extends BaseActivity implements DownloadListener {

    /**
     * Overwritten in onCreate from remote config before any layout is chosen.
     */
    boolean griffAirEnabled = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        griffAirEnabled = FirebaseRemoteConfig.getInstance().getBoolean("griffairEnabled");
        if(griffAirEnabled) {
            setContentView(R.layout.n_activity_griffair);
            // Called only after the enabled layout is set, so its findViewById lookups search that
            // layout.
            isPassengerFlag();
        }
        else {
            setContentView(R.layout.activity_griffair_disabled);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setActionBarWithButtons(getResources().getString(R.string.menu_magazine_griffair), null, "", null, true, false, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setupBookingButton(v);
            }
        });
    }

    /**
     * Close action from the action bar: finishes the activity.
     */
    private void setupBookingButton(View v) {
        finish();
    }

    private void isPassengerFlag() {
        TextView buttonTitle = (TextView) findViewById(R.id.ulisse_main_download_button_title);

        buttonTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GriffAirActivity.this, ShowMagazineActivity.class);
                // Passes the "griff" folder under android_asset as the path, with load_from_asset
                // set to true to mark it as an asset location.
                intent.putExtra("FOLDERNAME", Uri.parse("//android_asset/" + "griff").toString());
                intent.putExtra("load_from_asset", true);
                intent.putExtra("title", getResources().getString(R.string.menu_magazine_griffair));
                startActivity(intent);
            }
        });

        WebView webView = findViewById(R.id.web_view_griffAir);
        // The description HTML comes from a string resource.
        webView.loadData(getString(R.string.griff_air_description_html), "text/html", null);
    }

    @Override
    public void onStatus(MagazineDownloader.DownloadStatus status) {
        // Each dialog is posted with runOnUiThread, so it is built on the UI thread whichever
        // thread reports the status. Both callbacks only dismiss.
        switch (status)
        {
            case FILE_GIA_PRESENTE:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Message saying there are no new magazines to download.
                        new CustomAlertDialog(GriffAirActivity.this, "error-message", "dialog_mode_single_ok", "", "Non ci sono nuove riviste da scaricare", new DatePickerCallback() {
                            @Override
                            public void onDialogShown(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onDialogHidden(Dialog dialog) {
                                dialog.dismiss();
                            }
                        }).show();
                    }
                });
                break;
            case FILE_SCARICATO:
                runOnUiThread(() -> new CustomAlertDialog(GriffAirActivity.this, "error-message", "dialog_mode_single_ok", "", "Il file \u00e8 stato scaricato con successo", new DatePickerCallback() {
                    @Override
                    public void onDialogShown(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onDialogHidden(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).show());
                break;
        }
    }

    @Override
    public void onError(MagazineDownloader.DownloadError error) {

    }
}
