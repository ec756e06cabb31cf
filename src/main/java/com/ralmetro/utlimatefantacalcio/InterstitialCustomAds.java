/*
 * Full-screen sponsor page shown between screens: it loads a fixed HTML page in a WebView. When
 * the user closes it, it opens the screen chosen by the integer "activity" extra and finishes
 * itself.
 */
package com.ralmetro.utlimatefantacalcio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class InterstitialCustomAds extends Activity {
    private int activityCode;
    private WebView webView;

    /**
     * Close handler from the layout: 1 opens the squad screen, 2 the FAQ web page, 3 news. 0, the
     * default for a missing extra, or any other value opens the main screen. finish() keeps the ad
     * out of the back stack.
     */
    public void exit_ads(View view) {
        switch (activityCode) {
            case 1:
                startActivity(new Intent(this, Rosa_main.class));
                break;
            case 2:
                Intent i = new Intent(this, WebViewActivity.class);
                i.putExtra("title", "Faq");
                String url = "http://app-content.example/News/faq";
                i.putExtra("url", url);
                startActivity(i);
                break;
            case 3:
                startActivity(new Intent(this, News_Activity.class));
                break;
            default:
                startActivity(new Intent(this, MainActivity.class));
                break;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interstitial_custom_ads);
        Intent intent= getIntent();
        activityCode = intent.getIntExtra("activity", 0);

        webView = (WebView) findViewById(R.id.webview);
        // Scripts and automatic image loading are on, and the cache is cleared, so the page is
        // fetched fresh on each show. The plain WebViewClient keeps link navigation inside this
        // WebView.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.clearCache(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("http://app-content.example/app/ultimate_sponsor.html");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onStop() {
        // Finishing in onStop means that leaving the app or opening the next screen destroys the
        // ad, so Back never lands on it again.
        super.onStop();
        finish();
    }
}
