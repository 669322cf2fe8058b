/*
 * Shows the outcome of a finished quiz and stores its score. onCreate reads the quiz number, list
 * row and score from the intent, and looks up the quiz's Base64-encoded name, its main category,
 * the total quiz count and the current user. It then writes the score, updating the user's
 * existing row for that quiz or inserting a new one. The result sound plays only when the voice
 * setting is on. Moving on either opens the next quiz or returns to the list; when an interstitial
 * is shown first, its close listener performs that same navigation.
 */
package com.zaltedex.kingofmaths;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltedex.kingofmaths.database.DatabaseHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;

import java.io.UnsupportedEncodingException;

public class ResultActivity extends AppCompatActivity {

    /**
     * quizNumber is the quizcategory _id just played and quizSerial its list row. mainCategory and
     * lastQuizNumber are looked up in onCreate and used by the navigation methods.
     */
    int quizNumber, score, mainCategory, quizSerial, voiceStatus, lastQuizNumber;
    String categoryName;
    InterstitialAd interstitialAd;
    Toolbar toolbar;
    private static final String dbName = DatabaseNameProvider.getDatabaseName();
    AdHelper adHelper;
    /**
     * Set from AdHelper in onCreate; it hides the banner and stops gonextquiz from showing the
     * interstitial.
     */
    Boolean adsEnabled = false;
    private SQLiteDatabase database;

    private AdView adView;
    private MediaPlayer mpResult;

    /**
     * Loads the next interstitial. It is called once in onCreate and again each time an ad closes,
     * so an ad can be ready for the next tap.
     */
    private void requestAd() {
        AdRequest adRequestInter = new AdRequest.Builder()
                .addTestDevice("YOUR_DEVICE_HASH")
                .build();
        interstitialAd.loadAd(adRequestInter);

    }

    public void gomain(View view) {

        // Carries quserial, one past this quiz, so the list scrolls to the next row, and this
        // quiz's main category.
        Intent intent = new Intent(ResultActivity.this, QuizlistActivity.class);
        intent.putExtra("quserial", quizSerial + 1);
        intent.putExtra("maincatnumber", mainCategory);
        startActivity(intent);

    }

    public void gonextquiz(View view) {

        // When ads are enabled and interstitialAd.isLoaded() holds, show() is called and moving on
        // is left to the listener set in onCreate. Otherwise navigation happens here. After the
        // last quiz the list reopens; otherwise quiz 2, for example, leads to quiz 3 with the list
        // row one further.
        if (adsEnabled && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Intent intent;
            int position;
            if (lastQuizNumber == quizNumber) {
                intent = new Intent(ResultActivity.this, QuizlistActivity.class);
                intent.putExtra("maincatnumber", mainCategory);
                position = quizSerial;
            } else {
                intent = new Intent(ResultActivity.this, QuestionActivity.class);
                intent.putExtra("quiznumber", quizNumber + 1);
                position = quizSerial + 1;

            }
            intent.putExtra("quserial", position);
            startActivity(intent);
        }
    }

