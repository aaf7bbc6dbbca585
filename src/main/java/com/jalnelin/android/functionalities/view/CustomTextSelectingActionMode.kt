/*
 * Installs a custom text-selection menu on a TextView that turns a selection into a colored quote,
 * changes or removes that quote, copies or shares the text, or opens a note editor for it.
 * getUserDataAndSetCustomTextSelecting loads the user's private data off the main thread, then
 * show builds one ActionMode.Callback and sets it on the view. The callback's local variables hold
 * the quotes snapshot and any repaint still to be done, and onDestroyActionMode applies that
 * repaint and then resets it. Existing quotes are found by book, chapter and habit ids plus text
 * overlap, and the matched quote id reaches click handlers through tags on menu items. Changes are
 * saved through saveResultAndRefreshActionMode, which finishes the mode.
 */
package com.jalnelin.android.functionalities.view

import android.app.Activity
import android.content.Intent
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat

import com.jalnelin.android.R
import com.jalnelin.android.firestore.UserPrivateRepository
import com.jalnelin.android.firestore.models.UserPrivateData
import com.jalnelin.android.firestore.models.user_data.QuoteModel
import com.jalnelin.android.functionalities.quotes.QuoteColor
import com.jalnelin.android.functionalities.quotes.logic.QuoteFunctions
import com.jalnelin.android.functionalities.quotes.logic.QuotesLogic
import com.jalnelin.android.functionalities.quotes.note.AddEditQuoteNoteActivity
import com.jalnelin.android.logger.EventLogger
import com.jalnelin.android.utils.CopyUtils
import com.jalnelin.android.utils.ShareUtil
import com.jalnelin.android.utils.view.TextUtils.Companion.clearSelectedText
import com.jalnelin.android.utils.view.TextUtils.Companion.colorSelectedQuote
import com.jalnelin.android.utils.view.TextUtils.Companion.getCurrentSelectedTextFromView
import com.jalnelin.android.utils.view.TextUtils.Companion.isMoreThanOneWorldInText
import com.jalnelin.android.utils.view.TextUtils.Companion.menuIconWithText

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Custom text selection action mode with quote highlighting. */
object CustomTextSelectingActionMode {
  /**
   * Equals the eleven ids that initAllMenuItemsIcon decorates; removeSystemMenuItems deletes items
   * from the end of the menu until only this many remain, so the custom items are expected to
   * occupy the first eleven positions.
   */
  const val NUMBER_OF_CUSTOM = 11

  /** Start custom text selecting mode */
  fun getUserDataAndSetCustomTextSelecting(
    customTextSelectingParameters: CustomTextSelectingParameters,
  ) {
    // The data is fetched on the io scheduler and delivered on the main thread because the
    // callback that follows touches views and menus.
    UserPrivateRepository.getUserPrivateData()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(
        { userPrivateData -> setCustomTextSelecting(customTextSelectingParameters, userPrivateData) },
        { throwable ->
          EventLogger.logErrorMessage(throwable.message)
          // With null data getSimilarQuotesToSelectedBooks returns an empty map, so the menu still
          // works but treats every selection as having no stored quote.
          setCustomTextSelecting(customTextSelectingParameters, null)
        },
      )
  }

  /** Start custom text selecting mode */
  private fun setCustomTextSelecting(
    customTextSelectingParameters: CustomTextSelectingParameters,
    userPrivateData: UserPrivateData?,
  ) {
    // Each call builds a fresh callback with its own captured state, replacing any callback
    // previously set on the view.
    val actionMode = show(customTextSelectingParameters, userPrivateData)
    customTextSelectingParameters.view.customSelectionActionModeCallback = actionMode
  }

