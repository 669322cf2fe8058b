/*
 * Binds each cursor row of a user ranking to a list item showing the user name, the score with an
 * optional star, and an image chosen from the "mf" column and the numeric score. The score column
 * "scoren" is read twice, once as text for the label and star, and once as an int for the image
 * thresholds.
 */
package com.zaltedex.kingofmaths.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.ResourceCursorAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltedex.kingofmaths.R;

public class UserRankAdapter extends ResourceCursorAdapter {

    public UserRankAdapter(Context context, int layout, Cursor c, int flags) {
        super(context, layout, c, flags);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        ImageView userimg = view.findViewById(R.id.userimg);
        TextView tvbody = view.findViewById(R.id.catname);

        String name = cursor.getString(cursor.getColumnIndex("usernamea"));
        tvbody.setText(name);
        TextView score = view.findViewById(R.id.score);
        // This text comparison decides the star: "0" shows no star, and any other text shows the
        // score followed by a star drawable on the right.
        if (cursor.getString(cursor.getColumnIndex("scoren")).equals("0")) {

            score.setText("0");
            // Clearing all four compound drawables matters because views are recycled, so a row
            // that showed a star must lose it.
            score.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        } else {
            score.setText(cursor.getString(cursor.getColumnIndex("scoren")));
            score.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.starvs, 0);

        }


        // Avatar depends on gender and score range
        String gender = cursor.getString(cursor.getColumnIndex("mf"));
        // The same column is read as an int; the image thresholds below depend only on this
        // number.
        int uscore = cursor.getInt(cursor.getColumnIndex("scoren"));
        // Only the exact text "Boy" selects the boy images; any other value selects the girl
        // images, and a null value throws.
        if (gender.equals("Boy")) {
            userimg.setBackgroundResource(R.drawable.boyb);
            // The thresholds are: 49 or less (negatives included) gives a, 50–199 gives b, 200–499
            // c, 500–799 d, 800–999 e, 1000–1499 f, 1500–1999 g, and above 1999 h. For example,
            // 650 fails the first three tests and matches 499 < 650 ≤ 799, so it gives boyd.
            if ((uscore > 49) && (uscore <= 99))
                userimg.setBackgroundResource(R.drawable.boyb);
            else if ((uscore > 99) && (uscore <= 199))
                userimg.setBackgroundResource(R.drawable.boyb);
            else if ((uscore > 199) && (uscore <= 499))
                userimg.setBackgroundResource(R.drawable.boyc);
            else if ((uscore > 499) && (uscore <= 799))
                userimg.setBackgroundResource(R.drawable.boyd);
            else if ((uscore > 799) && (uscore <= 999))
                userimg.setBackgroundResource(R.drawable.boye);
            else if ((uscore > 999) && (uscore <= 1499))
                userimg.setBackgroundResource(R.drawable.boyf);
            else if ((uscore > 1499) && (uscore <= 1999))
                userimg.setBackgroundResource(R.drawable.boyg);
            else if (uscore > 1999)
                userimg.setBackgroundResource(R.drawable.boyh);
            else
                userimg.setBackgroundResource(R.drawable.boya);
        } else {
            userimg.setBackgroundResource(R.drawable.girlb);
            // The girl images use the same thresholds: 2000 gives girlh, and 30 matches no range
            // and falls through to the final else, giving girla.
            if ((uscore > 49) && (uscore <= 99))
                userimg.setBackgroundResource(R.drawable.girlb);
            else if ((uscore > 99) && (uscore <= 199))
                userimg.setBackgroundResource(R.drawable.girlb);
            else if ((uscore > 199) && (uscore <= 499))
                userimg.setBackgroundResource(R.drawable.girlc);
            else if ((uscore > 499) && (uscore <= 799))
                userimg.setBackgroundResource(R.drawable.girld);
            else if ((uscore > 799) && (uscore <= 999))
                userimg.setBackgroundResource(R.drawable.girle);
            else if ((uscore > 999) && (uscore <= 1499))
                userimg.setBackgroundResource(R.drawable.girlf);
            else if ((uscore > 1499) && (uscore <= 1999))
                userimg.setBackgroundResource(R.drawable.girlg);
            else if (uscore > 1999)
                userimg.setBackgroundResource(R.drawable.girlh);
            else
                userimg.setBackgroundResource(R.drawable.girla);
        }


    }


}
