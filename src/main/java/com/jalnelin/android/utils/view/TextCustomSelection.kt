/*
 * Declares an empty class with no members or behavior.
 */
package com.jalnelin.android.utils.view

class TextCustomSelection
