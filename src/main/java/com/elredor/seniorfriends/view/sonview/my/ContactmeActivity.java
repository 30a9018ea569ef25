/*
 * Shows one padded text view whose content depends on the type extra.
 */
package com.elredor.seniorfriends.view.sonview.my;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elredor.seniorfriends.R;

/**
 * Titled by the extra "title"; type 1 shows how to reach us.
 */
public class ContactmeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        TextView textView = new TextView(this);
        // The padding values are pixels, not dp.
        textView.setPadding(40, 40, 40, 40);
        // Any type other than 1, including a missing extra (which reads as 0), leaves the view
        // empty under its title.
        if (getIntent().getIntExtra("type", 0) == 1) {
            textView.setText(R.string.contactme);
        }
        setContentView(textView);
    }
}
