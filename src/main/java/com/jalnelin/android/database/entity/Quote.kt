/*
 * Room entity for a quote; a null id makes Room generate the key on insert.
 */
package com.jalnelin.android.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.sql.Date

@Entity
data class Quote(@PrimaryKey(autoGenerate = true) val id: Long? = null,
                 var createTime: Date,
                 var ordering: Long,
                 var sourceBook: Long,
                 var title: String)
