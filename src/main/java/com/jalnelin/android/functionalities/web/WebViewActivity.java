package com.jalnelin.android.functionalities.web;

import android.os.Bundle;

import com.jalnelin.android.base_components.AbstractJalneLinActivity;
import com.jalnelin.android.databinding.WebViewBinding;

/**
 * Shows the page whose address comes in the "URL" extra (terms of service, privacy policy).
 */
public class WebViewActivity extends AbstractJalneLinActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebViewBinding binding = WebViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.webView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
