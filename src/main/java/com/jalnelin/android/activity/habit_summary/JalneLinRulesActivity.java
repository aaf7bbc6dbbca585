/*
 * Shows either the terms of service or the privacy policy screen, chosen by a string extra in the
 * starting intent. onCreate sets the layout, falls back to the privacy policy when the extra is
 * missing, and tints the status bar on newer API levels. fillLayout then fills the title, the
 * availability text and the link, and makes the link open in an external viewer.
 */
package com.jalnelin.android.activity.habit_summary;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalnelin.android.R;
import com.jalnelin.android.base_components.AbstractJalneLinActivity;

public class JalneLinRulesActivity extends AbstractJalneLinActivity {

    /**
     * Intent extra key; its value should be one of the two rule-type constants below.
     */
    public static final String EXTRA_RULES_TYPE = "extra.rules.type";
    public static final String EXTRA_RULES_TERMS_OF_USE = "rules.terms.of.use";
    public static final String EXTRA_RULES_PRIVACY_POLICY = "rules.policy";

    /**
     * Any value other than the terms-of-use constant, including unknown strings, shows the privacy
     * policy.
     */
    private void fillLayout(final String rulesType) {
        if (EXTRA_RULES_TERMS_OF_USE.equals(rulesType)) {
            ((TextView) findViewById(R.id.hrTitle)).setText(getResources().getString(R.string.hrTermsOfService));
            ((TextView) findViewById(R.id.hrRulesAreAvailable)).setText(getResources().getString(R.string.hrTermsOfServiceAreAvailable));
            ((TextView) findViewById(R.id.hrRulesLink)).setText(getResources().getString(R.string.hrTermsOfServiceLink));
        } else {
            ((TextView) findViewById(R.id.hrTitle)).setText(getResources().getString(R.string.hrPrivacyPolicy));
            ((TextView) findViewById(R.id.hrRulesAreAvailable)).setText(getResources().getString(R.string.hrPrivacyPolicyIsAvailable));
            ((TextView) findViewById(R.id.hrRulesLink)).setText(getResources().getString(R.string.hrPrivacyPolicyLink));
        }
        findViewById(R.id.hrRulesLink).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target address is read back from the link text view, so the link string
                // resource is both the shown text and the URL opened.
                Uri governmentGov = Uri.parse(((TextView) findViewById(R.id.hrRulesLink)).getText().toString());
                Intent goToGovGovWebsite = new Intent(Intent.ACTION_VIEW, governmentGov);
                // When no installed app can handle the view intent, the tap does nothing instead
                // of throwing.
                if (goToGovGovWebsite.resolveActivity(getPackageManager()) != null) {
                    startActivity(goToGovGovWebsite);
                }
            }
        });
    }

    /**
     * Takes a View argument, the signature that layout android:onClick handlers require.
     */
    public void closeActivity(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_habit_coach_rules);
        String rulesType = getIntent().getStringExtra(EXTRA_RULES_TYPE);
        if (rulesType == null) {
            rulesType = EXTRA_RULES_PRIVACY_POLICY;
        }
        // The status bar is tinted only on API 23 and above; older devices keep the default color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.greyAccent));
        }
        fillLayout(rulesType);
    }

}
