/*
 * Binds cursor rows to list items. The Base64-encoded "catnamea" is decoded as UTF-8 for the name,
 * the "sr" column is shown unchanged, and a score label is shown unless "scorenew" is "oks" or
 * "0".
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

public class DecodedNameAdapter extends ResourceCursorAdapter {

    public DecodedNameAdapter(Context context, int layout, Cursor c, int flags) {
        super(context, layout, c, flags);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView tvbody = view.findViewById(R.id.catname);
        TextView score = view.findViewById(R.id.score);

        TextView sr = view.findViewById(R.id.sr);
        // Names are stored Base64-encoded
        String name = cursor.getString(cursor.getColumnIndex("catnamea"));
        // Bad Base64 input throws IllegalArgumentException from decode, which is not caught; name
        // is replaced only after decoding and charset conversion both succeed.
        byte[] data = Base64.decode(name, Base64.DEFAULT);
        try {
            name = new String(data, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String sra = cursor.getString(cursor.getColumnIndex("sr"));
        tvbody.setText(name);
        sr.setText(sra);

        // Both exclusions are exact string matches: "oks" and "0" hide the label, while "7" shows
        // "7". The visibility is set in both branches, so a recycled view never keeps the previous
        // row's state.
        if (!(cursor.getString(cursor.getColumnIndex("scorenew")).equals("oks")) && !(cursor.getString(cursor.getColumnIndex("scorenew")).equals("0"))) {

            score.setVisibility(View.VISIBLE);
            score.setText(cursor.getString(cursor.getColumnIndex("scorenew")));
        } else {
            score.setVisibility(View.GONE);
        }
    }


}
