/* Stand-in for the PayPal Android SDK (com.paypal.android.sdk.payments): its real SDK talks to PayPal's servers, which can't be had here; billing is not rebuilt and every payment answers unpaid. */
package com.paypal.android.sdk.payments;

public class PayPalService {
    public static final String EXTRA_PAYPAL_CONFIGURATION = "com.paypal.android.sdk.paypalConfiguration";
}
