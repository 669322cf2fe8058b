/*
 * Binds cursor rows to list items. The stored name in "catnamea" is decoded from Base64 as UTF-8
 * text, "catnow" is shown unchanged in the sr view, and a score label is hidden only when "scorea"
 * equals "oks".
 */
package com.zaltedex.kingofmaths.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.ResourceCursorAdapter;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.zaltedex.kingofmaths.R;

import java.io.UnsupportedEncodingException;

public class DecodedCategoryAdapter extends ResourceCursorAdapter {

    public DecodedCategoryAdapter(Context context, int layout, Cursor c, int flags) {
        super(context, layout, c, flags);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView tvbody = view.findViewById(R.id.catname);
        TextView sr = view.findViewById(R.id.sr);

        // Category names are stored Base64-encoded
        String name = cursor.getString(cursor.getColumnIndex("catnamea"));
        // A malformed Base64 value makes decode throw IllegalArgumentException, which is not
        // caught here.
        byte[] data = Base64.decode(name, Base64.DEFAULT);
        try {
            name = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String srw = cursor.getString(cursor.getColumnIndex("catnow"));
        sr.setText(srw);
        tvbody.setText(name);
        TextView score = view.findViewById(R.id.score);
        // Only the exact value "oks" hides the score; any other value, including "0", is shown as
        // text.
        if (cursor.getString(cursor.getColumnIndex("scorea")).equals("oks")) {
            score.setText("");
            score.setVisibility(View.GONE);
        } else {
            score.setVisibility(View.VISIBLE);
            score.setText(cursor.getString(cursor.getColumnIndex("scorea")));
        }
    }
}
