/*
 * Info screen whose image button opens a fixed web page in whichever app handles ACTION_VIEW. One
 * shared listener maps the clicked view's id to a URL, then fires the intent.
 */
package com.ralmetro.utlimatefantacalcio;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

public class InfoActivity extends Activity {

    public void indietro_click(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        // The url field lives inside the listener and keeps the last value set. Another button
        // needs its own case here and this same listener registered on it.
        View.OnClickListener listener = new View.OnClickListener() {
            String url="";
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.logo_bep:
                        url="http://www.studio-site.example";
                        break;
                }
               Intent browser= new Intent(Intent.ACTION_VIEW, Uri.parse(url));
               startActivity(browser);
            }
        };
        ImageButton logo_bep = (ImageButton)findViewById(R.id.logo_bep);
        logo_bep.setOnClickListener(listener);
    }
}
