/*
 * Builds a padded TextView holding the policy string inside a ScrollView, entirely in code.
 */
package com.drasavik.lib_base.activity;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.core.R;

/** Shows the app's privacy policy text (from the menu's "Privacy policy" item). */
public class PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.privacy_policy_title);
        TextView text = new TextView(this);
        // Converts 16 dp to pixels. At density 2.0 that is 32 px on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText(R.string.privacy_policy_text);
        // A ScrollView takes a single child and lets text longer than the screen scroll.
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(text);
        setContentView(scrollView);
    }
}
