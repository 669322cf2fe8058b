/*
 * Inflates the about layout as a plain screen that reads no extras, preferences or database, so
 * any screen's menu can open it.
 */
package com.zaltedex.kingofmaths;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows the app's about text.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
    }
}
