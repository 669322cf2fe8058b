/*
 * Shows the quizzes of one main category as a list, each with the current user's total score, and
 * opens QuestionActivity for the tapped quiz. onCreate reads the maincatnumber and optional
 * quserial extras. It then queries either the English or the Hindi category table, depending on
 * the stored language, and hands the cursor to DecodedCategoryAdapter. The database and cursor
 * stay open for the whole activity and are closed in onDestroy. A banner ad is always loaded, but
 * AdHelper decides whether its container is shown. Back, home and the menu items lead to other
 * screens, a mail chooser or the store.
 */
package com.zaltedex.kingofmaths;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zaltedex.kingofmaths.adapter.DecodedCategoryAdapter;
import com.zaltedex.kingofmaths.database.DatabaseHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;

public class QuizlistActivity extends AppCompatActivity {

    /**
     * Opened in onCreate and closed in onDestroy; the item click handler runs further queries on
     * it while the list is shown.
     */
    private SQLiteDatabase database;
    /**
     * Backs the list adapter, so it stays open until onDestroy closes it. In Hindi mode the first
     * query's cursor is closed and replaced before the adapter ever sees it.
     */
    private Cursor cursor;
    /**
     * List row to scroll to; it stays 0 when the intent has no quserial extra, so the list then
     * starts at the top.
     */
    int quizSerial;
    String shareTitle, shareText;
    Toolbar toolbar;
    AdHelper adHelper;
    /**
     * Resolved once when the class loads and used for every DatabaseHelper this activity opens.
     */
    private static final String dbName = DatabaseNameProvider.getDatabaseName();
    /**
     * Set from AdHelper in onCreate; only the banner container's visibility depends on it.
     */
    Boolean adsEnabled = false;
    private AdView adView;

