package com.quanevo.mobile.booking.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.quanevo.mobile.R;
import com.quanevo.mobile.model.quanevo.booking.acquista.Payment3DSResultResponse;

/**
 * The bank's (or PayPal's) 3-D Secure page of a booking payment ("HTML3DSKey"). The page posts its
 * outcome to the term URL, which comes back with the payment reference ("PaymentRef") and the
 * authentication result ("PaRes"): "Y" returns SUCCESS with the reference for
 * Payment/RedirectPayment, any other ERROR; leaving the page returns CANCELLED.
 */
public class Payment3DSBookingActivity extends AppCompatActivity {

    public enum ResultCode {
        SUCCESS(RESULT_OK), CANCELLED(RESULT_CANCELED), ERROR(RESULT_FIRST_USER);

        private final int value;

        ResultCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_3ds_booking);
        WebView page = findViewById(R.id.webview_3ds);
        page.getSettings().setJavaScriptEnabled(true);
        page.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return onTermUrl(Uri.parse(url));
            }
        });
        page.loadDataWithBaseURL(null, getIntent().getStringExtra("HTML3DSKey"), "text/html", "utf-8", null);
    }

    private boolean onTermUrl(Uri url) {
        String reference = url.getQueryParameter("PaymentRef");
        if (reference == null) {
            return false;
        }
        if ("Y".equalsIgnoreCase(url.getQueryParameter("PaRes"))) {
            Payment3DSResultResponse result = new Payment3DSResultResponse();
            result.setPaymentRef(reference);
            setResult(ResultCode.SUCCESS.getValue(), new Intent().putExtra("PaymentRef", result));
        } else {
            setResult(ResultCode.ERROR.getValue(), new Intent());
        }
        finish();
        return true;
    }
}
