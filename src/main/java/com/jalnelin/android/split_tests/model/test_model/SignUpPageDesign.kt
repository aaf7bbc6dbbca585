package com.jalnelin.android.split_tests.model.test_model

import com.jalnelin.android.split_tests.model.base.DefaultOptions
import com.jalnelin.android.split_tests.model.base.SplitTest

class SignUpPageDesign : SplitTest() {
    override fun getTitle(): String
        = "onboarding-signUpPageDesign"
    private var options: Array<DefaultOptions> = DefaultOptions.values()

    companion object {
        // Keep this equal to getTitle() above; the literal is written twice.
        const val title = "onboarding-signUpPageDesign"
    }

    override fun getAllOptions(): List<String> {
        return options.map { it.toString() }
    }

    override fun getLogMessage(option: String): String {
        // valueOf throws IllegalArgumentException on an unknown option name; every option except
        // With logs the "_no" message.
        return when (DefaultOptions.valueOf(option)) {
            DefaultOptions.With -> "onboarding-signUpPageDesign_yes"
            else -> "onboarding-signUpPageDesign_no"
        }
    }

    // This test is assigned before the user logs in
    override fun isBeforeLoginTest(): Boolean
        = true

}
