/*
 * Connects CustomerCareActivity's tab layout and view pager to their fields; bind fails if either
 * ID is missing, and unbind clears both fields.
 */
package com.calvaza.playticketbar.contact.view;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.calvaza.playticketbar.R;

public class CustomerCareActivity$$ViewBinder<T extends CustomerCareActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field in the failure raised when the view is absent.
        view = finder.findRequiredView(source, R.id.cmcare_tabl, "field 'mCmcareTabl'");
        target.mCmcareTabl = finder.castView(view, R.id.cmcare_tabl, "field 'mCmcareTabl'");
        view = finder.findRequiredView(source, R.id.cmcare_vp, "field 'mCmcareVp'");
        target.mCmcareVp = finder.castView(view, R.id.cmcare_vp, "field 'mCmcareVp'");
    }

    @Override
    public void unbind(T target) {
        target.mCmcareTabl = null;
        target.mCmcareVp = null;
    }
}
