/*
 * Shows the premium plan screen with a monthly and a yearly subscription, fills in their prices
 * from the RevenueCat packages in mViewModel.mPackagesHashMap, and starts a purchase when a plan
 * is chosen. The overridden hooks from AbstractPremiumActivity swap the loading container for the
 * details or the failure view and write the monthly and yearly prices. When the yearly plan has an
 * intro offer, the layout switches to a struck-through base price beside a promo price, and the
 * description text changes to match. getDividedPrice turns the yearly price string into a monthly
 * equivalent by parsing the number out of the formatted text. Each price string goes through
 * refreshPriceInfo, which writes only while isRunning is true.
 */
package com.jalnelin.android.functionalities.user

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.jalnelin.android.R
import com.jalnelin.android.functionalities.web.WebViewActivity
import com.jalnelin.android.utils.SpannableUtils
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.models.SubscriptionOptions
import java.util.Locale

open class AllPremiumPlansActivity : AbstractPremiumActivity() {

    private lateinit var yearlyPromoPriceViewGroup: View
    private lateinit var premiumLoadingContainer: View
    private lateinit var premiumPurchaseDetails: View
    private lateinit var premiumDetailReadFailed: View
    private lateinit var yearPriceTextView: TextView
    private lateinit var yearPromoPriceTextView: TextView
    private lateinit var yearlyPricePerMonthTextView: TextView
    private lateinit var yearlyPremiumDescriptionTextView: TextView
    private lateinit var monthPriceTextView: TextView
    private lateinit var perYearLabelTextView: TextView

    /**
     * Yearly price text size in pixels, as first inflated. setNormalPrice restores this size after
     * setDiscountedPrice has shrunk the view.
     */
    private var defaultYearPriceTextSize = 0f

    override fun onCreate (savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_plans_premium)

        initViews()

        // This must run before any refreshYearlyPrice call. Otherwise a shrunk size could be
        // stored as the default.
        defaultYearPriceTextSize = yearPriceTextView.textSize

        // The trial-free texts are used only when the extra is present and explicitly false.
        // Without the extra the layout's trial texts stay.
        if (intent != null && intent.hasExtra(SHOWING_TRIAL) && (!intent.getBooleanExtra(SHOWING_TRIAL, true))) {
            changeResourceFroNotTrialEligibleUser()
        }

        eventLogger.logPurchaseScreenWasVisited(uuid)

