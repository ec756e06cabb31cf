/*
 * onCreate inflates the layout, copies the optional title, then loads pageUrl() into the WebView,
 * so a subclass chooses the page by overriding that one method.
 */
package com.ralmetro.utlimatefantacalcio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * Shows the page of the "url" extra, with the "title" extra above it when given.
 */
public class WebViewActivity extends Activity {

    /**
     * The page to show; News_Activity gives its own.
     */
    protected String pageUrl() {
        return getIntent().getStringExtra("url");
    }

    public void indietro_click(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        Intent intent = getIntent();
        // Without the extra, the title view keeps whatever text the layout gives it.
        if (intent.getStringExtra("title") != null) {
            ((TextView) findViewById(R.id.title)).setText(intent.getStringExtra("title"));
        }
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // JavaScript is enabled for the page. The plain WebViewClient keeps link navigation inside
        // this WebView instead of handing it to a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(pageUrl());
    }
}
