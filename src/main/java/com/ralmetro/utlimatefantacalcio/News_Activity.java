/*
 * Always loads the fixed news address and ignores any "url" extra; a "title" extra still shows.
 */
package com.ralmetro.utlimatefantacalcio;

/**
 * The site's news, in the same web view as WebViewActivity.
 */
public class News_Activity extends WebViewActivity {

    @Override
    protected String pageUrl() {
        return "http://www.app-site.example/News/";
    }
}
