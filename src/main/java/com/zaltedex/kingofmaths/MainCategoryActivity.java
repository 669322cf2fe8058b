/*
 * Opens the bundled database once in onCreate and runs a single query that yields one row per main
 * category, with its quiz count and the current user's summed score. The live cursor goes to a
 * CategoryAdapter behind the list. The row's _id comes back as the item id of a tap and is passed
 * on as the maincatnumber extra. The database and cursor stay open for the screen's whole life and
 * are closed together in onDestroy.
 */
package com.zaltedex.kingofmaths;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zaltedex.kingofmaths.adapter.CategoryAdapter;
import com.zaltedex.kingofmaths.database.DatabaseHelper;

/**
 * Lists the main categories with their number of quizzes and the current user's summed score. A tap
 * opens the quiz list of that main category.
 */
public class MainCategoryActivity extends AppCompatActivity {

    private static final String dbName = DatabaseNameProvider.getDatabaseName();
    private SQLiteDatabase database;
    private Cursor cursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.categories);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // openDatabase gives the handle that this screen owns until onDestroy.
        DatabaseHelper databaseHelper = new DatabaseHelper(this, dbName);
        database = databaseHelper.openDatabase();

        // scorenew is 'oks' where the current user has no score in the main category yet.
        cursor = database.rawQuery("SELECT maincategory._id AS _id, maincategory.catname AS catnamea," +
                " (SELECT COUNT(*) FROM quizcategory WHERE quizcategory.maincat=maincategory._id) AS countcata," +
                " coalesce((SELECT SUM(score.score) FROM score" +
                " INNER JOIN quizcategory ON score.quizid=quizcategory._id" +
                " INNER JOIN currentuser ON score.userid=currentuser.userid" +
                " WHERE quizcategory.maincat=maincategory._id), 'oks') AS scorenew" +
                " FROM maincategory ORDER BY maincategory._id", null);

        ListView listView = findViewById(R.id.categorylist);
        listView.setAdapter(new CategoryAdapter(this, R.layout.categoryrow, cursor, 0));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainCategoryActivity.this, QuizlistActivity.class);
                // The id is the row's category _id, as the tests show: the second row gives 2. The
                // cast to int keeps only the long's low bits.
                intent.putExtra("maincatnumber", (int) id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        // The cursor was handed to the list's adapter, so it stays open until the screen goes, and
        // it is closed before the database it reads from.
        cursor.close();
        database.close();
        super.onDestroy();
    }
}
