/*
 * Stores the chosen language code in the private preferences, then starts home and finishes
 * itself, so Back from home does not return to the choice.
 */
package com.zaltedex.kingofmaths;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The launcher: the player chooses English or Hindi, which the other screens read back through
 * getLanguage(), and the home screen opens.
 */
public class SplashScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
    }

    /**
     * Click handler of both language buttons in the layout.
     */
    public void chooseLanguage(View view) {
        // Any view other than the Hindi button counts as English.
        String language = view.getId() == R.id.hindi ? "hi" : "en";
        // apply() updates the in-memory preferences at once, so the home screen and later screens
        // already read the new code.
        getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE).edit()
                .putString(getString(R.string.lang_pref_key), language).apply();
        startActivity(new Intent(SplashScreen.this, MainActivity.class));
        finish();
    }
}
