/*
 * Data holder for app-wide settings: nullable banners, categories and collections in string-keyed
 * maps, plus three lists of strings.
 */
package com.jalnelin.android.firestore.models

import java.util.HashMap

data class AppConfiguration(
    val banners: HashMap<String, Any>?,
    val bookCategories: HashMap<String, BookCategory>,
    val bookCollections: HashMap<String, BookCollection>,
    val dailyTips: List<String>,
    val mtmBooks: List<String>,
    val trendySearch: List<String>,
)
