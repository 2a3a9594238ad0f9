/*
 * A wallet history row for a top-up card, holding the card, the user and the coin value; only the
 * value has a getter.
 */
package com.velravel.main.helper;

/**
 * AT coins from a top-up card.
 */
public class ChargeCardHistory extends PayHistory {
    private String cardId;
    private int userId;
    private int value;

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
