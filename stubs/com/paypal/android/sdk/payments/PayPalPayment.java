/* Stand-in for the PayPal Android SDK (com.paypal.android.sdk.payments): its real SDK talks to PayPal's servers, which can't be had here; billing is not rebuilt and every payment answers unpaid. */
package com.paypal.android.sdk.payments;

import java.io.Serializable;
import java.math.BigDecimal;

public class PayPalPayment implements Serializable {
    public static final String PAYMENT_INTENT_SALE = "sale";

    private final BigDecimal amount;
    private final String currency;
    private final String description;
    private final String intent;

    public PayPalPayment(BigDecimal amount, String currency, String description, String intent) {
        this.amount = amount;
        this.currency = currency;
        this.description = description;
        this.intent = intent;
    }
}
