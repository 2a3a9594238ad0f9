/*
 * A wallet history row for coins bought with money. It holds the order, amount, currency, pay
 * channel, title and value as strings, and only the value has a getter.
 */
package com.velravel.main.helper;

/**
 * AT coins bought with money.
 */
public class RechargeHistory extends PayHistory {
    private String orderId;
    private String amount;
    private String currencyId;
    private String payChannel;
    private String title;
    private String value;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
