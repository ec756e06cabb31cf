/*
 * Drives the app's screens under Robolectric, with no device: each test builds an activity, acts
 * on it through the Screens helpers click and open or by calling its methods, and then checks the
 * URL its WebView loaded, the intent it started, or whether it is finishing. The helper loaded
 * reads the URL from Robolectric's record of the WebView, so it shows what was passed to a load
 * call, not a page that was fetched. The tests share no state, because each one builds its own
 * activities.
 */
package com.ralmetro.utlimatefantacalcio;

import static com.ralmetro.utlimatefantacalcio.Screens.click;
import static com.ralmetro.utlimatefantacalcio.Screens.open;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    /**
     * Takes the last URL handed to the view with id webview, as recorded by its Robolectric
     * shadow; this is null when nothing was loaded, and the cast fails if the view is not a
     * WebView.
     */
    private static String loaded(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void mainMenuLinksOpenTheirPageInTheWebView() {
        // Each row holds the button text, the expected URL and the expected title text; only the
        // FAQ row expects a title, and every other row expects an empty one.
        String[][] links = {{"FAQ", "http://app-site.example/News/faq", "Faq"},
                {"Facebook", "https://www.facebook.com/pages/app-page/000000000000000?fref=ts", ""},
                {"Info", "http://www.app-site.example/News/info/", ""},
                {"Calendario", "http://www.app-site.example/News/calendario-2/", ""},
                {"Sito", "http://app-site.example/", ""},
                {"Probabili formazioni", "http://www.gazzetta.it/Calcio/prob_form/", ""}};
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity web = null;
        // All six buttons are clicked on the same MainActivity, so it must stay usable after each
        // launch; web ends up holding the screen opened by the last row.
        for (String[] link : links) {
            click(main, link[0]);
            web = open(main, WebViewActivity.class);
            assertEquals(link[1], loaded(web));
            assertEquals(link[2], ((TextView) web.findViewById(R.id.title)).getText().toString());
        }
        // Only the last screen opened, the Probabili formazioni one, is checked for closing with
        // Indietro.
        click(web, "Indietro");
        assertTrue(web.isFinishing());
    }

    @Test
    public void newsOpensTheSiteNews() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, "News");
        assertEquals("http://www.app-site.example/News/", loaded(open(main, News_Activity.class)));
    }

    @Test
    public void infoLogoOpensTheStudioSiteInABrowser() {
        Activity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        info.findViewById(R.id.logo_bep).performClick();
        Intent browser = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.studio-site.example", browser.getDataString());
        click(info, "Indietro");
        assertTrue(info.isFinishing());
    }

    @Test
    public void sponsorPageExitGoesToTheScreenItNames() {
        Class<?>[] screens = {Rosa_main.class, WebViewActivity.class, News_Activity.class, MainActivity.class};
        // The extra "activity" codes 1 to 4 pick the expected screen at index code - 1; for
        // example, code 2 expects WebViewActivity, which carries a url extra.
        for (int code = 1; code <= 4; code++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), InterstitialCustomAds.class)
                    .putExtra("activity", code);
            Activity ads = Robolectric.buildActivity(InterstitialCustomAds.class, intent).setup().get();
            // The sponsor page URL does not depend on the code.
            assertEquals("http://app-content.example/app/ultimate_sponsor.html", loaded(ads));
            click(ads, "Chiudi");
            assertTrue(ads.isFinishing());
            // getNextStartedActivity takes the pending intent, and each pass builds a new ads
            // screen, so this is the intent that Chiudi started on that screen.
            Intent next = shadowOf(ads).getNextStartedActivity();
            assertEquals(screens[code - 1].getName(), next.getComponent().getClassName());
            if (code == 2) assertEquals("http://app-content.example/News/faq", next.getStringExtra("url"));
        }
    }

    @Test
    public void mainAsksForLocationAndClosesOnlyOnASecondBackWithin3s() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The request must already have been made by the end of setup, before any user action.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);
        main.onBackPressed();
        assertEquals("Premi indietro ancora per Chiudere l'App.", ShadowToast.getTextOfLatestToast());
        // Moving the main looper on by exactly 3 seconds must close the double-back window, so the
        // next back press counts as a first press again and only the third press, made with no
        // time passing, finishes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
