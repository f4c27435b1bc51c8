/*
 * Holds the name text and item image looked up once from a row view, so an adapter can reuse them.
 */
package com.calvaza.playticketbar.login.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvaza.playticketbar.R;

class Holder {
    TextView name;
    ImageView imgitm;

    public Holder(View view) {
        name = (TextView) view.findViewById(R.id.nameitm);
        imgitm = (ImageView) view.findViewById(R.id.imgitm);
    }
}
