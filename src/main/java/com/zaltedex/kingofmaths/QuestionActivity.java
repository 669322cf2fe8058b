/*
 * Runs one question of a quiz: the screen reads that question from the local SQLite database,
 * shows it with four answer buttons, scores the first answer, then replaces itself with the next
 * question or the result screen. Each question is its own activity instance; the page index and
 * running score travel forward through Intent extras, and nextQuestionTask builds the following
 * Intent from them. onCreate opens the database, and onDestroy closes it. A voice on/off flag is
 * read from and written back to the database table voice, and controls whether a short sound plays
 * after each answer. The options menu and the Up button lead to the about screen, the publisher's
 * store page, the splash screen, a feedback mail, or back to the quiz list.
 */
package com.zaltedex.kingofmaths;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import com.zaltedex.kingofmaths.database.DatabaseHelper;

import java.io.UnsupportedEncodingException;

public class QuestionActivity extends AppCompatActivity {

    /**
     * Resolved once when the class loads, so every instance opens the same database file.
     */
    private static final String databaseName = DatabaseNameProvider.getDatabaseName();

    /**
     * True until the first option tap on this question, whether that tap is right or wrong. Only a
     * correct tap made while it is still true adds to the score.
     */
    boolean answerPending;

    ImageView voiceButton;
    /**
     * Drawable resource name from column 7 of the question row. A null value or "0" hides the
     * image.
     */
    String image;
    private SQLiteDatabase db;
    MediaPlayer mp;
    private AdView adView;
    /**
     * Id of the quiz category, matched against questions.quizcat in both queries.
     */
    int quizNumber;
    String categoryName, mode;
    int score;
    String shareText, shareTitle;
    /**
     * questions is the row count for this category and decides when the quiz ends. voice is 1 when
     * sounds are on.
     */
    int questions, voice, quizSerial;
    Toolbar toolbar;
    SharedPreferences prefs;

    /**
     * Falls back to "en" when no language has been saved. Only "hi" switches onCreate to the
     * hindiquestions table.
     */
    public String getLanguage() {
        return prefs.getString(getString(R.string.lang_pref_key), "en");
    }

    /**
     * "Yes" only finishes this activity. "No" has an empty listener, so the dialog just closes.
     */
    protected void showLeaveDialog() {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setMessage("Do you want to leave quiz ?");
        adb.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        adb.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        adb.show();
    }

