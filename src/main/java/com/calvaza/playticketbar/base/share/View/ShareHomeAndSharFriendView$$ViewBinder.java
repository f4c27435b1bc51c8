/*
 * Wires the share dialog's nine annotated fields to the views in its inflated layout and routes
 * its two buttons to the dialog's onClick. bind looks up each id in source, casts the view to the
 * field's declared type and assigns it. unbind clears the same nine fields so the fragment drops
 * its view references once its view is gone. ButterKnife.bind and ButterKnife.unbind in the dialog
 * drive these two calls, in that order.
 */
package com.calvaza.playticketbar.base.share.View;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;

public class ShareHomeAndSharFriendView$$ViewBinder<T extends com.calvaza.playticketbar.base.share.View.ShareHomeAndSharFriendView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the string names the field
    // in that failure message; castView then fits the found view to the field's type.
    view = finder.findRequiredView(source, R.id.dialog_title, "field 'dialogTitle'");
    target.dialogTitle = finder.castView(view, R.id.dialog_title, "field 'dialogTitle'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    // Both cancel and ok get a debouncing listener, so repeated taps in quick succession are
    // ignored. Both pass the tapped view on, so onClick can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ok, "field 'ok' and method 'onClick'");
    target.ok = finder.castView(view, R.id.ok, "field 'ok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.profession, "field 'profession'");
    target.profession = finder.castView(view, R.id.profession, "field 'profession'");
    view = finder.findRequiredView(source, R.id.vip, "field 'vip'");
    target.vip = finder.castView(view, R.id.vip, "field 'vip'");
    view = finder.findRequiredView(source, R.id.context, "field 'context'");
    target.context = finder.castView(view, R.id.context, "field 'context'");
  }

  @Override public void unbind(T target) {
    target.dialogTitle = null;
    target.image = null;
    target.name = null;
    target.content = null;
    target.cancel = null;
    target.ok = null;
    target.profession = null;
    target.vip = null;
    target.context = null;
  }
}
