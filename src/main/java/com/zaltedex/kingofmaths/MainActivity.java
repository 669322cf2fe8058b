/*
 * Inflates the home layout and starts one of two screens from public handlers that take a View,
 * the form a layout's onClick attribute calls. Home is never finished, so Back from either screen
 * returns here.
 */
package com.zaltedex.kingofmaths;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The home screen: opens the main categories and the ranks.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
    }

    public void openMainCategory(View view) {
        startActivity(new Intent(MainActivity.this, MainCategoryActivity.class));
    }

    public void openRanks(View view) {
        startActivity(new Intent(MainActivity.this, RanksActivity.class));
    }
}