    /**
     * NEW_TASK together with CLEAR_TASK drops the whole current task, including this quiz, before
     * the splash screen opens.
     */
    public void openSplashScreen() {
        Intent in = new Intent(this, SplashScreen.class);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);
    }

    /**
     * Passes quizSerial, quizNumber and mainCategory back so the list can reopen in the right
     * category. mainCategory is only set once onCreate has read it from quizcategory. The task is
     * cleared as it is in openSplashScreen.
     */
    public void openQuizList() {
        Intent intent = new Intent(this, QuizlistActivity.class);
        intent.putExtra("quserial", quizSerial);
        intent.putExtra("quiznumber", quizNumber);
        intent.putExtra("maincatnumber", mainCategory);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Tries the store app's market: scheme first. If no activity can handle that URI, it opens the
     * same publisher page over https instead.
     */
    public void openMarketPage() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:example_publisher")));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/developer?id=example_publisher")));
        }
    }

    /**
     * Sends the user to the quiz list rather than simply popping this activity off the stack.
     */
    @Override
    public void onBackPressed() {
        openQuizList();
    }

    /**
     * Zero-based index of this question within the category, used as the OFFSET in the question
     * query.
     */
    int page;
    /**
     * Main category id, taken from the maincat column of the category row.
     */
    int mainCategory;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        Boolean showads = false;


        super.onCreate(savedInstanceState);
        setContentView(R.layout.question);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // prefs must be set before getLanguage is called further down, or that call would fail.
        prefs = getSharedPreferences(getString(R.string.pref_name), Context.MODE_PRIVATE);
        shareTitle = getString(R.string.share_title);
        shareText = getString(R.string.share_text);

        // Create the banner AdView and add it to the layout.
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.ad_unit_id));
        adView.setAdSize(AdSize.BANNER);

        LinearLayout adLayout = findViewById(R.id.adsdiv);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        adLayout.addView(adView, params);

        // Initiate a generic request to load it with an ad
        adView.loadAd(new AdRequest.Builder().build());


        // The banner is loaded above no matter what, and this check only shows or hides its
        // container.
        AdHelper adHelper = new AdHelper(getApplicationContext());
        showads = adHelper.shouldShowAds();
        if (showads) {
            adLayout.setVisibility(View.VISIBLE);
        } else {
            adLayout.setVisibility(View.GONE);
        }

        // Create a tracker and send a UX event.
        GoogleAnalytics analyticsInstance = GoogleAnalytics.getInstance(this);
        Tracker tracker = analyticsInstance.newTracker(R.xml.tracker_config);
        tracker.send(
                new HitBuilders.EventBuilder().setCategory("UX").setAction("click").setLabel("submit").build());

        TextView ques = findViewById(R.id.qu);
        Button opta = findViewById(R.id.opta);
        Button optb = findViewById(R.id.optb);
        Button optc = findViewById(R.id.optc);
        Button optd = findViewById(R.id.optd);
        ImageView quimage = findViewById(R.id.quimg);
        TextView quintro = findViewById(R.id.quintro);
        TextView snumber = findViewById(R.id.snumber);
        // page stays 0 when the extra is missing, so the first activity in a quiz starts at the
        // first question.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("page")) {
                page = extras.getInt("page");
            } else {
                page = 0;
            }
        }

        // Every new question starts unanswered, because each question is a new activity instance.
        answerPending = true;

        quizNumber = extras.getInt("quiznumber");
        quizSerial = extras.getInt("quserial");
        score = extras.getInt("score");
        // A negative score from the Intent is clamped to 0. A missing extra also reads as 0.
        if (score < 0) {
            score = 0;
        }
        mode = String.valueOf(1);
        // db stays open for the life of the activity. The voice listener writes through it, and
        // onDestroy closes it.
        DatabaseHelper dbh = new DatabaseHelper(this, databaseName);
        db = dbh.openDatabase();
        // The join returns one row: the question count for this category, plus the category's name
        // and main category. The count always comes from the questions table, even when the Hindi
        // table is shown.
        String selectcat = "select count(*) AS countqua, catname,maincat from questions INNER JOIN quizcategory On (questions.quizcat=quizcategory._id) " + "WHERE quizcat=" + quizNumber;
        Cursor getcat = db.rawQuery(selectcat, null);
        getcat.moveToFirst();
        // questions sets where nextQuestionTask stops. For example, with 10 rows, pages 0 to 9 are
        // shown.
        questions = getcat.getInt(0);
        categoryName = getcat.getString(1);
        // Category names are stored Base64 encoded.
        byte[] encodeByte = Base64.decode(categoryName, Base64.DEFAULT);
        try {
            categoryName = new String(encodeByte, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        mainCategory = getcat.getInt(2);
        getcat.close();
        // The toolbar shows the decoded name. If decoding throws, it keeps the raw Base64 text.
        toolbar.setTitle(categoryName);
        String dbquery = "SELECT * FROM ";
        // Hindi text lives in a parallel table that is queried with the same quizcat and ordering.
        String tablename = getLanguage().equals("hi") ? "hindiquestions" : "questions";
        // ORDER BY _id with LIMIT 1 OFFSET page picks the page-th question in id order. For
        // example, page 2 skips two rows and returns the third.
        dbquery = dbquery + tablename + " WHERE quizcat=" + String.valueOf(quizNumber) + " ORDER BY _id ASC LIMIT 1 OFFSET " + page;
        Cursor getval = db.rawQuery(dbquery, null);

        getval.moveToFirst();
        // The query returns at most one row, so this loop runs once, or not at all past the end.
        while (!getval.isAfterLast()) {
            String qit, qi, o1, o2, o3, o4;
            qit = getval.getString(1);
            qi = getval.getString(2);
            o1 = getval.getString(3);
            o2 = getval.getString(4);
            o3 = getval.getString(5);
            o4 = getval.getString(6);

            // Question texts and options are stored Base64 encoded.
            byte[] qitb = Base64.decode(qit, Base64.DEFAULT);
            byte[] qib = Base64.decode(qi, Base64.DEFAULT);
            byte[] ob1 = Base64.decode(o1, Base64.DEFAULT);
            byte[] ob2 = Base64.decode(o2, Base64.DEFAULT);
            byte[] ob3 = Base64.decode(o3, Base64.DEFAULT);
            byte[] ob4 = Base64.decode(o4, Base64.DEFAULT);
            try {

                qit = new String(qitb, "UTF-8");

                qi = new String(qib, "UTF-8");

                o1 = new String(ob1, "UTF-8");
                o2 = new String(ob2, "UTF-8");
                o3 = new String(ob3, "UTF-8");
                o4 = new String(ob4, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The display number is one-based. For example, page 0 shows "1".
            snumber.setText(page + 1 + "");

            // A decoded value of "0" marks an empty intro, and the intro view is hidden.
            if (qit.equals("0")) {
                quintro.setVisibility(View.GONE);
            } else {
                quintro.setVisibility(View.VISIBLE);
                quintro.setText(qit);
            }

            // A decoded value of "0" hides the question text. The view is never set back to
            // visible here, because every question gets a fresh activity.
            if (qi.equals("0")) {
                ques.setVisibility(View.GONE);
            } else {
                ques.setText(qi);
            }

            opta.setText(o1);
            optb.setText(o2);
            optc.setText(o3);
            optd.setText(o4);
            // The image name and answer key are read raw, without Base64 decoding. correctOption
            // is expected to hold a letter from A to D, in either case.
            image = getval.getString(7);
            correctOption = getval.getString(9);

            getval.moveToNext();
        }
        getval.close();


        // getIdentifier looks the drawable up by name in this package at runtime. A name with no
        // match returns 0.
        if (image == null || image.equals("0")) {
            quimage.setVisibility(View.GONE);
        } else {
            quimage.setImageResource(getResources().getIdentifier(image, "drawable", getPackageName()));
        }

        // The four listeners share one pattern. A correct pick turns the button green, disables
        // all four buttons and schedules nextQuestionTask. A wrong pick marks only that button red
        // and disables it, so the other options stay tappable.
        opta.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // The comparison ignores case, so "A" and "a" both match this button.
                if (correctOption.equals("A") || correctOption.equals("a")) {
                    opta.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.truea, 0);
                    opta.setBackgroundResource(R.drawable.custom_button_green);

                    // A correct pick adds a point only if no earlier tap on this question cleared
                    // answerPending. For example, a wrong tap on B followed by a tap on A moves on
                    // without scoring.
                    if (answerPending) {
                        score++;

                        answerPending = false;
                    }
                    // Disabling every button stops a second tap from scheduling nextQuestionTask a
                    // second time.
                    opta.setEnabled(false);
                    optb.setEnabled(false);
                    optc.setEnabled(false);
                    optd.setEnabled(false);
                    // The delay comes from the waittime integer resource, which gives the user
                    // time to see the green feedback before the next screen opens.
                    opta.postDelayed(nextQuestionTask, getResources().getInteger(R.integer.waittime));

                    // voice is read when the tap happens, so toggling the sound button takes
                    // effect at once. Each sound gets a new MediaPlayer, which releases itself
                    // when playback completes.
                    if (voice == 1) {
                        mp = MediaPlayer.create(QuestionActivity.this, R.raw.sahi);
                        mp.start();
                        mp.setOnCompletionListener(new MediaCompletionReleaser());
                    }

                } else {
                    // A wrong first tap uses up the chance to score on this question, but does not
                    // move on.
                    if (answerPending) {

                        answerPending = false;
                    }
                    opta.setEnabled(false);
                    opta.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.wrong, 0);
                    opta.setBackgroundResource(R.drawable.custom_button_red);
                    if (voice == 1) {
                        mp = MediaPlayer.create(QuestionActivity.this, R.raw.galat);
                        mp.start();
                        mp.setOnCompletionListener(new MediaCompletionReleaser());
                    }
                }
            }
        });
        // Same flow as option A, but it checks for "B"/"b".
        optb.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                if (correctOption.equals("B") || correctOption.equals("b")) {
                    optb.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.truea, 0);
                    optb.setBackgroundResource(R.drawable.custom_button_green);

                    if (answerPending) {
                        score++;

                        answerPending = false;
                    }
                    opta.setEnabled(false);
                    optb.setEnabled(false);
                    optc.setEnabled(false);
                    optd.setEnabled(false);
                    optb.postDelayed(nextQuestionTask, getResources().getInteger(R.integer.waittime));
                    if (voice == 1) {
                        mp = MediaPlayer.create(QuestionActivity.this, R.raw.sahi);
                        mp.start();
                        mp.setOnCompletionListener(new MediaCompletionReleaser());
                    }

                } else {
                    if (answerPending) {

                        answerPending = false;
                    }
                    optb.setEnabled(false);
                    optb.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.wrong, 0);
                    optb.setBackgroundResource(R.drawable.custom_button_red);
                    if (voice == 1) {
                        mp = MediaPlayer.create(QuestionActivity.this, R.raw.galat);
                        mp.start();
                        mp.setOnCompletionListener(new MediaCompletionReleaser());
                    }
                }
            }
        });
        // Same flow as option A, but it checks for "C"/"c". Here the buttons are disabled before
        // the feedback is drawn, which changes nothing the user can see.
        optc.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                if (correctOption.equals("C") || correctOption.equals("c")) {

                    if (answerPending) {
                        score++;

                        answerPending = false;
                    }
                    opta.setEnabled(false);
                    optb.setEnabled(false);
                    optc.setEnabled(false);
                    optd.setEnabled(false);
                    optc.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.truea, 0);
                    optc.setBackgroundResource(R.drawable.custom_button_green);
                    optc.postDelayed(nextQuestionTask, getResources().getInteger(R.integer.waittime));
                    if (voice == 1) {
                        mp = MediaPlayer.create(QuestionActivity.this, R.raw.sahi);
                        mp.start();
                        mp.setOnCompletionListener(new MediaCompletionReleaser());
                    }
                } else {
                    if (answerPending) {

                        answerPending = false;
                    }
                    optc.setEnabled(false);
                    optc.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.wrong, 0);
                    optc.setBackgroundResource(R.drawable.custom_button_red);
                    if (voice == 1) {


                        mp = MediaPlayer.create(QuestionActivity.this, R.raw.galat);

                        mp.start();

                        mp.setOnCompletionListener(new MediaCompletionReleaser());
                    }
                }
            }
        });
        // Same flow as option C, but it checks for "D"/"d".
        optd.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                if (correctOption.equals("D") || correctOption.equals("d")) {

                    if (answerPending) {
                        score++;

                        answerPending = false;
                    }
                    opta.setEnabled(false);
                    optb.setEnabled(false);
                    optc.setEnabled(false);
                    optd.setEnabled(false);
                    optd.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.truea, 0);
                    optd.setBackgroundResource(R.drawable.custom_button_green);
                    optd.postDelayed(nextQuestionTask, getResources().getInteger(R.integer.waittime));

                    if (voice == 1) {
                        mp = MediaPlayer.create(QuestionActivity.this, R.raw.sahi);
                        mp.start();
                        mp.setOnCompletionListener(new MediaCompletionReleaser());
                    }
                } else {
                    if (answerPending) {

                        answerPending = false;
                    }
                    optd.setEnabled(false);
                    optd.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.wrong, 0);
                    optd.setBackgroundResource(R.drawable.custom_button_red);
                    if (voice == 1) {
                        mp = MediaPlayer.create(QuestionActivity.this, R.raw.galat);
                        mp.start();


                        mp.setOnCompletionListener(new MediaCompletionReleaser());
                    }
                }
            }
        });

        // voice is set here, after the listeners are attached. This still works, because the
        // listeners read the field only when tapped.
        voiceButton = findViewById(R.id.voice);
        String selectvoice = "SELECT status  FROM voice LIMIT 1";
        Cursor getvoice = db.rawQuery(selectvoice, null);
        getvoice.moveToFirst();
        // The first row of the voice table holds the setting. Its status is 1 for sound on, and
        // any other value shows the mute icon.
        voice = getvoice.getInt(0);
        getvoice.close();
        if (voice == 1) voiceButton.setImageResource(R.drawable.sound);
        else voiceButton.setImageResource(R.drawable.mute);

        // Flips both the stored status in row _id=1 and the in-memory voice field, so the next
        // answer and the next question both see the new setting.
        voiceButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ContentValues cValues = new ContentValues();
                if (voice == 1) {
                    cValues.put("status", 0);
                    db.update("voice", cValues, "_id=1", null);
                    voiceButton.setImageResource(R.drawable.mute);
                    voice = 0;

                } else {
                    cValues.put("status", 1);
                    db.update("voice", cValues, "_id=1", null);
                    voiceButton.setImageResource(R.drawable.sound);
                    voice = 1;
                }
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }


    /**
     * The AdView is released, and the database opened in onCreate is closed, before the superclass
     * call.
     */
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (adView != null) {
            adView.destroy();
        }
        getWindow().getDecorView().removeCallbacks(nextQuestionTask);
        db.close();
        super.onDestroy();
    }

    /**
     * Back key presses are taken here and answered with the leave dialog. Returning true marks the
     * key event as handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handle the back button
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Ask the user if they want to quit
            showLeaveDialog();

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The default branch passes ids this switch does not handle to the superclass. Its
        // position first in the switch does not change which case matches.
        switch (item.getItemId()) {
            default:
                return super.onOptionsItemSelected(item);
            case R.id.about:
                openAbout();
                return true;
            case R.id.apps:
                openMarketPage();
                return true;
            case R.id.changelanguage:
                openSplashScreen();
                return true;
            case R.id.contact:
                sendFeedback();
                return true;
            // The Up arrow enabled in onCreate arrives here as android.R.id.home.
            case android.R.id.home:
                // Up button returns to the quiz list.
                openQuizList();
                return true;
        }
    }

    /**
     * Pauses the banner while the activity is not in the foreground. onResume resumes it.
     */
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

    public void openAbout() {

        Intent in = new Intent(this, AboutActivity.class);
        startActivity(in);
    }

    /**
     * Sends the mail Intent through a chooser. A toast appears if no app can handle the
     * message/rfc822 type.
     */
    public void sendFeedback() {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.email)});
        i.putExtra(Intent.EXTRA_SUBJECT, "Feedback from " + getString(R.string.app_name));
        i.putExtra(Intent.EXTRA_TEXT, "Please write your feedback here.......");
        try {
            startActivity(Intent.createChooser(i, "Send mail..."));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    // Creates a sharing intent and lets the user pick the app to share with.
    public void sharenow(View v) {
        // The View parameter matches the signature Android needs for a click handler named in a
        // layout.
        Intent shareguess = new Intent(Intent.ACTION_SEND);
        shareguess.setType("text/plain");
        shareguess.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        shareguess.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // The shared text joins the share title, the share text and a store link built from this
        // app's package name.
        shareguess.putExtra(Intent.EXTRA_TEXT, shareTitle + "\n" + shareText + "\n" + " Find at - " + "\n " + "https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(shareguess, "How do you want to share?"));
    }

    /**
     * Releases each player when its sound finishes, so taps that create new players do not leave
     * the old ones holding resources.
     */
    private class MediaCompletionReleaser implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer player) {
            player.release();

        }
    }

    /**
     * Answer letter for the current question, set while the question row is read.
     */
    String correctOption;

    /**
     * Runs after the delay that follows a correct answer. It builds the next Intent, carries the
     * updated score forward, and finishes this activity.
     */
    Runnable nextQuestionTask = new Runnable() {
        @Override
        public void run() {
            Intent i;
            // Moves on while there are questions left. For example, with questions = 10, page 8
            // opens page 9, and page 9 goes to ResultActivity.
            if (page < questions - 1) {
                i = new Intent(getBaseContext(), QuestionActivity.class);
                i.putExtra("quserial", quizSerial);
                i.putExtra("page", page + 1);
                i.putExtra("quiznumber", quizNumber);


            } else {
                i = new Intent(getBaseContext(), ResultActivity.class);
                i.putExtra("quiznumber", quizNumber);
                i.putExtra("quserial", quizSerial);
            }
            // The score goes into both branches, so ResultActivity receives the final total and
            // the next question continues from it.
            i.putExtra("score", score);
            startActivity(i);
            // This question leaves the stack, so leaving the quiz does not return to it.
            finish();

        }
    };


}
