/*
 * Click listener that opens the activity given by PurchaseUtils.getPurchaseActivity. It holds its
 * context weakly and does nothing once that context has been collected.
 */
package com.jalnelin.android.activity.books_selection;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalnelin.android.utils.PurchaseUtils;

import java.lang.ref.WeakReference;

public class NonPremiumUserClick implements View.OnClickListener {
    private final WeakReference<Context> context;

    NonPremiumUserClick(Context context) {
        this.context = new WeakReference<>(context);
    }

    @Override
    public void onClick(View view) {
        if (this.context.get() != null) {
            this.context.get().startActivity(new Intent(this.context.get(), PurchaseUtils.getPurchaseActivity()));
        }
    }
}
