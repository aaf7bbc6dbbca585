/*
 * Takes text handed over through the PROCESS_TEXT extra, saves it as a quote for the current book,
 * and closes. It finishes at once when no text arrives. Otherwise it observes the view model's
 * saveQuote status before calling save, so the toast and finish happen only when the insert
 * reports a nonzero status. A failure while building or submitting the quote is logged and also
 * finishes the activity.
 */
package com.jalnelin.android.activity.quotes.add

import android.os.Bundle
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.jalnelin.android.R
import com.jalnelin.android.ViewModelFactory
import com.jalnelin.android.base_components.AbstractJalneLinActivity
import com.jalnelin.android.database.entity.Quote
import com.jalnelin.android.logger.EventLogger
import com.jalnelin.android.utils.MainUtils

import java.sql.Date

import kotlin.math.abs

class CreateQuoteActivity : AbstractJalneLinActivity() {


    private  lateinit var viewModel: CreateQuoteViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel =
            ViewModelProvider(this, ViewModelFactory(this)).get(CreateQuoteViewModel::class.java)

        val  textQuote = intent.getCharSequenceExtra("android.intent.extra.PROCESS_TEXT")

        // A null or empty selection leaves nothing to save.
        if( textQuote == null || textQuote.isEmpty()){
            finish()
            return
        }

        val bookId = MainUtils.getCurrentBookId(this)

        viewModel.saveQuote.observe(this, Observer { status ->

            if( abs(status) > 0){
                Toast.makeText(applicationContext,
                    resources.getString(R.string.highlighted_message),
                    Toast.LENGTH_LONG)
                    .show()

                finish()
            }

        })

        try {

            // The view model overwrites the -1 ordering with the next free number before
            // inserting.
            val quote = Quote(null,
                Date( System.currentTimeMillis()),
                -1L,
                bookId,
                textQuote.toString())

            viewModel.save(quote)

        } catch ( error: Exception){
            EventLogger.logError(error)
            finish()
        }


    }
}