  private fun show(
    customTextSelectingParameters: CustomTextSelectingParameters,
    userPrivateData: UserPrivateData?,
  ): ActionMode.Callback {
    // Used as the context for drawables, tag-carrying views, copy, share and the note intent.
    val activity = customTextSelectingParameters.activity
    // These values are captured by the single callback, so they are shared by every action mode
    // started on this view. onDestroyActionMode reads and then resets them.
    var textToClear: String? = null
    var newSelectedText: String? = null
    var newSelectedColor: String? = null
    // Starts as the loaded data and is replaced after removals and creations, while color and
    // content changes mutate it in place, so later prepares match against the latest quotes.
    var currentUserPrivateData: UserPrivateData? = userPrivateData
    return object : ActionMode.Callback {

      /**
       * Runs each time the mode is prepared: icons first, then visibility, tags and automatic
       * highlighting for the current selection, then trimming of extra items. Returning true keeps
       * the updated menu.
       */
      override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        val currentSelectedText = getCurrentSelectedTextFromView(customTextSelectingParameters.view)
        initAllMenuItemsIcon(menu)
        setMenuForSelectedText(menu, currentSelectedText)
        removeSystemMenuItems(menu)
        return true
      }

      /**
       * Each listed item gets its drawable as its title through menuIconWithText; ids absent from
       * the menu are skipped.
       */
      private fun initAllMenuItemsIcon(menu: Menu) {
        initMenuItem(menu, R.id.yellow_color, R.drawable.ic_rectangle_yellow)
        initMenuItem(menu, R.id.blue_color, R.drawable.ic_rectangle_blue)
        initMenuItem(menu, R.id.red_color, R.drawable.ic_rectangle_red)
        initMenuItem(menu, R.id.green_color, R.drawable.ic_rectangle_green)
        initMenuItem(menu, R.id.yellow_selected_color, R.drawable.ic_rectangle_yellow_selected)
        initMenuItem(menu, R.id.blue_selected_color, R.drawable.ic_rectangle_blue_selected)
        initMenuItem(menu, R.id.red_selected_color, R.drawable.ic_rectangle_red_selected)
        initMenuItem(menu, R.id.green_selected_color, R.drawable.ic_rectangle_green_selected)
        initMenuItem(menu, R.id.copy_button, R.drawable.ic_copy)
        initMenuItem(menu, R.id.share_button, R.drawable.ic_share)
        initMenuItem(menu, R.id.add_edit_note_button, R.drawable.ic_note)
      }

      /**
       * Chooses one of three cases. If a stored quote overlaps the selection, its color is shown
       * as active and the buttons carry its id. Otherwise, if isMoreThanOneWorldInText is true, a
       * quote is created right away in the default color. Otherwise nothing changes and all plain
       * colors stay visible.
       */
      private fun setMenuForSelectedText(menu: Menu, currentSelectedText: String) {
        val similarQuotes = getSimilarQuotesToSelectedBooks(currentSelectedText)
        val similarQuotesNotEmpty = similarQuotes.isNotEmpty()
        if (similarQuotesNotEmpty) {
          // Only the first overlapping quote, in the filtered map's iteration order, is used; any
          // other overlapping quotes are ignored.
          val similarQuoteId = similarQuotes.keys.first()
          val similarQuote = similarQuotes[similarQuoteId]
          activateOptionForQuoteColor(menu, similarQuote?.color)
          setTagForButtons(menu, similarQuoteId)
          // Passing a null color keeps the quote's color, and a null mode saves without closing
          // the menu, so the repaint waits for onDestroyActionMode. Example: stored "a b c d" and
          // selection "b c" store "b c" and leave "a  d" to clear.
          if (currentSelectedText != similarQuotes[similarQuoteId]?.content) {
            changeHighlightColorOrText(similarQuoteId, null, currentSelectedText, null)
          }
        } else if (isMoreThanOneWorldInText(currentSelectedText)) {
          // A null mode makes createHighlight store the text and color as pending instead of
          // painting immediately.
          createHighlight(currentSelectedText, QuotesLogic.DEFAULT_QUOTE_COLOR.toString(), null)
          // The buttons are not tagged here, so a later color click goes through the untagged path
          // of createOrChangeQuote, which recolors the quote whose content exactly equals the
          // selection.
          activateOptionForQuoteColor(menu, QuotesLogic.DEFAULT_QUOTE_COLOR.toString())
        }
      }

      /**
       * Keeps quotes of the same book, chapter and habit whose content contains the selection or
       * is contained by it. An empty selection therefore matches every such quote, and a quote
       * with empty content matches any selection.
       */
      private fun getSimilarQuotesToSelectedBooks(
        currentSelectedText: String,
      ): Map<String, QuoteModel> {
        val userPrivateData = currentUserPrivateData
        return if (userPrivateData != null && userPrivateData.quotes.isNotEmpty()) {
          userPrivateData.quotes.filter { quote ->
            (
              (quote.value.bookId == customTextSelectingParameters.bookId) &&
                (quote.value.chapterId == customTextSelectingParameters.chapterId) &&
                (quote.value.habitId == customTextSelectingParameters.habitId)
              ) &&
              (
                currentSelectedText.contains(quote.value.content) ||
                  quote.value.content.contains(currentSelectedText)
                )
          }
        } else {
          // Null data or an empty quotes map yields no match.
          emptyMap()
        }
      }

      /**
       * Copy and share are not tagged, since they do not act on a stored quote.
       */
      private fun setTagForButtons(menu: Menu, similarQuoteId: String) {
        setActionViewForMenuItem(menu, R.id.yellow_color, similarQuoteId)
        setActionViewForMenuItem(menu, R.id.blue_color, similarQuoteId)
        setActionViewForMenuItem(menu, R.id.red_color, similarQuoteId)
        setActionViewForMenuItem(menu, R.id.green_color, similarQuoteId)
        setActionViewForMenuItem(menu, R.id.yellow_selected_color, similarQuoteId)
        setActionViewForMenuItem(menu, R.id.blue_selected_color, similarQuoteId)
        setActionViewForMenuItem(menu, R.id.red_selected_color, similarQuoteId)
        setActionViewForMenuItem(menu, R.id.green_selected_color, similarQuoteId)
        setActionViewForMenuItem(menu, R.id.add_edit_note_button, similarQuoteId)
      }

      /**
       * The plain View is never shown for any purpose other than carrying the quote id in its tag;
       * the color and note handlers read item.actionView.tag to decide between editing a stored
       * quote and creating one.
       */
      private fun setActionViewForMenuItem(menu: Menu, menuItemId: Int, tagValue: String) {
        val menuYellowColor = menu.findItem(menuItemId)
        if (menuYellowColor != null) {
          val yellowColorView = View(activity)
          yellowColorView.tag = tagValue
          menuYellowColor.actionView = yellowColorView
        }
      }

      /**
       * Items missing from the menu are skipped.
       */
      private fun initMenuItem(menu: Menu, menuItemID: Int, drawableRectangle: Int) {
        val menuItem = menu.findItem(menuItemID)
        if (menuItem != null) {
          val drawable = ContextCompat.getDrawable(activity, drawableRectangle)
          menuItem.title = menuIconWithText(drawable)
        }
      }

      /**
       * Shows the selected variant and hides the plain variant of one color, leaving the other
       * colors unchanged. A null or unrecognized color falls back to yellow. Example: a quote
       * whose color equals QuoteColor.Red.toString() shows red_selected_color and hides red_color.
       */
      private fun activateOptionForQuoteColor(menu: Menu, quoteColor: String?) {
        var selectedColorId = R.id.yellow_selected_color
        var defaultColorId = R.id.yellow_color

        if (quoteColor == QuoteColor.Yellow.toString()) {
          selectedColorId = R.id.yellow_selected_color
          defaultColorId = R.id.yellow_color
        } else if (quoteColor == QuoteColor.Red.toString()) {
          selectedColorId = R.id.red_selected_color
          defaultColorId = R.id.red_color
        } else if (quoteColor == QuoteColor.Blue.toString()) {
          selectedColorId = R.id.blue_selected_color
          defaultColorId = R.id.blue_color
        } else if (quoteColor == QuoteColor.Green.toString()) {
          selectedColorId = R.id.green_selected_color
          defaultColorId = R.id.green_color
        }

        val yellowSelected = menu.findItem(selectedColorId)
        if (yellowSelected != null) {
          yellowSelected.isVisible = true
        }
        val yellowSelecting = menu.findItem(defaultColorId)
        if (yellowSelecting != null) {
          yellowSelecting.isVisible = false
        }
      }

      /**
       * Removes the last item repeatedly, so anything added after the custom items is dropped; a
       * menu with eleven or fewer items is left as is.
       */
      private fun removeSystemMenuItems(menu: Menu) {
        while (menu.size() > NUMBER_OF_CUSTOM) {
          val item = menu.getItem(menu.size() - 1)
          menu.removeItem(item.itemId)
        }
      }

      /**
       * Applies the change left pending during the mode: clearing the old text runs before
       * coloring, so the new highlight is painted last. The pending values are reset afterwards so
       * they are not applied again at the next destroy.
       */
      override fun onDestroyActionMode(actionMode: ActionMode) {
        if (textToClear != null && textToClear!!.isNotEmpty()) {
          clearSelectedText(customTextSelectingParameters.view, textToClear!!)
        }
        if (newSelectedColor != null && newSelectedText != null) {
          colorSelectedQuote(
            context = customTextSelectingParameters.activity,
            textView = customTextSelectingParameters.view,
            quoteContent = newSelectedText!!,
            color = newSelectedColor,
          )
        }
        textToClear = null
        newSelectedText = null
        newSelectedColor = null
        // Clears focus from whichever view in the activity holds it, not necessarily this
        // TextView.
        val view = customTextSelectingParameters.activity.currentFocus
        if (view != null) {
          view.clearFocus()
        }
      }

      /**
       * Inflates the custom menu for each new mode, so tags set during an earlier mode do not
       * carry over.
       */
      override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        mode.menuInflater.inflate(R.menu.cutome_text_selecting_menu, menu)
        return true
      }

