/*
 * Binds each cursor row to a list item that shows a category name, a lesson count and a score
 * label, which appears only for some values of the "scorenew" column.
 */
package com.zaltedex.kingofmaths.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.ResourceCursorAdapter;
import android.view.View;
import android.widget.TextView;

import com.zaltedex.kingofmaths.R;

public class CategoryAdapter extends ResourceCursorAdapter {

    public CategoryAdapter(Context context, int layout, Cursor c, int flags) {
        super(context, layout, c, flags);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView tvbody = view.findViewById(R.id.catname);
        TextView starscore = view.findViewById(R.id.starscore);
        TextView countcat = view.findViewById(R.id.countcat);

        starscore.setVisibility(View.GONE);

        String name = cursor.getString(cursor.getColumnIndex("catnamea"));
        String count = cursor.getString(cursor.getColumnIndex("countcata"));

        tvbody.setText(name);
        // The label is shown only when "scorenew" is neither "oks" nor "0": for example, "12"
        // shows "12", while "0" hides it. A null value throws here, because equals is called on
        // it.
        if (!(cursor.getString(cursor.getColumnIndex("scorenew")).equals("oks")) && !(cursor.getString(cursor.getColumnIndex("scorenew")).equals("0"))) {

            starscore.setVisibility(View.VISIBLE);
            starscore.setText(cursor.getString(cursor.getColumnIndex("scorenew")));
        } else {
            starscore.setVisibility(View.GONE);
        }
        // The count is shown as read from "countcata"; a null count would appear as "null" through
        // string concatenation.
        countcat.setText("Total Lessons: " + count);
    }

}
