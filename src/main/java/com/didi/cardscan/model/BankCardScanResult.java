/*
 * Carries one scan's card number and optional card image to showScanResult.
 */
package com.didi.cardscan.model;

import android.graphics.Bitmap;

public class BankCardScanResult {

    public Bitmap bitmap;

    public String cardNumber;

}
