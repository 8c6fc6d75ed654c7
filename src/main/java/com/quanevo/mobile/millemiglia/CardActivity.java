/*
 * Shows the user's loyalty card in landscape, with name, card number, expiry and a QR code.
 * onCreate requests landscape but fills the views only when the current configuration is already
 * landscape; otherwise it leaves them empty and starts no task. Stored values are read as
 * decrypted strings from the "user_pref" store, and the club value picks the background, icon,
 * label and expiry box through applyClubStyle. A background task then encodes the card number and
 * full name into a QR bitmap and shows it on the main thread.
 */
package com.quanevo.mobile.millemiglia;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.base.prefs.PreferenceStore;

import com.quanevo.mobile.R;
import com.dynatrace.android.callback.Callback;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class CardActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate before the QR task starts; the task writes the finished bitmap into it.
     */
    private ImageView qrCodeView;
    /**
     * Read in onCreate and reused by the QR task on a background thread, so they must be set
     * before the task is executed.
     */
    private String customerName;
    private String customerLastName;
    /**
     * These resource fields and clubName are set only by applyClubStyle, which must run before
     * onCreate applies them to the views.
     */
    private int cardBackgroundRes;
    private int clubIconRes;
    private String clubName;
    private int expiryBoxRes;

    @Override
    protected void onCreate(Bundle savedInstanceBundle) {
        Callback.onCreate(this);
        super.onCreate(savedInstanceBundle);
        setContentView(R.layout.mmcard);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // In any other orientation the landscape request above is made, but no view is filled and
        // no QR task runs in this pass.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            customerName = PreferenceStore.getDecryptedString(this, "user_pref", "customer_name", "", true);
            customerLastName = PreferenceStore.getDecryptedString(this, "user_pref", "customer_last_name", "", true);

            // A missing club value falls back to "NON DISPONIBILE", which applyClubStyle styles as
            // Millemiglia.
            String clubDesc = PreferenceStore.getDecryptedString(this, "user_pref", "club", "NON DISPONIBILE", true);

            applyClubStyle(clubDesc);

            ImageView cardBackground = (ImageView) findViewById(R.id.card);
            ImageView idClose = (ImageView) findViewById(R.id.id_chiudi);
            ImageView idCorrent = (ImageView) findViewById(R.id.iw_club);
            TextView id_club_member = (TextView) findViewById(R.id.textNomeClub);
            TextView id_nome_customer = (TextView) findViewById(R.id.textNomeCustomer);
            TextView id_card_number = (TextView) findViewById(R.id.cardNumber);
            qrCodeView = (ImageView) findViewById(R.id.qrcode);
            View scadenzaBoxView = (View) findViewById(R.id.scadenzaBox);
            TextView scadenzaTextView = (TextView) findViewById(R.id.scadenza);

            cardBackground.setImageResource(cardBackgroundRes);
            idCorrent.setImageDrawable(getResources().getDrawable(clubIconRes));
            id_club_member.setText(clubName);
            // Missing names default to empty strings, so with neither name stored the label is a
            // single space.
            id_nome_customer.setText(customerName + " " + customerLastName);
            id_card_number.setText(PreferenceStore.getDecryptedString(this, "user_pref", "mm_code", "", true));
            scadenzaBoxView.setBackgroundResource(expiryBoxRes);

            // Any exception while reading the expiry value leaves the text empty instead of
            // failing onCreate.
            try{
                scadenzaTextView.setText(PreferenceStore.getDecryptedString(this, "user_pref", "data_scadenza_millemiglia", "", true));
            }catch (Exception e){
                scadenzaTextView.setText("");
            }

            idClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Callback.onClick_ENTER(view);
                    // Portrait is requested before finishing, then a short "back" toast is shown.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    Toast.makeText(getApplicationContext(), "back", Toast.LENGTH_SHORT).show();
                    finish();
                    Callback.onClick_EXIT();
                }
            });

            // Started last, after the name fields it reads have been set.
            new QrCodeTask().execute();
        }

    }

    /**
     * Matching is case-insensitive on the whole string, so "FRECCIA ALATA" never matches "FRECCIA
     * ALATA PLUS" and the branch order does not matter. "MILLEMIGLIA", "NON DISPONIBILE", null and
     * any unrecognised value are shown as Millemiglia.
     */
    private void applyClubStyle(String clubDesc) {

        if ("ULISSE".equalsIgnoreCase(clubDesc)) {
            clubIconRes = R.drawable.cnt_ico_color_xl_club_ulisse;
            clubName = "Ulisse";
            expiryBoxRes = R.drawable.scadenzabox_ulisse;
            cardBackgroundRes = R.drawable.card_ulisse;
        } else if ("FRECCIA ALATA".equalsIgnoreCase(clubDesc)) {
            clubIconRes = R.drawable.cnt_ico_color_xl_club_frecciaalata;
            clubName = "Freccia Alata";
            expiryBoxRes = R.drawable.scadenzabox_freccia;
            cardBackgroundRes = R.drawable.card_freccialata;

        } else if ("FRECCIA ALATA PLUS".equalsIgnoreCase(clubDesc)) {
            clubIconRes = R.drawable.cnt_ico_color_xl_club_frecciaalataplus;
            clubName = "Freccia Alata Plus";
            expiryBoxRes = R.drawable.scadenzabox_frecciaplus;
            cardBackgroundRes = R.drawable.card_freccialataplus;

        } else {
            clubIconRes = R.drawable.cnt_ico_color_xl_club_mm;
            clubName = "Millemiglia";
            expiryBoxRes = R.drawable.scadenzabox_millemiglia;
            cardBackgroundRes = R.drawable.card_millemiglia;
        }

    }

    @Override
    public void onDestroy() {
        Callback.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Callback.onPause(this);
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        Callback.onPostCreate(this);
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    public void onRestart() {
        Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    public void onResume() {
        Callback.onResume(this);
        super.onResume();
    }

    @Override
    public void onStart() {
        Callback.onStart(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        Callback.onStop(this);
        super.onStop();
    }


    private class QrCodeTask extends AsyncTask<Void, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(Void... params) {
            return generateQrCode(params);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            showQrCode(result);
        }

        protected Bitmap generateQrCode(Void... params) {
            try {

                // Payload is the card number, a comma and a space, then first and last name: card
                // "123" with names "N" and "L" gives "123, N L".
                String toSerialize = PreferenceStore.getDecryptedString(getApplicationContext(), "user_pref", "mm_code", "", true)
                        + ", " + customerName + " " + customerLastName;

                QRCodeWriter writer = new QRCodeWriter();
                // Requests a 512 by 512 matrix; the loop below uses the dimensions the matrix
                // reports rather than these numbers.
                BitMatrix bitMatrix = writer.encode(toSerialize, BarcodeFormat.QR_CODE, 512, 512);
                int width = bitMatrix.getWidth();
                int height = bitMatrix.getHeight();
                // RGB_565 has no alpha, which is enough for a two-colour code; each set bit
                // becomes a black pixel and each clear bit a white one.
                Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                for (int x = 0; x < width; x++) {
                    for (int y = 0; y < height; y++) {
                        bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                    }
                }

                return bmp;
            } catch (WriterException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void showQrCode(Bitmap result) {
            // Runs on the main thread from onPostExecute, so the image view may be updated here.
            super.onPostExecute(result);
            qrCodeView.setImageBitmap(result);
        }
    }
}
