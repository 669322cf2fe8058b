/*
 * Robolectric tests that build each screen with the extras it expects, read its views, and check
 * the intent it starts next and the rows it leaves in the bundled database. Helpers take extras as
 * name/value pairs, click views found by their shown text, render list rows straight from the
 * adapter and advance the main looper so that delayed steps run. Every test first registers the
 * sound clips that the question and result screens play. Tests write through the same
 * DatabaseHelper the screens use, so the rows they insert are the ones the screens query.
 */
package com.zaltedex.kingofmaths;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.zaltedex.kingofmaths.database.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's jobs, each through the screens as the app joins them, on the bundled database.
 */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // This must run before any screen that plays a sound is built.
        Host.registerSounds();
    }

    /**
     * Each call opens a fresh handle through the app's own helper, so reads and writes hit the
     * file that the screens use.
     */
    private SQLiteDatabase db() {
        return new DatabaseHelper(context, DatabaseNameProvider.getDatabaseName()).openDatabase();
    }

    private void saveScore(int quiz, int score) {
        // Rows go to user 1, whom the main-category query reaches through currentuser: scores 2
        // and 1 on quizzes 1 and 2 sum to the 3 that the first category shows.
        db().execSQL("INSERT INTO score (score, quizid, userid) VALUES (?, ?, 1)", new Object[]{score, quiz});
    }

    private void setLanguage(String language) {
        // commit() writes synchronously, so the screen built next reads the new language.
        context.getSharedPreferences(context.getString(R.string.pref_name), Context.MODE_PRIVATE).edit()
                .putString(context.getString(R.string.lang_pref_key), language).commit();
    }

    /**
     * setup() drives the activity through create, start, resume and visible, so its views and
     * lists are ready when it returns.
     */
    private static <T extends Activity> T start(Class<T> screen, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // Extras alternate a String name and an Integer value; an odd count throws
        // ArrayIndexOutOfBoundsException and a non-Integer value throws ClassCastException.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent next(Activity activity) {
        // Takes a started intent off Robolectric's record of starts, or null when none is left, so
        // each test reads it right after the action that caused it.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static View findText(Activity activity, int text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches ignoring case and by containment, and it searches the whole
        // window, toolbar included.
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        // Only the first match is used; text that is not on screen throws
        // IndexOutOfBoundsException and fails the test.
        return found.get(0);
    }

    /** Clicks the view that shows the given string, as a player taps a button by its label. */
    private static void tap(Activity activity, int label) {
        findText(activity, label).performClick();
    }

    private static void waitSeconds(int seconds) {
        // Runs every task posted to the main looper that falls due within the given time. Tests
        // wait 2 seconds after an answer, before the next screen starts, and 0 to run only what is
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static View row(Activity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        // Builds the row afresh with no recycled view, so rows can be read without the list having
        // laid itself out.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void assertOpens(Intent intent, Class<?> screen) {
        // Compares only the target class name, never extras or flags.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void choosingALanguageStoresItAndOpensHome() {
        SplashScreen splash = start(SplashScreen.class);
        splash.findViewById(R.id.hindi).performClick();

        // The language is read back on a second screen, so the stored preference is checked and
        // not just the click.
        assertEquals("hi", start(QuizlistActivity.class, "maincatnumber", 1).getLanguage());
        assertOpens(next(splash), MainActivity.class);
        // finish() was called, so the splash leaves the back stack.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeOpensMainCategoriesAndRanks() {
        MainActivity home = start(MainActivity.class);
        tap(home, R.string.play);
        assertOpens(next(home), MainCategoryActivity.class);
        // The same home instance is tapped twice; the next() call between the taps keeps each
        // intent apart.
        tap(home, R.string.ranks);
        assertOpens(next(home), RanksActivity.class);
    }

    @Test
    public void mainCategoriesShowQuizCountsAndScoreAndOpenTheirList() {
        // Quizzes 1 and 2 both belong to the first main category, which has two lessons, so its
        // row shows 2 + 1 = 3.
        saveScore(1, 2);
        saveScore(2, 1);
        MainCategoryActivity screen = start(MainCategoryActivity.class);

        View first = row(screen, R.id.categorylist, 0);
        assertEquals("Addition and Subtraction", text(first, R.id.catname));
        assertEquals("Total Lessons: 2", text(first, R.id.countcat));
        assertEquals("3", text(first, R.id.starscore));
        // The second category has no score for user 1, so its scorenew is 'oks' and the star score
        // is hidden.
        assertEquals(View.GONE, row(screen, R.id.categorylist, 1).findViewById(R.id.starscore).getVisibility());

        ListView list = screen.findViewById(R.id.categorylist);
        // populateItems lays the list out so that performItemClick can find a row at a position.
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(1);
        assertEquals(2, next(screen).getIntExtra("maincatnumber", 0));
    }

    @Test
    public void quizListShowsDecodedNamesAndScoresInTheChosenLanguage() {
        // Quiz 2 is the second row of category 1, so row 1 shows 3 and row 0 (quiz 1, unscored)
        // hides its score.
        saveScore(2, 3);
        QuizlistActivity english = start(QuizlistActivity.class, "maincatnumber", 1);
        assertEquals("Addition", text(row(english, R.id.categorylist, 0), R.id.catname));
        assertEquals(View.GONE, row(english, R.id.categorylist, 0).findViewById(R.id.score).getVisibility());
        assertEquals("3", text(row(english, R.id.categorylist, 1), R.id.score));

        // The language is stored before the Hindi list is built.
        setLanguage("hi");
        QuizlistActivity hindi = start(QuizlistActivity.class, "maincatnumber", 2);
        assertEquals("गुणा", text(row(hindi, R.id.categorylist, 0), R.id.catname));

        ListView list = hindi.findViewById(R.id.categorylist);
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(1);
        Intent question = next(hindi);
        assertOpens(question, QuestionActivity.class);
        // The second quiz of category 2 is quiz 4, and quserial carries its list position, 1.
        assertEquals(4, question.getIntExtra("quiznumber", 0));
        assertEquals(1, question.getIntExtra("quserial", -1));
    }

    @Test
    public void questionShowsItsPartsAndARightFirstTapScores() {
        // With no page extra this is the first question, the only one that shows the intro, with
        // serial 1 and no image.
        QuestionActivity first = start(QuestionActivity.class, "quiznumber", 1);
        assertEquals("Add the two numbers.", text(first.getWindow().getDecorView(), R.id.quintro));
        assertEquals("7 + 5 = ?", text(first.getWindow().getDecorView(), R.id.qu));
        assertEquals("1", text(first.getWindow().getDecorView(), R.id.snumber));
        assertEquals(View.GONE, first.findViewById(R.id.quimg).getVisibility());

        // Page 1 with score 1 starts mid-quiz: the second question has an image and B is its right
        // answer.
        QuestionActivity second = start(QuestionActivity.class, "quiznumber", 1, "page", 1, "score", 1);
        assertEquals(View.GONE, second.findViewById(R.id.quintro).getVisibility());
        ImageView image = second.findViewById(R.id.quimg);
        assertEquals(R.drawable.quimage1, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals("4", ((Button) second.findViewById(R.id.optb)).getText().toString());
        second.findViewById(R.id.optb).performClick();
        // After the right answer every option is locked; A is checked as one of them.
        assertFalse(second.findViewById(R.id.opta).isEnabled());
        // The move on is posted with a delay, so nothing starts until the looper advances.
        waitSeconds(2);
        Intent third = next(second);
        assertOpens(third, QuestionActivity.class);
        assertTrue("the answered question leaves the stack", second.isFinishing());
        // Page and score each advance by one: 1 + 1 = 2.
        assertEquals(2, third.getIntExtra("page", 0));
        assertEquals(2, third.getIntExtra("score", 0));

        // Page 2 is the last of quiz 1's three questions, so the result opens next with 2 + 1 = 3.
        QuestionActivity last = start(QuestionActivity.class, "quiznumber", 1, "page", 2, "score", 2);
        last.findViewById(R.id.optb).performClick();
        waitSeconds(2);
        Intent result = next(last);
        assertOpens(result, ResultActivity.class);
        assertEquals(3, result.getIntExtra("score", 0));
    }

    @Test
    public void aWrongTapMarksOnlyThatOptionAndForfeitsTheScore() {
        QuestionActivity question = start(QuestionActivity.class, "quiznumber", 1);
        // A wrong tap disables only that option, leaving the others open for another try.
        question.findViewById(R.id.opta).performClick();
        assertFalse(question.findViewById(R.id.opta).isEnabled());
        assertTrue(question.findViewById(R.id.optb).isEnabled());
        assertTrue(question.findViewById(R.id.optc).isEnabled());

        question.findViewById(R.id.optc).performClick();
        waitSeconds(2);
        // A right tap after a wrong one still moves on, but the score stays 0.
        assertEquals(0, next(question).getIntExtra("score", -1));
    }

    @Test
    public void theSoundButtonTurnsSoundOffAndOnAndItStays() {
        QuestionActivity question = start(QuestionActivity.class, "quiznumber", 1);
        ImageView voice = question.findViewById(R.id.voice);
        assertEquals(R.drawable.sound, shadowOf(voice.getDrawable()).getCreatedFromResId());
        // Tapping the sound icon once mutes and swaps the icon.
        voice.performClick();
        assertEquals(R.drawable.mute, shadowOf(voice.getDrawable()).getCreatedFromResId());

        // A later question starts muted, so the sound state outlives the screen.
        QuestionActivity later = start(QuestionActivity.class, "quiznumber", 1, "page", 1);
        ImageView laterVoice = later.findViewById(R.id.voice);
        assertEquals(R.drawable.mute, shadowOf(laterVoice.getDrawable()).getCreatedFromResId());
        laterVoice.performClick();
        Cursor status = db().rawQuery("SELECT status FROM voice WHERE _id=1", null);
        status.moveToFirst();
        // After the second tap, row 1 of the voice table holds status 1, the on value, read
        // straight from the database.
        assertEquals(1, status.getInt(0));
        status.close();
    }

    private int savedScore(int quiz) {
        Cursor rows = db().rawQuery("SELECT COUNT(*), MAX(score) FROM score WHERE quizid=? AND userid=1", new String[]{String.valueOf(quiz)});
        rows.moveToFirst();
        // The check requires exactly one row per quiz and user, so a replay must replace the saved
        // score rather than add one.
        assertEquals("one score row a player and quiz", 1, rows.getInt(0));
        int score = rows.getInt(1);
        rows.close();
        return score;
    }

    @Test
    public void theResultShowsAndSavesTheScoreOnceAndGoesOn() {
        ResultActivity result = start(ResultActivity.class, "quiznumber", 1, "quserial", 0, "score", 2);
        assertEquals("Addition", text(result.getWindow().getDecorView(), R.id.textView2));
        assertEquals("2", text(result.getWindow().getDecorView(), R.id.resulttv));
        // The result screen saves the score while it is being created.
        assertEquals(2, savedScore(1));

        ResultActivity replay = start(ResultActivity.class, "quiznumber", 1, "quserial", 0, "score", 3);
        // The replay still leaves one row, now holding 3.
        assertEquals(3, savedScore(1));

        // With isLoaded() false in the stubs' InterstitialAd, next quiz goes straight on.
        tap(replay, R.string.next_quiz);
        Intent nextQuiz = next(replay);
        assertOpens(nextQuiz, QuestionActivity.class);
        assertEquals(2, nextQuiz.getIntExtra("quiznumber", 0));
        // The next quiz is 2 and its serial moves from 0 to 1.
        assertEquals(1, nextQuiz.getIntExtra("quserial", 0));

        tap(replay, R.string.main);
        Intent list = next(replay);
        assertOpens(list, QuizlistActivity.class);
        // Main goes back to quiz 1's category list, category 1.
        assertEquals(1, list.getIntExtra("maincatnumber", 0));
    }

    @Test
    public void afterTheLastQuizNextQuizOpensThatQuizsList() {
        // Quiz 4 at serial 1 is the last of category 2, so next quiz has no quiz to open and falls
        // back to that category's list.
        ResultActivity result = start(ResultActivity.class, "quiznumber", 4, "quserial", 1, "score", 1);
        tap(result, R.string.next_quiz);
        Intent list = next(result);
        assertOpens(list, QuizlistActivity.class);
        assertEquals(2, list.getIntExtra("maincatnumber", 0));
    }

    @Test
    public void aClosedInterstitialGoesOnToTheNextQuizOrTheList() {
        ResultActivity result = start(ResultActivity.class, "quiznumber", 2, "quserial", 1, "score", 1);
        // The stubs' show() calls onAdClosed at once, so this runs the screen's close listener
        // directly.
        result.interstitialAd.show();
        Intent nextQuiz = next(result);
        assertOpens(nextQuiz, QuestionActivity.class);
        assertEquals(3, nextQuiz.getIntExtra("quiznumber", 0));
        // From quiz 2 at serial 1 the listener opens quiz 3 at serial 2.
        assertEquals(2, nextQuiz.getIntExtra("quserial", -1));

        ResultActivity last = start(ResultActivity.class, "quiznumber", 4, "quserial", 1, "score", 1);
        last.interstitialAd.show();
        Intent list = next(last);
        assertOpens(list, QuizlistActivity.class);
        assertEquals(2, list.getIntExtra("maincatnumber", 0));
        // The list intent keeps the quiz's serial, 1, unchanged.
        assertEquals(1, list.getIntExtra("quserial", -1));
    }

    @Test
    public void ranksListPlayersHighestFirstWithAvatarsAndOpenFacebookAndMail() {
        // A second player with 600 on quiz 1 ranks above user 1; mf "Girl" picks the girl avatar.
        db().execSQL("INSERT INTO users (_id, username, mf) VALUES (2, ?, ?)", new Object[]{"Asha", "Girl"});
        db().execSQL("INSERT INTO score (score, quizid, userid) VALUES (600, 1, 2)");
        RanksActivity ranks = start(RanksActivity.class);

        View top = row(ranks, R.id.rankslist, 0);
        assertEquals("Asha", text(top, R.id.catname));
        assertEquals("600", text(top, R.id.score));
        assertEquals(R.drawable.girld, shadowOf(top.findViewById(R.id.userimg).getBackground()).getCreatedFromResId());
        View second = row(ranks, R.id.rankslist, 1);
        // User 1 appears as Player with a score of 0 and the boy avatar.
        assertEquals("Player", text(second, R.id.catname));
        assertEquals("0", text(second, R.id.score));
        assertEquals(R.drawable.boya, shadowOf(second.findViewById(R.id.userimg).getBackground()).getCreatedFromResId());

        tap(ranks, R.string.facebook);
        Intent facebook = next(ranks);
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertTrue(facebook.getDataString().startsWith("https://www.facebook.com/"));
        tap(ranks, R.string.mail);
        // The mail button starts a chooser, so the mail intent is its EXTRA_INTENT.
        Intent mail = next(ranks).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
    }

    @Test
    public void menuUpAndBackLeadWhereEachScreenSays() {
        // The result's parent is the quiz list, like the question's, and the ranks' parent is
        // home.
        Activity[] screens = {
                start(QuizlistActivity.class, "maincatnumber", 1),
                start(QuestionActivity.class, "quiznumber", 3),
                start(ResultActivity.class, "quiznumber", 3, "score", 1),
                start(RanksActivity.class)};
        Class<?>[] parents = {MainCategoryActivity.class, QuizlistActivity.class, QuizlistActivity.class, MainActivity.class};
        // About is checked once, outside the loop: its text must be visible.
        assertTrue(findText(start(AboutActivity.class), R.string.about_text).isShown());
        for (int i = 0; i < screens.length; i++) {
            Activity screen = screens[i];
            Menu menu = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
            menu.performIdentifierAction(R.id.about, 0);
            assertOpens(next(screen), AboutActivity.class);
            menu.performIdentifierAction(R.id.apps, 0);
            assertTrue(next(screen).getDataString().startsWith("market://"));
            menu.performIdentifierAction(R.id.changelanguage, 0);
            Intent splash = next(screen);
            assertOpens(splash, SplashScreen.class);
            // Changing the language clears the task, so the splash starts with no screens beneath
            // it.
            assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
            menu.performIdentifierAction(R.id.contact, 0);
            assertEquals(Intent.ACTION_CHOOSER, next(screen).getAction());
            // A RoboMenuItem with android.R.id.home acts as the toolbar's up arrow.
            screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            assertOpens(next(screen), parents[i]);
            // Back starts the parent screen as an intent, which next() then reads.
            screen.onBackPressed();
            assertOpens(next(screen), parents[i]);
        }
    }

    @Test
    public void leavingAQuizAsksFirst() {
        QuestionActivity question = start(QuestionActivity.class, "quiznumber", 1);
        // Back arrives through onKeyDown and only opens a dialog; the screen stays.
        question.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(question.isFinishing());
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling for zero seconds runs what the positive click posted, after which the screen
        // finishes.
        waitSeconds(0);
        assertTrue(question.isFinishing());
    }

    @Test
    public void sharingFromTheQuizListAndAQuestionSharesTheAppsText() {
        // Each screen shares through a chooser whose EXTRA_INTENT carries the text.
        Activity[] screens = {start(QuizlistActivity.class, "maincatnumber", 1), start(QuestionActivity.class, "quiznumber", 1)};
        for (Activity screen : screens) {
            tap(screen, R.string.share);
            Intent share = next(screen).getParcelableExtra(Intent.EXTRA_INTENT);
            String shared = share.getStringExtra(Intent.EXTRA_TEXT);
            // The text must start with the title and body joined by a newline.
            assertTrue(shared, shared.startsWith(context.getString(R.string.share_title) + "\n" + context.getString(R.string.share_text)));
            // The text must contain no "null" left by an unset part.
            assertFalse(shared, shared.contains("null"));
        }
    }

    @Test
    public void adsShowOrHideByTheAdsSetting() {
        assertEquals(View.VISIBLE, start(QuestionActivity.class, "quiznumber", 1).findViewById(R.id.adsdiv).getVisibility());
        // commit() writes synchronously, so every screen built after this sees ads off.
        context.getSharedPreferences(context.getString(R.string.pref_name), Context.MODE_PRIVATE).edit()
                .putBoolean(context.getString(R.string.ads_pref_key), false).commit();
        assertEquals(View.GONE, start(QuestionActivity.class, "quiznumber", 1).findViewById(R.id.adsdiv).getVisibility());
        assertEquals(View.GONE, start(QuizlistActivity.class, "maincatnumber", 1).findViewById(R.id.adsdiv).getVisibility());
        ResultActivity result = start(ResultActivity.class, "quiznumber", 1);
        assertEquals(View.GONE, result.findViewById(R.id.adsdiv).getVisibility());
        final boolean[] shown = {false};
        // interstitialAd is a field the test can replace; this subclass claims to be loaded and
        // records whether show() was called.
        result.interstitialAd = new InterstitialAd(context) {
            @Override
            public boolean isLoaded() {
                return true;
            }

            @Override
            public void show() {
                shown[0] = true;
            }
        };
        tap(result, R.string.next_quiz);
        // Even a loaded interstitial must not show while ads are off, and next quiz still goes on.
        assertFalse("no interstitial with ads off", shown[0]);
        assertOpens(next(result), QuestionActivity.class);
        // The ranks screen hides a view with id ads, not adsdiv.
        assertEquals(View.GONE, start(RanksActivity.class).findViewById(R.id.ads).getVisibility());
    }
}
