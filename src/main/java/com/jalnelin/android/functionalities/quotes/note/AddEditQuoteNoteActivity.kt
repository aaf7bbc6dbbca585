/*
 * Screen for writing or editing the note attached to one quote. The quote id and an optional
 * existing note arrive as intent extras. When a note is present, the title switches to edit mode
 * and the field is prefilled. Saving sends the text through QuoteFunctions.changeQuoteNote and
 * closes the screen once the result comes back on the main thread, so a caller can read RESULT_OK
 * as a completed write.
 */
package com.jalnelin.android.functionalities.quotes.note

import android.app.Activity
import android.os.Bundle
import com.jalnelin.android.R
import com.jalnelin.android.base_components.AbstractJalneLinActivity
import com.jalnelin.android.databinding.ActivityAddEditQuoteNoteBinding
import com.jalnelin.android.functionalities.quotes.logic.QuoteFunctions
import com.jalnelin.android.logger.EventLogger
import io.reactivex.android.schedulers.AndroidSchedulers

class AddEditQuoteNoteActivity : AbstractJalneLinActivity() {
    /**
     * Assigned in onCreate before any listener is set, so every later access finds it initialized.
     */
    private lateinit var binding: ActivityAddEditQuoteNoteBinding

    companion object {
        const val QUOTE_ID = "QUOTE_ID"
        const val QUOTE_NOTE = "QUOTE_NOTE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAddEditQuoteNoteBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val quoteNote =
            if (intent.hasExtra(QUOTE_NOTE)) intent.getStringExtra(QUOTE_NOTE) else null

        initializeBinding(intent.getStringExtra(QUOTE_ID), quoteNote)
    }

    private fun initializeBinding(quoteId: String?, note: String?) {
        setClickListeners(quoteId)

        note?.let {
            binding.topBarTitle.text = getString(R.string.edit_note)
            binding.noteEt.setText(it)
        }
    }

    private fun setClickListeners(quoteId: String?) {
        binding.backButton.setOnClickListener {
            finish()
        }
        binding.saveNoteButton.setOnClickListener {
            // Without a quote id there is nothing to save to, so the save button only closes the
            // screen.
            quoteId?.let {
                onSaveButtonClick(it)
            } ?: finish()
        }
    }

    private fun onSaveButtonClick(quoteId: String) {
        // An empty field becomes null, so clearing the text and saving passes null to
        // changeQuoteNote rather than an empty string.
        val noteContent = binding.noteEt.text.toString().ifEmpty { null }
        QuoteFunctions.changeQuoteNote(quoteId, noteContent)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ success ->
                // RESULT_OK is set only after a successful write. On failure or error the screen
                // closes with the default result.
                if (success) setResult(Activity.RESULT_OK)
                finish()
            }, { e ->
                EventLogger.logErrorMessage(e.message)
                finish()
            })
    }
}
