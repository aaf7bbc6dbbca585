/*
 * Builds and shows a popup menu of actions for one quote in a list. The menu is inflated from a
 * resource, and each item's title is rewritten as a colored label with an icon. A click listener
 * sends copy and share to utility helpers. Note editing, note deletion and highlight removal go
 * back to the caller through the supplied callbacks, which receive the quote id, its note or the
 * list position given to showPopup. The caller therefore owns any change to the data or the list.
 */
package com.jalnelin.android.functionalities.quotes.ui

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import com.jalnelin.android.R
import com.jalnelin.android.functionalities.quotes.models.QuoteBookModel
import com.jalnelin.android.utils.CopyUtils
import com.jalnelin.android.utils.ShareUtil
import com.jalnelin.android.utils.view.TextUtils

object QuoteItemSettingView {
    fun showPopup(
        context: Context,
        view: View,
        quote: QuoteBookModel,
        position: Int,
        removeHighlightAt: (position: Int) -> Unit,
        onEditNoteClick: (quoteId: String, note: String?) -> Unit,
        onDeleteNoteClick: (quoteId: String) -> Unit
    ) {
        prepareSettingsPopUp(
            context, view, quote, position, removeHighlightAt, onEditNoteClick, onDeleteNoteClick
        ).show()
    }

    private fun prepareSettingsPopUp(
        context: Context,
        v: View,
        quote: QuoteBookModel,
        position: Int,
        removeHighlightAt: (position: Int) -> Unit,
        onEditNoteClick: (quoteId: String, note: String?) -> Unit,
        onDeleteNoteClick: (quoteId: String) -> Unit
    ): PopupMenu {
        val popup = PopupMenu(context, v)
        popup.inflate(R.menu.quote_item_menu)
        setPopUpItemsAppearance(context, popup)
        setOnPopUpClickListener(
            context,
            popup,
            quote,
            position,
            removeHighlightAt,
            onEditNoteClick,
            onDeleteNoteClick
        )
        return popup
    }

    /**
     * Items are styled by index, not by id, so styling follows the menu resource's order. The
     * first three get the main button color and the last two the danger color. The resource needs
     * at least five items, or getItem throws.
     */
    private fun setPopUpItemsAppearance(context: Context, popup: PopupMenu) {
        setPopUpItem(
            context,
            popup.menu.getItem(0),
            R.color.mainButtonColor,
            R.drawable.ic_copy_color
        )
        setPopUpItem(
            context,
            popup.menu.getItem(1),
            R.color.mainButtonColor,
            R.drawable.ic_share_color
        )
        setPopUpItem(
            context,
            popup.menu.getItem(2),
            R.color.mainButtonColor,
            R.drawable.ic_note_colored
        )
        setPopUpItem(context, popup.menu.getItem(3), R.color.mainDanger, R.drawable.ic_delete)
        setPopUpItem(context, popup.menu.getItem(4), R.color.mainDanger, R.drawable.ic_delete)
    }

    private fun setPopUpItem(
        context: Context,
        menuItem: MenuItem,
        textColor: Int,
        icon: Int
    ) {
        // The two leading spaces separate the label from the icon, and the span colors the whole
        // string, spaces included.
        val text = SpannableString("  ${menuItem.title}").apply {
            setSpan(
                ForegroundColorSpan(
                    context.getColor(
                        textColor
                    )
                ), 0, this.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // If the drawable cannot be loaded, the let yields null and the title is set to null.
        menuItem.title =
            context.getDrawable(icon)?.let { TextUtils.menuIconWithText(it, text) }
    }

    private fun setOnPopUpClickListener(
        context: Context,
        popup: PopupMenu,
        quote: QuoteBookModel,
        position: Int,
        removeAt: (position: Int) -> Unit,
        onEditNoteClick: (quoteId: String, note: String?) -> Unit,
        onDeleteNoteClick: (quoteId: String) -> Unit
    ) {
        popup.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.copy_button -> CopyUtils.copyHighlightToClipboard(
                    context,
                    quote.quoteModel.content
                )
                R.id.share_button -> ShareUtil.shareQuote(context, quote.quoteModel.content)
                R.id.edit_note_button -> onEditNoteClick.invoke(
                    quote.quoteId,
                    quote.quoteModel.note
                )
                R.id.delete_note_button -> onDeleteNoteClick.invoke(quote.quoteId)
                // Passes the position captured when the popup was built, not one looked up at
                // click time.
                R.id.delete_highlight_button -> removeAt.invoke(position)
            }
            // Returning true marks every click as handled, including ids that match no branch.
            true
        }
    }
}
