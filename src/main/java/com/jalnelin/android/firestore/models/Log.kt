package com.jalnelin.android.firestore.models

import java.sql.Timestamp

/**
 * One entry of the "log" collection, written field by field through its getters.
 */
data class Log(
    val timestamp: Timestamp,
    val itemId: String?,
    val description: String,
    val params: HashMap<String, Any>?,
    val uuid: String?
)
