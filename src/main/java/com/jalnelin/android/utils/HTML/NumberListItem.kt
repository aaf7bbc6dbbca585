/*
 * Mark type recording where a numbered list item starts, with its number.
 */
package com.jalnelin.android.utils.HTML

class NumberListItem(val number: Int) : Mark