    /**
     * Falls back to "en" when no language has been stored; only the value "hi" switches the list
     * to the Hindi tables.
     */
    public String getLanguage() {
        final SharedPreferences preferences = getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);
        return preferences.getString(getString(R.string.lang_pref_key), "en");
    }

    /**
     * The two flags together drop the whole back stack, so the splash screen starts a fresh task;
     * the change-language menu item routes here.
     */
    public void openSplashScreen() {

        Intent intent = new Intent(QuizlistActivity.this, SplashScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }

    /**
     * Also clears the task, so going back from the main category cannot return to this list.
     */
    public void openMainCategory() {
        Intent intent = new Intent(QuizlistActivity.this, MainCategoryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

    }

    /**
     * Tries the store app's market scheme first. When no app handles it, ActivityNotFoundException
     * sends the same publisher search to the store web page instead.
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
        Intent intent = new Intent(QuizlistActivity.this, AboutActivity.class);
        startActivity(intent);
    }

    /**
     * Back always opens the main category as a new cleared task rather than popping to the
     * previous screen.
     */
    @Override
    public void onBackPressed() {
        openMainCategory();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maincategory);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        shareTitle = getString(R.string.share_title);
        shareText = getString(R.string.share_text);
        // The banner is created and its ad requested every time; AdHelper's answer below only
        // decides whether its container is visible.
        MobileAds.initialize(this, getString(R.string.app_id));
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.ad_unit_id));
        adView.setAdSize(AdSize.BANNER);

        LinearLayout adLayout = findViewById(R.id.adsdiv);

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
        }else{
            adLayout.setVisibility(View.GONE);
        }

        // Obtain the shared Tracker instance and send the event.
        GoogleAnalytics.getInstance(this).newTracker(R.xml.tracker_config).send(new HitBuilders.EventBuilder()
                .setCategory("UX")
                .setAction("click")
                .setLabel("submit").build());


        // maincatnumber selects which category rows are listed and is spliced into both the list
        // query and the click lookup.
        Bundle extras = getIntent().getExtras();
        final int mainCat = extras.getInt("maincatnumber");


        if (extras != null && extras.containsKey("quserial")) {
            quizSerial = extras.getInt("quserial");
        }

        DatabaseHelper databaseHelper = new DatabaseHelper(this, dbName);
        database = databaseHelper.openDatabase();

        final ListView listView = findViewById(R.id.categorylist);


        // t1 holds the quizzes of this main category, and t2 sums, per quiz, the score rows whose
        // user matches the current user. The LEFT JOIN on quiz id keeps every quiz of t1, and
        // coalesce puts the literal 'oks' into scorea where the current user has no score. For
        // example, a quiz with saved scores 4 and 3 for that user shows 7.
        cursor = this.database.rawQuery("SELECT  *, " +
                "t1._id AS catnow," +
                "t1.catn AS catnamea, " +
                " t1.catn AS catnamea, " +
                " coalesce(t2.scorenew, 'oks') AS scorea FROM " +
                //1
                "(SELECT  *,quizcategory._id AS qid, quizcategory.catname AS catn " +
                "FROM quizcategory " +
                "WHERE quizcategory.maincat=" + mainCat + ") t1 " +

                //2
                " LEFT JOIN " +
                "(SELECT *,score.quizid AS qun, SUM(score) AS scorenew FROM quizcategory" +
                " LEFT JOIN score" +
                " ON score.quizid=quizcategory._id" +
                " LEFT JOIN users" +
                " ON score.userid=users._id" +
                " LEFT JOIN currentuser" +
                " ON users._id=currentuser.userid" +
                " WHERE users._id=currentuser.userid" +
                " GROUP BY quizcategory._id) t2 " +

                " ON t1.qid=t2.qun" +
                "", null);


        // Same shape of query against hindiquizcategory. The English cursor is closed first, so
        // only the cursor passed to the adapter stays open.
        if (getLanguage().equals("hi")) {
            cursor.close();
            cursor = this.database.rawQuery("SELECT  *," +
                    "  t1._id AS catnow," +
                    "  t1.catn AS catnamea," +
                    "  coalesce(t2.scorenew, 'oks') AS scorea FROM" +
                    "  (SELECT  *,hindiquizcategory._id AS qid, hindiquizcategory.catname AS catn" +
                    "  FROM hindiquizcategory" +
                    "  WHERE hindiquizcategory.maincat=" + mainCat + ") t1" +
                    "" +
                    "  LEFT JOIN" +
                    "  (SELECT *,score.quizid AS qun, SUM(score) AS scorenew FROM hindiquizcategory" +
                    "  LEFT JOIN score" +
                    "  ON score.quizid=hindiquizcategory._id" +
                    "  LEFT JOIN users" +
                    "  ON score.userid=users._id" +
                    "  LEFT JOIN currentuser" +
                    "  ON users._id=currentuser.userid" +
                    "  WHERE users._id=currentuser.userid" +
                    "  GROUP BY hindiquizcategory._id) t2 " +
                    "" +
                    "  ON t1.qid=t2.qun" +
                    "", null);


        }


        // The adapter reads rows from the cursor for as long as the list lives, which is why the
        // cursor is only closed in onDestroy.
        DecodedCategoryAdapter categoryAdapter = new DecodedCategoryAdapter(this, R.layout.onerow, cursor, 0);

        listView.setAdapter(categoryAdapter);
        // Scrolls so the row at quizSerial is visible; for example, a quserial of 5 brings the
        // sixth row into view.
        listView.setSelection(quizSerial);
        //when list item clicked
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                Intent intent = new Intent(QuizlistActivity.this, QuestionActivity.class);
                // Maps the tapped row back to a quiz id by taking the row at OFFSET position among
                // this main category's quizcategory rows, so position 2 yields the third row's
                // _id. This relies on those rows coming back in the same order the list shows
                // them.
                Cursor cur = database.rawQuery("select _id  from quizcategory WHERE quizcategory.maincat=" + mainCat + " LIMIT 1 OFFSET " + position, null);
                cur.moveToFirst();
                int quizNumber = cur.getInt(0);
                cur.close();

                intent.putExtra("quiznumber", quizNumber);
                // The position travels on as quserial so that the screens after the quiz can
                // return the list to this row.
                intent.putExtra("quserial", position);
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
        // The cursor is closed before the database that produced it.
        cursor.close();
        database.close();

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home leads to the main category just as back does; change language restarts from the
        // splash screen, and unhandled items go to the superclass.
        switch (id) {
            case android.R.id.home:
                openMainCategory();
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

    /**
     * The message/rfc822 type limits the chooser to mail apps. When none is installed, starting
     * the chooser throws and a short toast is shown instead.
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
            Toast.makeText(QuizlistActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Takes a View so it can serve as a click handler. The shared text joins the share title, the
     * share text and a store link built from this app's package name, separated by line breaks.
     */
    public void sharenow(View view) {
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        // Add data to the intent, the receiving app will decide
        // what to do with it.
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareTitle + "\n" + shareText + "\n Find at - \n https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(shareIntent, "How do you want to share?"));
    }

}
