/*
 * Filters a string-keyed map of book categories down to the entries whose tags contain one type,
 * "main_list" or "onboarding", with both public filters sharing one private tag check.
 */
package com.jalnelin.android.firestore.utils

import com.jalnelin.android.firestore.models.BookCategory

class BookCategoryUtils {

    companion object {

        @JvmStatic
        fun getMainListCategories(bookCategories: HashMap<String, BookCategory>) : Map<String, BookCategory> {
            return bookCategories.filter { isTypeOf(it.value, "main_list") }
        }

        @JvmStatic
        fun getOnBoardingCategories(bookCategories: HashMap<String, BookCategory>) : HashMap<String, BookCategory> {
            val filteredList =             bookCategories.filter {
                isTypeOf(it.value, "onboarding")
            }
            // Copies the filtered Map into a new HashMap to match the declared return type.
            return HashMap(filteredList)
        }

        private fun isTypeOf(bookCategory: BookCategory, type: String) : Boolean {
            // A category with null tags matches no type and is dropped.
            val tags = bookCategory.tags ?: return false
            return tags.contains(type)
        }

    }

}
