/*
 * Copies the fragment's views out of its inflated layout into its fields, and clears them again.
 * In bind, each field is found by id with findRequiredView and then cast by castView to the
 * field's declared type. The quoted string names the field so that a failed lookup or cast points
 * at it. The send button also gets a click listener that forwards to target.OnClick. unbind nulls
 * the same seven fields, so the fragment keeps no views once its view is torn down.
 */
package com.calvaza.playticketbar.home.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.refresh_load.PullToRefreshLayout;
import com.calvaza.playticketbar.base.refresh_load.PullableRecyclerView;

public class PersonDetailDynamicFragment$$ViewBinder<T extends PersonDetailDynamicFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
       //查找content_layout对应的view
        View view;
        view = (View) finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
        //返回view对应的具体类型-->LinearLayout
        target.contentLayout = (LinearLayout) finder.castView(view, R.id.content_layout, "field 'contentLayout'");

        view = (View) finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
        target.recyclerView = (PullableRecyclerView) finder.castView(view, R.id.recycler, "field 'recyclerView'");

        view = (View) finder.findRequiredView(source, R.id.refresh_view, "field 'refreshView'");
        target.refreshView = (PullToRefreshLayout) finder.castView(view, R.id.refresh_view, "field 'refreshView'");

        // R.id.content is the comment input box, not a content container; contentLayout comes from
        // R.id.content_layout above.
        view = (View) finder.findRequiredView(source, R.id.content, "field 'contentEdt'");
        target.contentEdt = (EditText) finder.castView(view, R.id.content, "field 'contentEdt'");
        //send按钮同时绑定字段和点击事件
        view = (View) finder.findRequiredView(source, R.id.send, "field 'sendBn' and method 'OnClick'");
        // The same looked-up view serves both the field assignment and the listener registration
        // below, so the id is resolved only once.
        target.sendBn = (Button) finder.castView(view, R.id.send, "field 'sendBn'");
        view.setOnClickListener(new DebouncingOnClickListener() {//防止快速点击
            @Override
            public void doClick(
                    android.view.View v
            ) {
                //注意匹配参数类型：此处v,OnClick(View v)
                target.OnClick(v);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.edit_layout, "field 'editLayout'");
        target.editLayout = (LinearLayout) finder.castView(view, R.id.edit_layout, "field 'editLayout'");

        view = (View) finder.findRequiredView(source, R.id.emotionview_layout, "field 'emotionLayout'");
        target.emotionLayout = (FrameLayout) finder.castView(view, R.id.emotionview_layout, "field 'emotionLayout'");
    }

    @Override
    public void unbind(T target) {
        // This clears exactly the fields set in bind. Any field added to bind needs a matching
        // null here.
        target.contentLayout = null;
        target.recyclerView = null;
        target.refreshView = null;
        target.contentEdt = null;
        target.sendBn = null;
        target.editLayout = null;
        target.emotionLayout = null;
    }
}
