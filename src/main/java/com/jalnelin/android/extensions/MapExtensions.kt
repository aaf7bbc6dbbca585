package com.jalnelin.android.extensions

import com.jalnelin.android.firestore.models.user_data.HabitModel
import com.jalnelin.android.firestore.models.user_data.QuoteModel

/** One past the highest order of the habits; 1 when none has an order. */
fun HashMap<String, HabitModel>.getNextOrder(): Long =
    (values.mapNotNull { it.order }.maxOrNull() ?: 0L) + 1L

/** One past the highest numeric key of the quotes, as text; "1" when there is none. */
fun HashMap<String, QuoteModel>.getNextKey(): String =
    ((keys.mapNotNull { it.toLongOrNull() }.maxOrNull() ?: 0L) + 1L).toString()
