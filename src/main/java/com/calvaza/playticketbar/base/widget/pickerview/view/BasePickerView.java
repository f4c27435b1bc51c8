package com.calvaza.playticketbar.base.widget.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.widget.pickerview.utils.PickerViewAnimateUtil;

/**
 * A bottom sheet laid over the activity's content: a dimmed layer with the picker at the bottom,
 * a title, a cancel and a submit button. Subclasses fill it with setContent and act in onSubmit.
 */
public class BasePickerView {

    protected final Context context;
    private final FrameLayout rootView;
    protected final FrameLayout contentContainer;
    private boolean cancelable = true;

    public BasePickerView(Context context) {
        this.context = context;
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) dismiss();
            }
        });
        contentContainer = new FrameLayout(context);
        // Clickable so taps on the sheet do not reach the dimmed layer.
        contentContainer.setClickable(true);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * Inflates the picker layout, which includes layout_picker_topbar.
     */
    protected void setContent(int layoutRes) {
        LayoutInflater.from(context).inflate(layoutRes, contentContainer, true);
        contentContainer.findViewById(R.id.picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentContainer.findViewById(R.id.picker_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onSubmit();
            }
        });
    }

    protected void onSubmit() {
    }

    public void setTitle(String title) {
        ((TextView) contentContainer.findViewById(R.id.picker_title)).setText(title);
    }

    /**
     * Whether a tap outside the sheet closes it.
     */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void show() {
        if (isShowing()) return;
        ViewGroup content = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        content.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        contentContainer.startAnimation(AnimationUtils.loadAnimation(context,
                PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true)));
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    public void dismiss() {
        if (isShowing()) ((ViewGroup) rootView.getParent()).removeView(rootView);
    }
}
