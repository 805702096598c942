/*
 * Builds its layout in code: a text field and a Send button. On a tap the trimmed text becomes the
 * body of a mail draft whose subject names the app. A chooser lets the user pick the mail app.
 */
package com.drasavik.lib_base.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.app.core.R;

/**
 * Feedback screen (from the menu's "Feedback" item): the typed text goes to the user's mail app
 * as a new message; the screen closes once it is handed over.
 */
public class FeedBackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.feedback_title);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText input = new EditText(this);
        // Giving the EditText an id lets it save and restore its text when the activity is
        // recreated.
        input.setId(R.id.feedback_input);
        input.setHint(R.string.feedback_hint);
        Button send = new Button(this);
        send.setId(R.id.feedback_send);
        send.setText(R.string.feedback_send);
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            // Empty or whitespace-only input does nothing, and the screen stays open.
            if (TextUtils.isEmpty(text)) {
                return;
            }
            // The bare mailto: scheme limits the chooser to mail apps and leaves the recipient
            // empty.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_title) + " - " + getPackageName());
            intent.putExtra(Intent.EXTRA_TEXT, text);
            try {
                startActivity(Intent.createChooser(intent, getString(R.string.feedback_send)));
                // The screen closes only after the chooser has started. If startActivity throws,
                // it stays open and the typed text is kept.
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        layout.addView(input);
        layout.addView(send);
        setContentView(layout);
    }
}