      /**
       * The selection is read again at click time. Handled ids return true; any other id returns
       * false.
       */
      override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        val currentSelectedText = getCurrentSelectedTextFromView(customTextSelectingParameters.view)
        return when (item.itemId) {
          R.id.copy_button -> {
            onCopyButtonClick(mode, currentSelectedText)
            true
          }
          R.id.share_button -> {
            ShareUtil.shareQuote(activity, currentSelectedText)
            true
          }
          // A plain color creates or recolors a quote, while the selected variant of the active
          // color removes the highlight, so tapping the active color turns it off.
          R.id.yellow_color,
          R.id.blue_color,
          R.id.red_color,
          R.id.green_color,
          -> {
            createOrChangeQuote(item, currentSelectedText, mode)
            true
          }
          R.id.green_selected_color,
          R.id.blue_selected_color,
          R.id.red_selected_color,
          R.id.yellow_selected_color,
          -> {
            removeHighlight(item, currentSelectedText, mode)
            true
          }
          R.id.add_edit_note_button -> {
            // The mode stays open; the note result is handled by whoever owns the launcher.
            startAddEditQuoteNoteActivity(item)
            true
          }
          else -> false
        }
      }

      private fun onCopyButtonClick(mode: ActionMode, currentSelectedText: String) {
        CopyUtils.copyHighlightToClipboard(
          context = activity,
          highlighted = currentSelectedText,
        )
        // The menu is closed only after the text is on the clipboard.
        mode.finish()
      }

      /**
       * Maps each plain color id to its QuoteColor; any other id does nothing.
       */
      private fun createOrChangeQuote(
        item: MenuItem,
        currentSelectedText: String,
        mode: ActionMode,
      ) {
        return when (item.itemId) {
          R.id.yellow_color -> createOrChangeQuote(
            item,
            QuoteColor.Yellow,
            currentSelectedText,
            mode,
          )
          R.id.blue_color -> createOrChangeQuote(
            item,
            QuoteColor.Blue,
            currentSelectedText,
            mode,
          )
          R.id.red_color -> createOrChangeQuote(
            item,
            QuoteColor.Red,
            currentSelectedText,
            mode,
          )
          R.id.green_color -> createOrChangeQuote(
            item,
            QuoteColor.Green,
            currentSelectedText,
            mode,
          )
          else -> {}
        }
      }

      /**
       * Opens the editor only when the item carries a quote id, that is, when the selection
       * overlaps a stored quote; otherwise the click does nothing.
       */
      private fun startAddEditQuoteNoteActivity(item: MenuItem) {
        val actionView = item.actionView
        if (actionView != null && actionView.tag != null && (actionView.tag as String).isNotEmpty()) {
          val quoteId = actionView.tag as String
          val intent = Intent(activity, AddEditQuoteNoteActivity::class.java)
          val userPrivateData = currentUserPrivateData
          val quoteModel = userPrivateData?.quotes?.get(quoteId)
          // The note extra is null when the data or the quote is missing.
          intent.putExtra("QUOTE_ID", quoteId)
          intent.putExtra(
            "QUOTE_NOTE",
            userPrivateData?.quotes?.get(quoteId)?.note,
          )
          intent.putExtra(
            "QUOTE_NOTE",
            quoteModel?.note,
          )
          customTextSelectingParameters.launcher.launch(intent)
        }
      }

      /**
       * A tagged item recolors the stored quote and sets its content to the selection. Without a
       * tag, a selection for which isMoreThanOneWorldInText is false is created and painted now.
       * Other selections were already highlighted during prepare and are only recolored; if no
       * quote with exactly that content exists yet, nothing changes and the mode stays open.
       */
      private fun createOrChangeQuote(
        item: MenuItem,
        color: QuoteColor,
        currentSelectedText: String,
        mode: ActionMode,
      ) {
        val actionView = item.actionView
        if (actionView != null &&
          actionView.tag != null &&
          (actionView.tag as String).isNotEmpty()
        ) {
          val quoteId = actionView.tag as String
          changeHighlightColorOrText(
            quoteId = quoteId,
            newColor = color,
            newContent = currentSelectedText,
            mode = mode,
          )
        } else {
          if (!isMoreThanOneWorldInText(currentSelectedText)) {
            createHighlight(currentSelectedText, color.toString(), mode)
          } else {
            changeHighlightForContentText(color, currentSelectedText, mode)
          }
        }
      }

      /**
       * A tagged item removes the stored quote by id; otherwise the quote is looked up by its
       * content.
       */
      private fun removeHighlight(
        item: MenuItem,
        content: String,
        mode: ActionMode,
      ) {
        val actionView = item.actionView
        if (actionView != null &&
          actionView.tag != null &&
          (actionView.tag as String).isNotEmpty()
        ) {
          val quoteId = actionView.tag as String
          removeHighlightById(quoteId, content, mode)
        } else {
          removeHighlightByContent(content, mode)
        }
      }

      /**
       * Fetches fresh data instead of using currentUserPrivateData, cancels any pending repaint,
       * clears the stored text from the view, then saves and finishes. Null data or an empty
       * quotes map does nothing and leaves the mode open.
       */
      private fun removeHighlightById(
        quoteId: String,
        content: String,
        mode: ActionMode,
      ) {
        UserPrivateRepository.getUserPrivateData()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe({ userPrivateData: UserPrivateData? ->
            if (userPrivateData != null && userPrivateData.quotes.isNotEmpty()) {
              val quoteModel = userPrivateData.quotes[quoteId]
              if (quoteModel != null) {
                newSelectedText = null
                newSelectedColor = null
                clearSelectedText(customTextSelectingParameters.view, quoteModel.content)
              }
              // Removing an absent id changes nothing, yet the data is still saved and the mode
              // finished.
              userPrivateData.quotes.remove(quoteId)
              currentUserPrivateData = userPrivateData
              saveResultAndRefreshActionMode(userPrivateData, mode)
            }
          }, { throwable ->
            EventLogger.logErrorMessage(throwable.message)
          })
      }

      /**
       * Unlike getSimilarQuotesToSelectedBooks, this matches only in one direction, so a selection
       * longer than the stored quote removes nothing.
       */
      private fun removeHighlightByContent(
        content: String,
        mode: ActionMode,
      ) {
        UserPrivateRepository.getUserPrivateData()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe({ userPrivateData: UserPrivateData? ->
            if (userPrivateData != null && userPrivateData.quotes.isNotEmpty()) {
              // Removes the first quote from this book, chapter and habit whose content contains
              // the selection. If none contains it, nothing is saved and the mode stays open.
              val quoteWithMatchingContent = userPrivateData.quotes.filter { quote ->
                (quote.value.bookId == customTextSelectingParameters.bookId) &&
                  (quote.value.chapterId == customTextSelectingParameters.chapterId) &&
                  (quote.value.habitId == customTextSelectingParameters.habitId) &&
                  quote.value.content.contains(content)
              }
              if (quoteWithMatchingContent.isNotEmpty()) {
                val matchingQuoteId = quoteWithMatchingContent.keys.first()
                val quoteModel = quoteWithMatchingContent[matchingQuoteId]
                if (quoteModel != null) {
                  newSelectedText = null
                  newSelectedColor = null
                  clearSelectedText(customTextSelectingParameters.view, quoteModel.content)
                }
                userPrivateData.quotes.remove(matchingQuoteId)
                currentUserPrivateData = userPrivateData
                saveResultAndRefreshActionMode(userPrivateData, mode)
              }
            }
          }, { throwable ->
            EventLogger.logErrorMessage(throwable.message)
          })
      }

      /**
       * Mutates the quote inside the shared data, then saves it. textToClear is the old content
       * with every occurrence of the new content removed. Example: old "a b" and new "a b c" leave
       * "a b" unchanged, because the new text is not found in the old one.
       */
      private fun changeHighlightColorOrText(
        quoteId: String,
        newColor: QuoteColor?,
        newContent: String,
        mode: ActionMode?,
      ) {
        val userPrivateData = currentUserPrivateData
        if (userPrivateData != null && userPrivateData.quotes.isNotEmpty()) {
          val quoteModel = userPrivateData.quotes[quoteId]
          if (quoteModel != null) {
            if (newColor != null) {
              quoteModel.color = newColor.toString()
            }

            textToClear = quoteModel.content.replace(newContent, "")
            quoteModel.content = newContent
            newSelectedText = quoteModel.content
            newSelectedColor = quoteModel.color
            saveResultAndRefreshActionMode(userPrivateData, mode)
          }
        }
      }

      /**
       * Only a quote of this book, chapter and habit whose content equals the selection exactly is
       * recolored; its content is left unchanged, and the mode finishes after the save.
       */
      private fun changeHighlightForContentText(
        newColor: QuoteColor,
        content: String,
        mode: ActionMode,
      ) {
        val userPrivateData = currentUserPrivateData
        if (userPrivateData != null && userPrivateData.quotes.isNotEmpty()) {
          val quoteWithMatchingContent = userPrivateData.quotes.filter { quote ->
            (quote.value.bookId == customTextSelectingParameters.bookId) &&
              (quote.value.chapterId == customTextSelectingParameters.chapterId) &&
              (quote.value.habitId == customTextSelectingParameters.habitId) &&
              quote.value.content == content
          }
          if (quoteWithMatchingContent.isNotEmpty()) {
            val matchingQuoteId = quoteWithMatchingContent.keys.first()
            val quoteModel = quoteWithMatchingContent[matchingQuoteId]
            if (quoteModel != null) {
              quoteModel.color = newColor.toString()
              newSelectedText = quoteModel.content
              newSelectedColor = quoteModel.color
              saveResultAndRefreshActionMode(userPrivateData, mode)
            }
          }
        }
      }

      /**
       * Creates the quote asynchronously and, on success, adopts the returned quotes. With a mode,
       * the text is painted now and the menu closed. Without a mode, the text and color are left
       * pending for onDestroyActionMode. Errors are only logged.
       */
      private fun createHighlight(selection: String, color: String, mode: ActionMode?) {
        QuoteFunctions.createNewQuote(
          selection,
          customTextSelectingParameters.bookId,
          customTextSelectingParameters.habitId,
          customTextSelectingParameters.chapterId,
          color,
        ).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
            { updatedUserPrivateData: UserPrivateData ->
              currentUserPrivateData = currentUserPrivateData?.apply {
                // The whole quotes map is replaced by the returned one, and the existing data
                // object is kept when one was already loaded.
                quotes = updatedUserPrivateData.quotes
              } ?: updatedUserPrivateData
              if (mode != null) {
                colorSelectedQuote(
                  context = customTextSelectingParameters.activity,
                  textView = customTextSelectingParameters.view,
                  quoteContent = selection,
                  color = color,
                )
                mode.finish()
              } else {
                newSelectedText = selection
                newSelectedColor = color
              }
            },
            { throwable ->
              EventLogger.logErrorMessage(throwable.message)
            },
          )
      }

      /**
       * Finishing the mode triggers onDestroyActionMode, which paints any pending change. A null
       * mode (changes made while preparing) saves without closing the menu.
       */
      private fun saveResultAndRefreshActionMode(
        userPrivateData: UserPrivateData,
        mode: ActionMode?,
      ) {
        UserPrivateRepository.saveUserPrivateDataWithResponse(userPrivateData)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
            {
              mode?.finish()
            },
            { throwable ->
              EventLogger.logErrorMessage(throwable.message)
              // The mode is finished even when saving fails, so the menu closes and the repaint
              // still runs.
              if (mode != null) {
                mode.finish()
              }
            },
          )
      }
    }
  }

  /** Parameters that are needed for custom text selection menu. */
  data class CustomTextSelectingParameters(
    val activity: Activity,
    val bookId: String,
    val chapterId: String?,
    val habitId: String?,
    val view: TextView,
    val launcher: ActivityResultLauncher<Intent>,
    val refreshActionMode: () -> Unit,
  )
}
