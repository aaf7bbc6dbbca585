/*
 * Builds and shows a popup menu anchored to a view, restyles its first item with a danger color
 * and a delete icon, and runs the caller's callback when the delete item is tapped.
 */
package com.jalnelin.android.functionalities.daily_focus.ui

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu

import com.jalnelin.android.R
import com.jalnelin.android.utils.view.TextUtils

object DailyFocusItemSettingView {
  fun showPopup(context: Context, view: View, removeAt: () -> Unit) {
    prepareSettingsPopUp(context, view, removeAt).show()
  }

  private fun prepareSettingsPopUp(context: Context, view: View, callback: () -> Unit): PopupMenu {
    val popup = PopupMenu(context, view)
    popup.inflate(R.menu.daily_focus_item_menu)
    setPopUpItemsAppearance(context, popup)
    setOnPopUpClickListener(popup, callback)
    return popup
  }

  private fun setPopUpItemsAppearance(context: Context, popup: PopupMenu) {
    val menu = popup.menu
    // The menu resource must hold at least one item, and only index 0 is restyled.
    setPopUpItem(
      context, menu.getItem(0),
      R.color.mainDanger,
      R.drawable.ic_delete
    )
  }

  private fun setPopUpItem(context: Context, item: MenuItem, color: Int, drawable: Int) {
    // Two leading spaces set the icon apart from the text, and the color span covers them too.
    val spannableString = SpannableString("  " + item.title)
    spannableString.setSpan(
      ForegroundColorSpan(context.getColor(color)), 0, spannableString.length,
      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    // If the drawable can't be loaded, let yields null and the title becomes null.
    item.title = context.getDrawable(drawable)?.let {
      TextUtils.menuIconWithText(
        it, spannableString
      )
    }
  }

  private fun setOnPopUpClickListener(popup: PopupMenu, myCallback: () -> Unit) {
    popup.setOnMenuItemClickListener {
      when (it?.itemId){
        R.id.delete_daily_focus_button -> myCallback()
      }
      // Returning true for every item marks each click as handled, even a click on an item that is
      // not the delete item.
      true
    }
  }
}
