package com.jalnelin.android.service.promo_code;

/**
 * Answer of a promo code request run by PromoCodeRunnable.
 */
public interface PromoCodeRequestListener {
    void success(PromoCodeResponse response);

    void failed(Exception exception);
}
