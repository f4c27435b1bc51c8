/*
 * Builds a number pad from an array of key texts, placing them three to a row inside this vertical
 * LinearLayout. Each key is a TextView whose click listener captures its index and text and passes
 * both to the single registered OnClickKeyboardListener. No keys appear until setKeyboardKeys is
 * called, and calling it again rebuilds the pad.
 */
package com.calvaza.playticketbar.base.payment.paypasswordview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Number pad in rows of three. setKeyboardKeys gives the key texts in order; a tap reports the
 * key's position and text.
 */
public class Keyboard extends LinearLayout {

    public interface OnClickKeyboardListener {
        void onKeyClick(int position, String value);
    }

    private OnClickKeyboardListener onClickKeyboardListener;

    public Keyboard(Context context) {
        this(context, null);
    }

    public Keyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Shows through the gaps between keys as grid lines.
        setBackgroundColor(0xFFDDDDDD);
    }

    public void setKeyboardKeys(String[] keys) {
        // Clears the previous keys, so a second call replaces the pad instead of adding more rows.
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        LinearLayout row = null;
        for (int i = 0; i < keys.length; i++) {
            // A new row starts at indices 0, 3, 6 and so on; 12 keys give four full rows, while 10
            // keys leave a last row whose single key fills the whole width.
            if (i % 3 == 0) {
                row = new LinearLayout(getContext());
                // The row height is 54dp converted to pixels, for example 162px at density 3.
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (54 * density)));
            }
            final int position = i;
            final String value = keys[i];
            TextView key = new TextView(getContext());
            key.setText(value);
            key.setGravity(Gravity.CENTER);
            key.setTextSize(22);
            key.setTextColor(0xFF333333);
            key.setBackgroundColor(0xFFFFFFFF);
            key.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so it can be set before or after the keys
                    // are built.
                    if (onClickKeyboardListener != null) onClickKeyboardListener.onKeyClick(position, value);
                }
            });
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            // These 1px gaps let the grey background of the pad show through as grid lines.
            params.setMargins(1, 1, 1, 1);
            row.addView(key, params);
        }
    }

    public void setOnClickKeyboardListener(OnClickKeyboardListener onClickKeyboardListener) {
        this.onClickKeyboardListener = onClickKeyboardListener;
    }
}
