/*
 * Builds and shows an AlertDialog from the custom dialog_custom layout, with an optional title,
 * message, two text buttons and an item list. The with… methods only store values and listeners
 * and return this for chaining. create() inflates the layout, then for each part whose value was
 * set fills in the text, makes the view visible and attaches the listener. show() calls create()
 * and shows the result.
 */
package com.calvaza.playticketbar.base.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.utils.ContextUtils;

import java.util.ArrayList;

public class CusAlert {
    /**
     * Each of these stays null until its with… method is called, and create() touches a part only
     * when its value is non-null, so an unset part keeps the visibility it has in the layout.
     */
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;

    private View.OnClickListener mPositiveClicker;
    private View.OnClickListener mNegativeClicker;
    private AdapterView.OnItemClickListener mOnClicker;
    private CharSequence[] items;

    private Context context;

    public CusAlert(Context context) {
        this.context = context;
    }

    /**
     * set alert message
     * @param message message text
     * @return this
     */
    public CusAlert withMessage(String message) {
        this.message = message;
        return this;
    }

    public CusAlert withMessage(int message) {
        // The resource overloads resolve the text once, when they are called, through
        // context.getText, and store it as a String.
        this.message = (String) context.getText(message);
        return this;
    }

    /**
     * set alert title
     * @param title title text
     * @return this
     */
    public CusAlert withTitle(int title) {
        this.title = (String) context.getText(title);
        return this;
    }

    public CusAlert withTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * set positive button text and click listener
     */
    public CusAlert withPositiveButton(int positiveButtonText, View.OnClickListener listener) {
        positiveText = (String) context.getText(positiveButtonText);
        mPositiveClicker = listener;
        return this;
    }

    public CusAlert withPositiveButton(String positiveButtonText, View.OnClickListener listener) {
        positiveText = positiveButtonText;
        mPositiveClicker = listener;
        return this;
    }

    /**
     * set negative button text and click listener
     */
    public CusAlert withNegativeButton(int negativeButtonText, View.OnClickListener listener) {
        negativeText = (String) context.getText(negativeButtonText);
        mNegativeClicker = listener;
        return this;
    }

    public CusAlert withNegativeButton(String negativeButtonText, View.OnClickListener listener) {
        negativeText = negativeButtonText;
        mNegativeClicker = listener;
        return this;
    }

    /**
     * list selector
     */
    public CusAlert withItems(CharSequence[] items, AdapterView.OnItemClickListener clicker) {
        this.items = items;
        mOnClicker = clicker;
        return this;
    }

    public AlertDialog create() {
        // Only the dialog builder gets the theme wrapper; the content layout below is inflated
        // with the plain context.
        AlertDialog.Builder ab = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.Theme_Transparent));
        ViewGroup view = (ViewGroup) ContextUtils.inflate(context, R.layout.dialog_custom);
        ab.setView(view);

        TextView msgView = (TextView) view.findViewById(R.id.message);
        if (message != null) {
            msgView.setText(message);
            msgView.setVisibility(View.VISIBLE);
        }

        TextView titleView = (TextView) view.findViewById(R.id.title);
        if (title != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }

        LinearLayout btnLayout = (LinearLayout) view.findViewById(R.id.buttons);
        Button negativeBn = (Button) view.findViewById(R.id.negative);
        if (negativeText != null) {
            negativeBn.setText(negativeText);
            negativeBn.setVisibility(View.VISIBLE);
            btnLayout.setVisibility(View.VISIBLE);
            // The listener receives the clicked Button, not the dialog, and nothing in this class
            // dismisses it, so closing is up to the listener.
            negativeBn.setOnClickListener(mNegativeClicker);
        }

        Button positiveBn = (Button) view.findViewById(R.id.positive);
        if (positiveText != null) {
            positiveBn.setText(positiveText);
            positiveBn.setVisibility(View.VISIBLE);
            btnLayout.setVisibility(View.VISIBLE);
            positiveBn.setOnClickListener(mPositiveClicker);
        }

        ListView lv = (ListView) view.findViewById(R.id.select_dialog_listview);
        if (items != null) {
            // The view with id line is hidden whenever an item list is shown.
            view.findViewById(R.id.line).setVisibility(View.GONE);
            // Items are copied in order, so for three items row i is items[i] and a click on it
            // reports position i to mOnClicker.
            ArrayList data = new ArrayList();
            for (int i = 0; i < items.length; i++) {
                data.add(items[i]);
            }
            lv.setAdapter(new ArrayAdapter(context, R.layout.simple_dialog_item_text, data));
            lv.setVisibility(View.VISIBLE);
            lv.setOnItemClickListener(mOnClicker);
        }
        // Every call builds a fresh dialog from the current field values, so one CusAlert can be
        // changed and turned into further dialogs.
        return ab.create();
    }

    public AlertDialog show() {
        AlertDialog dialog = this.create();
        dialog.show();
        return dialog;
    }

}
