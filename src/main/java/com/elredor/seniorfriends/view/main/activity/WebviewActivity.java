/*
 * Opens a bare full-screen WebView page according to intent extras.
 */
package com.elredor.seniorfriends.view.main.activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the page of the extra "url", titled by the extra "title".
 */
public class WebviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a title extra, the activity keeps its manifest label.
        if (getIntent().getStringExtra("title") != null) {
            setTitle(getIntent().getStringExtra("title"));
        }
        WebView webView = new WebView(this);
        setContentView(webView);
        if (getIntent().getStringExtra("url") != null) {
            // Without a url extra the WebView stays blank. No WebViewClient is set, so the
            // WebView's default handling of link clicks applies.
            webView.loadUrl(getIntent().getStringExtra("url"));
        }
    }
}
