/*
 * Paints a strip of one colour and fixed height over the bottom edge of every row currently laid
 * out in the RecyclerView.
 */
package com.minovik.whatsapp.unseen.chats.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

// Draws a line of the given colour and height (in dp) along the bottom of each row
public class SeparatorDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final float height;

    public SeparatorDecoration(Context context, int color, float heightDp) {
        paint.setColor(color);
        // Converts dp to pixels once; at density 2, a height of 1dp gives 2 pixels.
        height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View row = parent.getChildAt(i);
            // The strip lies inside the row, from its bottom minus height down to its bottom.
            c.drawRect(row.getLeft(), row.getBottom() - height, row.getRight(), row.getBottom(), paint);
        }
    }
}
