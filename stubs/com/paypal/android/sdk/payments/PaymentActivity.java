/* Stand-in for the PayPal Android SDK (com.paypal.android.sdk.payments): its real SDK talks to PayPal's servers, which can't be had here; billing is not rebuilt and every payment answers unpaid. */
package com.paypal.android.sdk.payments;

import android.app.Activity;
import android.os.Bundle;

/** The PayPal payment screen: the payment is never made, so it answers cancelled at once. */
public class PaymentActivity extends Activity {
    public static final String EXTRA_PAYMENT = "com.paypal.android.sdk.payment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
