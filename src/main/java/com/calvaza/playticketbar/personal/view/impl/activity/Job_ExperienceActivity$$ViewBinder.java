/*
 * Connects the work-experience editing screen's layout views to the activity's fields and click
 * handler in bind, and drops those field references in unbind. Each view is looked up as required
 * and cast to its field's type. A missing id makes the lookup fail with the quoted description.
 * All four clickable views route to the single target.onClick method, which tells them apart by
 * view id.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;

public class Job_ExperienceActivity$$ViewBinder<T extends com.calvaza.playticketbar.personal.view.impl.activity.Job_ExperienceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.major, "field 'major'");
        target.major = finder.castView(view, R.id.major, "field 'major'");
        view = finder.findRequiredView(source, R.id.starTime, "field 'starTime'");
        target.starTime = finder.castView(view, R.id.starTime, "field 'starTime'");
        view = finder.findRequiredView(source, R.id.endTime, "field 'endTime'");
        target.endTime = finder.castView(view, R.id.endTime, "field 'endTime'");
        view = finder.findRequiredView(source, R.id.describe, "field 'describe'");
        target.describe = finder.castView(view, R.id.describe, "field 'describe'");
        // The cancel and save views are stored in fields and also get a click listener. The
        // debouncing listener drops further clicks that arrive before it has re-enabled itself
        // after the previous one.
        view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
        target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View p0
                ) {
                    target.onClick(p0
                    );
                }
            });
        view = finder.findRequiredView(source, R.id.save, "field 'save' and method 'onClick'");
        target.save = finder.castView(view, R.id.save, "field 'save'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View p0
                ) {
                    target.onClick(p0
                    );
                }
            });
        // The two date tap targets get only a click listener and no field, so unbind has nothing
        // to clear for them.
        view = finder.findRequiredView(source, R.id.starTimeOnclic, "method 'onClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View p0
                ) {
                    target.onClick(p0
                    );
                }
            });
        view = finder.findRequiredView(source, R.id.endTimeOnclic, "method 'onClick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(
                    View p0
                ) {
                    target.onClick(p0
                    );
                }
            });
    }

    /**
     * Clears the seven view fields so the activity stops holding the views; the click listeners
     * set in bind stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.name = null;
        target.major = null;
        target.starTime = null;
        target.endTime = null;
        target.describe = null;
        target.cancel = null;
        target.save = null;
    }
}
