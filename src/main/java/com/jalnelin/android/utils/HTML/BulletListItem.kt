/*
 * Mark type recording where a bulleted list item's text starts.
 */
package com.jalnelin.android.utils.HTML

class BulletListItem : Mark
