/* Stand-in for the PayPal Android SDK (com.paypal.android.sdk.payments): its real SDK talks to PayPal's servers, which can't be had here; billing is not rebuilt and every payment answers unpaid. */
package com.paypal.android.sdk.payments;

import android.net.Uri;

import java.io.Serializable;

public class PayPalConfiguration implements Serializable {
    private String environment;
    private String clientId;
    private String merchantName;
    private String merchantPrivacyPolicyUri;
    private String merchantUserAgreementUri;

    public PayPalConfiguration environment(String environment) {
        this.environment = environment;
        return this;
    }

    public PayPalConfiguration clientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public PayPalConfiguration merchantName(String merchantName) {
        this.merchantName = merchantName;
        return this;
    }

    public PayPalConfiguration merchantPrivacyPolicyUri(Uri uri) {
        this.merchantPrivacyPolicyUri = String.valueOf(uri);
        return this;
    }

    public PayPalConfiguration merchantUserAgreementUri(Uri uri) {
        this.merchantUserAgreementUri = String.valueOf(uri);
        return this;
    }
}