    /**
     * Both flags clear the back stack so the splash screen starts a new task; reached through the
     * change-language menu item.
     */
    public void openSplashScreen() {

        Intent intent = new Intent(ResultActivity.this, SplashScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Reopens the list scrolled to this quiz's row, as a new cleared task; back and home both use
     * it.
     */
    public void openQuizList() {
        Intent intent = new Intent(ResultActivity.this, QuizlistActivity.class);
        intent.putExtra("quserial", quizSerial);
        intent.putExtra("quiznumber", quizNumber);
        intent.putExtra("maincatnumber", mainCategory);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Falls back to the store web page when no app handles the market scheme.
     */
    public void openAppStore() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://search?q=pub:example_publisher")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=example_publisher")));
        }


    }

    public void openAbout() {
        Intent intent = new Intent(ResultActivity.this, AboutActivity.class);
        startActivity(intent);
    }

    /**
     * The message/rfc822 type limits the chooser to mail apps; a toast replaces it when none is
     * installed.
     */
    public void sendFeedback() {
        String to = getString(R.string.email);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback from " + getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "Please write your feedback here.......");

        try {
            startActivity(Intent.createChooser(intent, "Send mail..."));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(ResultActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onBackPressed() {
        openQuizList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result);


        // The banner is always created and its ad requested; adsEnabled only controls whether its
        // container is shown.
        MobileAds.initialize(this, getString(R.string.app_id));
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.ad_unit_id));
        adView.setAdSize(AdSize.BANNER);

        LinearLayout adLayout = findViewById(R.id.adsdiv);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        adLayout.addView(adView, layoutParams);


        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView.loadAd(adRequest);

        adHelper = new AdHelper(getApplicationContext());
        adsEnabled = adHelper.shouldShowAds();
        if (adsEnabled) {
            adLayout.setVisibility(View.VISIBLE);
        } else {
            adLayout.setVisibility(View.GONE);
        }


        // Obtain the shared Tracker instance and send the event.
        GoogleAnalytics.getInstance(this).newTracker(R.xml.tracker_config).send(new HitBuilders.EventBuilder()
                .setCategory("UX")
                .setAction("click")
                .setLabel("submit").build());

        DatabaseHelper databaseHelper = new DatabaseHelper(this, dbName);
        database = databaseHelper.openDatabase();

        // All three values describe the finished quiz; quiznumber also keys the category lookup
        // and the score row below.
        Bundle extras = getIntent().getExtras();
        quizNumber = extras.getInt("quiznumber");
        quizSerial = extras.getInt("quserial");
        score = extras.getInt("score");

        // never show or store a negative score
        if (score < 0) {
            score = 0;
        }

        // The first row of the voice table holds the sound setting; a status of 1 plays the result
        // sound below.
        Cursor voice = database.rawQuery("SELECT status  FROM voice LIMIT 1", null);
        voice.moveToFirst();
        voiceStatus = voice.getInt(0);
        voice.close();


        // Created whether or not sound is on, and released in onDestroy.
        mpResult = MediaPlayer.create(ResultActivity.this, R.raw.result);


        // Reads the quiz's stored name and its main category; the category is needed as
        // maincatnumber whenever the list is reopened.
        Cursor getcat = database.rawQuery("SELECT  quizcategory.catname AS bc,quizcategory.maincat as mc " +
                " FROM quizcategory WHERE quizcategory._id=" + quizNumber, null);
        getcat.moveToFirst();
        categoryName = getcat.getString(0);
        mainCategory = getcat.getInt(1);
        getcat.close();
        // category names are stored Base64-encoded
        byte[] titleData = Base64.decode(categoryName, Base64.DEFAULT);
        try {
            // UTF-8 is always available on Android, but if the exception fired, categoryName would
            // keep the undecoded Base64 text.
            categoryName = new String(titleData, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        Cursor getTotalCat = database.rawQuery("SELECT COUNT(*) from  quizcategory", null);
        getTotalCat.moveToFirst();
        // The quiz ids run from 1 to the count, so the count is the last quiz. "Next" from it
        // returns to the list instead of opening a quiz that doesn't exist.
        lastQuizNumber = getTotalCat.getInt(0);
        getTotalCat.close();

        // The current user's id ties the saved score to that user.
        Cursor getUserId = database.rawQuery("SELECT userid FROM currentuser LIMIT 1", null);
        getUserId.moveToFirst();
        int userId = getUserId.getInt(0);
        getUserId.close();


        TextView tx = findViewById(R.id.textView2);
        tx.setText(categoryName);

        //animation
        Animation a = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.animzoom);
        TextView resulttv = findViewById(R.id.resulttv);
        resulttv.setText(String.valueOf(score));
        resulttv.startAnimation(a);
        ImageView badge = findViewById(R.id.imageView1);
        badge.startAnimation(a);


        if (voiceStatus == 1) {
            mpResult.start();
        }



        //Saving score in database
        final ContentValues values = new ContentValues();
        values.put("score", score);
        values.put("quizid", quizNumber);
        values.put("userid", userId);



        // The aggregate returns exactly one row even when nothing matches, so moveToFirst always
        // lands on a row and the count decides the branch.
        Cursor isSavedScore = database.rawQuery("SELECT COUNT(*), _id  FROM score " +
                "WHERE quizid=" + quizNumber + " AND userid=" + userId, null);
        isSavedScore.moveToFirst();
        int isSaved = isSavedScore.getInt(0);
        int scoreRowId = isSavedScore.getInt(1);
        isSavedScore.close();

        // A replay overwrites the earlier row instead of adding another, so this path keeps at
        // most one score per user and quiz. For example, scores of 7 and then 5 leave 5.
        if (isSaved > 0) {
            database.update("score", values, "_id" + "=" + scoreRowId, null);

        } else {
            database.insert("score", null, values);
        }

        String interstitialAdUnitId = getResources().getString(R.string.int_ad_unit_id);
        // Set up after the score is saved. A tap on next before the ad has loaded finds isLoaded
        // false, so gonextquiz navigates directly.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(interstitialAdUnitId);

        requestAd();
        // Closing the ad carries out the navigation that gonextquiz skipped, using the same
        // last-quiz rule, after requesting a fresh ad.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                requestAd();
                Intent intent;
                if (lastQuizNumber == quizNumber) {
                    intent = new Intent(ResultActivity.this, QuizlistActivity.class);
                    intent.putExtra("maincatnumber", mainCategory);
                    intent.putExtra("quserial", quizSerial);
                } else {
                    intent = new Intent(ResultActivity.this, QuestionActivity.class);
                    intent.putExtra("quiznumber", quizNumber + 1);
                    intent.putExtra("quserial", quizSerial + 1);
                }
                startActivity(intent);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // Frees the sound player, which was created even when the voice setting was off.
        if (mpResult != null) {
            mpResult.release();
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            // Home returns to the list just as back does; unhandled items go to the superclass.
            case android.R.id.home:
                openQuizList();
                return true;
            case R.id.changelanguage:
                openSplashScreen();
                return true;
            case R.id.about:
                openAbout();
                return true;
            case R.id.apps:
                openAppStore();
                return true;
            case R.id.contact:
                sendFeedback();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

}
