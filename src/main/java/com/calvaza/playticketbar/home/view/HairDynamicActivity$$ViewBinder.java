/*
 * Connects HairDynamicActivity's annotated fields and click handler to its views: bind looks up
 * each required view by id in source, casts it into the target's field, and gives the publish
 * text, camera button and back icon debounced listeners that all forward to target.onClick. unbind
 * nulls the same fields.
 */
package com.calvaza.playticketbar.home.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;

public class HairDynamicActivity$$ViewBinder<T extends HairDynamicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method in the error raised when the view is
    // missing.
    view = finder.findRequiredView(source, R.id.txt_right, "field 'txtRight' and method 'onClick'");
    target.txtRight = finder.castView(view, R.id.txt_right, "field 'txtRight'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Debounced, so a second tap before the listener re-arms is dropped, which keeps a double
        // tap from starting two publishes.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.content_view, "field 'contentView'");
    // Kept as a plain View with no cast.
    target.contentView = view;
    view = finder.findRequiredView(source, R.id.imgs, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.imgs, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.expression, "field 'expressionBn'");
    target.expressionBn = finder.castView(view, R.id.expression, "field 'expressionBn'");
    view = finder.findRequiredView(source, R.id.capture, "field 'captureBn' and method 'onClick'");
    target.captureBn = finder.castView(view, R.id.capture, "field 'captureBn'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dynamic_words, "field 'dynamicWords'");
    target.dynamicWords = finder.castView(view, R.id.dynamic_words, "field 'dynamicWords'");
    // The back icon gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.img_left, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.txtRight = null;
    target.contentView = null;
    target.recyclerView = null;
    target.expressionBn = null;
    target.captureBn = null;
    target.dynamicWords = null;
  }
}
