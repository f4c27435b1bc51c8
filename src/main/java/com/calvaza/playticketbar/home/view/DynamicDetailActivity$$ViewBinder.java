/*
 * Connects the detail screen's layout views to the activity's package-visible fields and sends
 * taps on five views to its single OnClick method. bind finds each required view by id in the
 * source, casts it to the field's type and stores it on the target. Views that are declared with a
 * method also get a DebouncingOnClickListener that forwards the tapped view to target.OnClick,
 * which then switches on the view id. unbind clears the same nine fields but does not remove the
 * listeners, which still hold the target.
 */
package com.calvaza.playticketbar.home.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;

public class DynamicDetailActivity$$ViewBinder<T extends DynamicDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call fails with the quoted description if the id is missing from the
     * inflated layout. So every view listed here must exist in the layout, including the
     * click-only views at the end.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.refresh_view, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refresh_view, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler, "field 'recyclerView'");
        // This view is both stored in a field and given a click listener. The listener is attached
        // to the raw view returned by findRequiredView, so the cast does not affect it.
        view = finder.findRequiredView(source, R.id.praise_layout, "field 'praiseLayout' and method 'OnClick'");
        target.praiseLayout = finder.castView(view, R.id.praise_layout, "field 'praiseLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.praise, "field 'praiseBn'");
        target.praiseBn = finder.castView(view, R.id.praise, "field 'praiseBn'");
        view = finder.findRequiredView(source, R.id.content, "field 'cmEdt'");
        target.cmEdt = finder.castView(view, R.id.content, "field 'cmEdt'");
        view = finder.findRequiredView(source, R.id.send, "field 'sendBn' and method 'OnClick'");
        target.sendBn = finder.castView(view, R.id.send, "field 'sendBn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.emotionview_layout, "field 'emotionLayout'");
        target.emotionLayout = finder.castView(view, R.id.emotionview_layout, "field 'emotionLayout'");
        view = finder.findRequiredView(source, R.id.tab_bottom, "field 'tabBottom'");
        target.tabBottom = finder.castView(view, R.id.tab_bottom, "field 'tabBottom'");
        view = finder.findRequiredView(source, R.id.edit_layout, "field 'editLayout'");
        target.editLayout = finder.castView(view, R.id.edit_layout, "field 'editLayout'");
        // These three ids only get a click listener and no field, so unbind has nothing to clear
        // for them.
        view = finder.findRequiredView(source, R.id.img_right, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.share_lay, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.comment_layout, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    /**
     * Only the fields set in bind are cleared here. The anonymous listeners still refer to the
     * target through the final parameter until the views themselves are released.
     */
    @Override
    public void unbind(T target) {
        target.refreshLayout = null;
        target.recyclerView = null;
        target.praiseLayout = null;
        target.praiseBn = null;
        target.cmEdt = null;
        target.sendBn = null;
        target.emotionLayout = null;
        target.tabBottom = null;
        target.editLayout = null;
    }
}
