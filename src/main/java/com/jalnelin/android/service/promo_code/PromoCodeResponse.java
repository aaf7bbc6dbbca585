/*
 * Immutable result of a promo code lookup, built only inside this package because the constructor
 * has package access.
 */
package com.jalnelin.android.service.promo_code;

public class PromoCodeResponse {
    private final String status;
    private final String message;
    private final String priceCode;
    /**
     * Counted in whole days; the parser fills it from an int and uses 0 when the server omits it.
     */
    private final long freeDaysOfTrial;

    PromoCodeResponse(String status, String msg, String priceCode, long freeDaysOfTrial) {
        this.status = status;
        this.message = msg;
        this.priceCode = priceCode;
        this.freeDaysOfTrial = freeDaysOfTrial;
    }

    public String getMessage() {
        return message;
    }

    public long getFreeDaysOfTrial() {
        return freeDaysOfTrial;
    }

    public String getPriceCode() {
        return priceCode;
    }
}
