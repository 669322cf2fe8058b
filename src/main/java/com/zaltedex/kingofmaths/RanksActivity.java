/*
 * Shows a leaderboard of every user with the sum of their saved scores, highest first, through
 * UserRankAdapter. onCreate loads a banner ad whose container AdHelper may hide, sends an
 * analytics event, then opens the database and runs the ranking query. The database and cursor
 * stay open while the list is shown and are closed in onDestroy. Back and home both open
 * MainActivity as a fresh task; the other menu items lead to the splash screen, the about screen,
 * the store or a mail chooser.
 */
package com.zaltedex.kingofmaths;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;

import com.zaltedex.kingofmaths.adapter.UserRankAdapter;
import com.zaltedex.kingofmaths.database.DatabaseHelper;

public class RanksActivity extends AppCompatActivity {

    Toolbar toolbar;
    private static final String dbName = DatabaseNameProvider.getDatabaseName();
    /**
     * Opened in onCreate and kept open while the list shows; onDestroy closes the cursor first,
     * then the database.
     */
    private SQLiteDatabase database;
    private Cursor cursor;
    AdHelper adHelper;
    /**
     * Set from AdHelper in onCreate; it only controls whether the banner container is visible.
     */
    Boolean adsEnabled = false;
    private AdView adView;

    /**
     * Takes a View so it can serve as a click handler, and opens a fixed web page through
     * ACTION_VIEW.
     */
    public void gofb(View view) {

        Intent fb = new Intent(Intent.ACTION_VIEW);
        fb.setData(Uri.parse("https://www.facebook.com/example.page"));
        startActivity(fb);
    }


    /**
     * Both flags clear the back stack so the splash screen starts a new task; the change-language
     * menu item uses this.
     */
    public void openSplashScreen() {

        Intent intent = new Intent(RanksActivity.this, SplashScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }


    /**
     * Clears the task, so after this call MainActivity is the only screen left; both back and the
     * home button route here.
     */
    public void openMainActivity() {
        Intent intent = new Intent(RanksActivity.this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }

    /**
     * Uses the store app's market scheme when some app handles it; otherwise
     * ActivityNotFoundException falls back to the same search on the store web page.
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
        Intent intent = new Intent(RanksActivity.this, AboutActivity.class);
        startActivity(intent);
    }

    /**
     * Reached from the contact menu item. The message/rfc822 type restricts the chooser to mail
     * apps, and a toast replaces it when none is installed.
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
            Toast.makeText(RanksActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds the same mail intent as sendFeedback with a shorter body text; the View parameter
     * lets it serve as a click handler.
     */
    public void sendmail(View view) {

        String to = getString(R.string.email);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback from " + getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "Your feedback here.......");

        try {
            startActivity(Intent.createChooser(intent, "Send mail..."));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(RanksActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onBackPressed() {
        openMainActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ranks);



        // The banner is always created and its ad requested; adsEnabled below only shows or hides
        // its container.
        MobileAds.initialize(this, getString(R.string.app_id));
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.ad_unit_id));
        adView.setAdSize(AdSize.BANNER);

        LinearLayout adLayout = findViewById(R.id.ads);


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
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

        // Every player with the sum of their scores, 0 for one who has none, highest first.
        database = new DatabaseHelper(this, dbName).openDatabase();
        // The _id alias gives the cursor the column name that Android's CursorAdapter requires.
        // The correlated subquery sums each user's scores separately, so a user with scores 5 and
        // 8 gets 13, and one with no score rows gets 0 rather than null. Users with equal totals
        // come back in no fixed order.
        cursor = database.rawQuery("SELECT users._id AS _id," +
                " users.username AS usernamea, users.mf AS mf," +
                " coalesce((SELECT SUM(score.score) FROM score WHERE score.userid=users._id), 0) AS scoren" +
                " FROM users ORDER BY scoren DESC", null);
        ListView listView = findViewById(R.id.rankslist);
        // UserRankAdapter keeps reading this cursor while the list is on screen, so the cursor
        // must outlive onCreate.
        listView.setAdapter(new UserRankAdapter(this, R.layout.rankrow, cursor, 0));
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
        // The cursor is closed before its database.
        cursor.close();
        database.close();

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            // Home leads to MainActivity, matching onBackPressed; unhandled items go to the
            // superclass.
            case android.R.id.home:
                openMainActivity();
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
            case R.id.changelanguage:
                openSplashScreen();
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
