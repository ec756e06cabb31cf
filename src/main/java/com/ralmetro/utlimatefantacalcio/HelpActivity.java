/*
 * Shows a help or FAQ page whose HTML body comes in the "text" extra, rendered through
 * Html.fromHtml. The title changes only when the "faq" flag is set.
 */
package com.ralmetro.utlimatefantacalcio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

public class HelpActivity extends Activity {

    public void indietro_click(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        Intent intent=getIntent();
        TextView help = (TextView)findViewById(R.id.help_text);
        help.setText(Html.fromHtml(intent.getStringExtra("text")));


        // Defaults to false, so callers that omit the flag keep the layout's own title.
        boolean faq =intent.getBooleanExtra("faq", false);
        if(faq){
            TextView title = (TextView)findViewById(R.id.title);
            title.setText("F.A.Q.");
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume, not only the first display, so coming back to this screen also
        // plays the grow/shrink transition.
        overridePendingTransition(R.anim.grow_from_middle,
                R.anim.shrink_to_middle);
    }
}