        initClickableText()
        setStatusBarColor()
    }

    private fun initViews() {
        premiumLoadingContainer = findViewById(R.id.premiumLoadingContainer)
        premiumPurchaseDetails = findViewById(R.id.premiumPurchaseDetails)
        premiumDetailReadFailed = findViewById(R.id.premiumDetailReadFailed)
        yearlyPromoPriceViewGroup = findViewById(R.id.promoYearlyPriceViewGroup)
        yearPriceTextView = findViewById(R.id.pricePerYear)
        yearPromoPriceTextView = findViewById(R.id.promoPricePerYear)
        yearlyPricePerMonthTextView = findViewById(R.id.yearlyPricePerMonth)
        yearlyPremiumDescriptionTextView = findViewById(R.id.yearlyPremiumDescriptionTextView)
        monthPriceTextView = findViewById(R.id.pricePerMonth)
        perYearLabelTextView = findViewById(R.id.perYearLabel)
    }

    // Update resources for user that is not trial eligible
    private fun changeResourceFroNotTrialEligibleUser() {
        // Changes the yearly header text and hides the yearly description, so later
        // setYearlyPremiumDescriptionText writes go to a hidden view.
        findViewById<TextView>(R.id.year_subscription_header_tv)
            .setText(R.string.yearlyWithoutTrial)
        findViewById<View>(R.id.yearlyPremiumDescriptionTextView).visibility = View.GONE
    }

    fun finishActivity(view: View?) {
        finish()
    }

    open fun subscribeMonthly(
        view: View?
    ) {
        eventLogger.logPurchaseButtonWasClicked(uuid)
        // Looks up the package under monthlySubscriptionName. If the packages are not loaded yet,
        // the click is only logged and no purchase starts.
        val yearPackage = mViewModel.mPackagesHashMap[monthlySubscriptionName]
        if (yearPackage != null) makePurchases(yearPackage, premiumPurchaseDetails)
    }

    open fun subscribeYearly(
        view: View?
    ) {
        eventLogger.logPurchaseButtonWasClicked(uuid)
        val yearPackage = mViewModel.mPackagesHashMap[yearSubscriptionName]
        if (yearPackage != null) makePurchases(yearPackage, premiumPurchaseDetails)
    }

    override fun showPurchaseDetailsViews() {
        if (isRunning) {
            // INVISIBLE, not GONE, so the loading container keeps its layout space.
            premiumLoadingContainer.visibility = View.INVISIBLE
            premiumPurchaseDetails.visibility = View.VISIBLE
        }
    }

    override fun showGetPurchaseDetailsFailedView() {
        if (isRunning) {
            premiumLoadingContainer.visibility = View.INVISIBLE
            premiumDetailReadFailed.visibility = View.VISIBLE
        }
    }

    override fun refreshMonthlyPrice() {
        val monthSubscription = mViewModel.mPackagesHashMap[monthlySubscriptionName]
        val monthSubscriptionOptions = monthSubscription?.product?.subscriptionOptions
        val basePricePerMonthFormatted =
            monthSubscriptionOptions?.basePlan?.fullPricePhase?.price?.formatted
        val discountPricePerMonthFormatted =
            monthSubscriptionOptions?.introOffer?.introPhase?.price?.formatted

        // An intro offer price takes priority over the base price. If neither is present, the
        // monthly text keeps what the layout had. Unlike the yearly plan, this price is shown
        // undivided.
        if (discountPricePerMonthFormatted != null) refreshPriceInfo(
            discountPricePerMonthFormatted, monthPriceTextView
        ) else basePricePerMonthFormatted?.let {
            refreshPriceInfo(
                it, monthPriceTextView
            )
        }
    }

    override fun refreshYearlyPrice(yearSubscription: Package) {
        val yearlySubscriptionOptions = yearSubscription.product.subscriptionOptions
        // The yearly plan counts as discounted only when it has an intro offer with a formatted
        // intro price.
        val isYearlySubscriptionDiscounted = yearlySubscriptionOptions?.introOffer
            ?.introPhase?.price?.formatted != null
        yearlySubscriptionOptions
            ?.let {
                // Both helpers read a full yearly price and return it divided by 12, so
                // pricePerMonth holds the yearly price only before division.
                val pricePerMonth =
                    if (isYearlySubscriptionDiscounted) setDiscountedPrice(it)
                    else setNormalPrice(it)
                refreshPricesInfo(
                    pricePerMonth, yearSubscription
                )
            }
        // Runs only when the package has subscription options, so a package without them leaves
        // the description as it was.
        yearlySubscriptionOptions?.let {
            setYearlyPremiumDescriptionText(isYearlySubscriptionDiscounted)
        }
    }

    private fun setDiscountedPrice(subscriptionOptions: SubscriptionOptions): String {
        val pricePerMonth =
            subscriptionOptions.introOffer?.let { it.introPhase?.price?.formatted } ?: ""
        yearlyPromoPriceViewGroup.visibility = View.VISIBLE
        // Adds the strike-through bit with OR so that other paint flags are kept. setNormalPrice
        // clears only this bit with AND NOT.
        yearPriceTextView.paintFlags = yearPriceTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // make year price text same size as "per year" label
        yearPriceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, perYearLabelTextView.textSize)

        // With an intro price of "12,99 €", getDividedPrice returns "1.08 €", or "1,08 €" under a
        // comma locale.
        return getDividedPrice(pricePerMonth, 12f)
    }

    private fun setNormalPrice(subscriptionOptions: SubscriptionOptions): String {
        val pricePerMonth =
            subscriptionOptions.basePlan?.fullPricePhase?.price?.formatted ?: ""
        yearlyPromoPriceViewGroup.visibility = View.GONE
        yearPriceTextView.paintFlags = yearPriceTextView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        // Both sizes are in pixels: TextView.textSize reports pixels, and COMPLEX_UNIT_PX sets
        // them back unscaled.
        yearPriceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultYearPriceTextSize)

        return getDividedPrice(pricePerMonth, 12f)
    }

    private fun setYearlyPremiumDescriptionText(isDiscounted: Boolean) {
        if (isDiscounted) {
            // Reads the yearly package from the map again rather than taking it as an argument. If
            // either price is missing while discounted, the description text is left unchanged.
            val yearSubscription = mViewModel.mPackagesHashMap[yearSubscriptionName]
            val yearSubscriptionOptions = yearSubscription?.product?.subscriptionOptions
            val basePricePerYearFormatted =
                yearSubscriptionOptions?.basePlan?.fullPricePhase?.price?.formatted
            val discountPricePerYearFormatted =
                yearSubscriptionOptions?.introOffer?.introPhase?.price?.formatted

            if (basePricePerYearFormatted != null && discountPricePerYearFormatted != null) {
                yearlyPremiumDescriptionTextView.text =
                    this.getString(
                        R.string.yearlyPromoSubscriptionDescription,
                        discountPricePerYearFormatted,
                        basePricePerYearFormatted
                    )
            }
        } else {
            yearlyPremiumDescriptionTextView.setText(R.string.yearlySubscriptionDescription)
        }
    }

    private fun refreshPricesInfo(pricePerMonth: String, yearSubscription: Package) {
        // yearlyPricePerMonthTextView gets the divided value, and a blank string if the source
        // price was missing or had no digits.
        refreshPriceInfo(pricePerMonth, yearlyPricePerMonthTextView)

        val yearSubscriptionOptions = yearSubscription.product.subscriptionOptions
        val basePricePerYearFormatted =
            yearSubscriptionOptions?.basePlan?.fullPricePhase?.price?.formatted
        val discountPricePerYearFormatted =
            yearSubscriptionOptions?.introOffer?.introPhase?.price?.formatted

        // With a discount, only the promo view is written here, and yearPriceTextView keeps its
        // earlier text. Without one, the base yearly price goes into yearPriceTextView.
        if (discountPricePerYearFormatted != null) refreshPriceInfo(
            discountPricePerYearFormatted, yearPromoPriceTextView
        ) else basePricePerYearFormatted?.let {
            refreshPriceInfo(
                it, yearPriceTextView
            )
        }
    }

    private fun refreshPriceInfo(price: String, textView: TextView) {
        // Skips the write when isRunning is false, so price callbacks that arrive after the screen
        // stops leave the views untouched.
        if (isRunning) textView.text = price
    }

    private fun initClickableText() {
        val allPlansDescriptionTextView = findViewById<TextView>(R.id.allPlansDescription)
        val allPlansDescription = getString(R.string.allPlansDescription)
        val termsOfService = getString(R.string.termsAndServiceClickablePart)
        val privacyPolicy = getString(R.string.privacyPolicyClickablePart)
        getString(R.string.hrPrivacyPolicyLink)
        val textColor = allPlansDescriptionTextView.currentTextColor

        val termsOfServiceSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                goToTermsOfService()
            }
        }
        val privacyPolicySpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                goToPrivacyPolicy()
            }
        }

        // The phrases and spans are passed in matching order: the terms text gets
        // termsOfServiceSpan and the privacy text gets privacyPolicySpan. The current text color
        // is passed through for the spans.
        allPlansDescriptionTextView.text = SpannableUtils.makeTextClickable(
            allPlansDescription, arrayOf(termsOfService, privacyPolicy),
            arrayOf(termsOfServiceSpan, privacyPolicySpan), textColor
        )
        // A ClickableSpan gets taps only when the TextView has LinkMovementMethod set.
        allPlansDescriptionTextView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun setStatusBarColor() {
        window.statusBarColor = ContextCompat.getColor(this, R.color.backgroundMain)
    }

    private fun goToTermsOfService() {
        val intent = Intent(this, WebViewActivity::class.java)
        // WebViewActivity receives the link from a string resource under the "URL" extra key.
        intent.putExtra("URL", resources.getString(R.string.hrTermsOfServiceLink))
        startActivity(intent)
    }

    private fun goToPrivacyPolicy() {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("URL", resources.getString(R.string.hrPrivacyPolicyLink))
        startActivity(intent)
    }

    companion object {
        /**
         * Intent extra key read in onCreate to choose between trial and trial-free texts.
         */
        const val SHOWING_TRIAL = "SHOWING_TRIAL"

        // Divides the number inside a formatted price and keeps the text before and after it
        @JvmStatic
        fun getDividedPrice(price: String, divider: Float): String {
            // The price is split into the text before the first digit (priceWithoutNumbers1), the
            // digits with each inner separator replaced by ".", and the text after the digits
            // (priceWithoutNumbers2). newPrice stays "" when no number can be parsed, so an empty
            // or digit-free input returns "".
            var newPrice = ""
            var priceNumbers = ""
            var priceWithoutNumbers1 = ""
            var priceWithoutNumbers2 = ""
            var isPriceSeparatorStated = false
            var decimalChar: Char? = null
            var lastSeparatorChar: Char? = null
            var currentChar: Char
            var nextChar: Char?
            var i = 0
            while (i < price.length) {
                currentChar = price[i]
                i++
                nextChar = if (i < price.length) price[i] else null
                try {
                    // A char counts as a digit when its one-character string parses as an Int. Any
                    // other char lands in the catch.
                    currentChar.toString().toInt()
                    priceNumbers += currentChar
                } catch (e: NumberFormatException) {
                    // A non-digit that is the last char goes straight to the suffix below.
                    if (nextChar != null) {
                        try {
                            nextChar.toString().toInt()
                            // a non-digit between digits is treated as a separator
                            if (priceNumbers.isNotEmpty()) {
                                if (!isPriceSeparatorStated) {
                                    isPriceSeparatorStated = true
                                    decimalChar = currentChar
                                    priceNumbers += "."
                                } else {
                                    lastSeparatorChar = currentChar
                                    priceNumbers += "."
                                }
                            } else {
                                // A non-digit right before the first digit, such as "$" in "$9",
                                // belongs to the prefix.
                                priceWithoutNumbers1 += currentChar
                            }
                            continue
                        } catch (ignored: NumberFormatException) {
                            // A non-digit followed by another non-digit counts as prefix before
                            // any digit and as suffix after one. For "12,99 €", the space goes to
                            // the suffix.
                            if (priceNumbers.isNotEmpty()) priceWithoutNumbers2 += currentChar else priceWithoutNumbers1 += currentChar
                            continue
                        }
                    }
                    // Reached only for a non-digit last char, such as the "€" in "12,99 €".
                    priceWithoutNumbers2 += currentChar
                }
            }
            // only the last separator is kept as decimal point, unless all separators are the same
            if (decimalChar != null) {
                var newPriceNumbers = ""
                // Worked example for "$1,234.56": the digits read "1.234.56", with ',' as
                // decimalChar and '.' as lastSeparatorChar. Since they differ, the parts join as
                // "1234.56". With a single separator, lastSeparatorChar is null, so "12.99" stays
                // "12.99". With "1.234.567", both chars are '.', so the parts join as "1234567".
                val priceParts = priceNumbers.split(".").toTypedArray()
                for (j in priceParts.indices) {
                    var priceNumbersPart = priceParts[j]
                    if (decimalChar != lastSeparatorChar && j == priceParts.size - 1) priceNumbersPart =
                        ".$priceNumbersPart"
                    newPriceNumbers += priceNumbersPart
                }
                priceNumbers = newPriceNumbers
            }

            try {
                val priceFl = priceNumbers.toFloat() / divider
                // Rounds to two places using the device locale, so the decimal mark in the output
                // can differ from the one in the input. For example, 1234.56 / 12 gives "102.88".
                val formattedString = String.format(Locale.getDefault(), "%.2f", priceFl)
                newPrice = priceWithoutNumbers1 + formattedString + priceWithoutNumbers2
            } catch (ignored: NumberFormatException) {
            }
            return newPrice
        }

    }
}
