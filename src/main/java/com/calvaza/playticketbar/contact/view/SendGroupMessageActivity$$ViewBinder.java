/*
 * Connects the views of SendGroupMessageActivity's layout to its fields and routes taps back into
 * the activity through ButterKnife's Finder. bind looks up each id in the given source, casts the
 * view to the declared field type and stores it on the target. It also attaches a debouncing click
 * listener for the four clickable ids. unbind clears the same fields, so bind must run before the
 * activity reads any of them.
 */
package com.calvaza.playticketbar.contact.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;

import sj.keyboard.widget.EmoticonsEditText;

public class SendGroupMessageActivity$$ViewBinder<T extends SendGroupMessageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so an id that is absent from the inflated layout makes
   * binding fail instead of leaving a null field. The quoted text names the field or method in
   * that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_itemtype, "field 'mTvItemtype'");
    target.mTvItemtype = finder.castView(view, R.id.tv_itemtype, "field 'mTvItemtype'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_bless, "field 'mEtBless'");
    target.mEtBless = finder.castView(view, R.id.tv_bless, "field 'mEtBless'");
    // The emoji icon is both a field and a click target. Its listener calls the no-argument
    // onClick, which toggles the emoticon pop-up, not the id-switching onClick(View).
    view = finder.findRequiredView(source, R.id.iv_emoji, "field 'mIvEmoji' and method 'onClick'");
    target.mIvEmoji = finder.castView(view, R.id.iv_emoji, "field 'mIvEmoji'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sendtime, "field 'mTvSendtime'");
    target.mTvSendtime = finder.castView(view, R.id.tv_sendtime, "field 'mTvSendtime'");
    view = finder.findRequiredView(source, R.id.tv_birth, "field 'mTvBirth'");
    target.mTvBirth = finder.castView(view, R.id.tv_birth, "field 'mTvBirth'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'mIvArrow'");
    target.mIvArrow = finder.castView(view, R.id.iv_arrow, "field 'mIvArrow'");
    view = finder.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onClick'");
    target.mSubmit = finder.castView(view, R.id.submit, "field 'mSubmit'");
    // Submit, add-picture and choose-receiver taps all go to onClick(View), which picks its action
    // from the tapped view's id, so p0 must be passed through unchanged.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.emotionview_layout, "field 'mEmotionviewLayout'");
    target.mEmotionviewLayout = finder.castView(view, R.id.emotionview_layout, "field 'mEmotionviewLayout'");
    view = finder.findRequiredView(source, R.id.iv_addpic, "field 'mIvAddpic' and method 'onClick'");
    target.mIvAddpic = finder.castView(view, R.id.iv_addpic, "field 'mIvAddpic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_content, "field 'mLyContent'");
    target.mLyContent = finder.castView(view, R.id.ly_content, "field 'mLyContent'");
    view = finder.findRequiredView(source, R.id.tv_repalbless, "field 'mTvRepalbless'");
    target.mTvRepalbless = finder.castView(view, R.id.tv_repalbless, "field 'mTvRepalbless'");
    view = finder.findRequiredView(source, R.id.rl_time, "field 'rlTime'");
    target.rlTime = finder.castView(view, R.id.rl_time, "field 'rlTime'");
    view = finder.findRequiredView(source, R.id.imgs, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.imgs, "field 'recyclerView'");
    // The receiver-choosing row gets only a click listener and no field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.rl_choosef, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field that bind filled. The click listeners already set on the views are left in
   * place.
   */
  @Override public void unbind(T target) {
    target.mTvItemtype = null;
    target.mTvName = null;
    target.mEtBless = null;
    target.mIvEmoji = null;
    target.mTvSendtime = null;
    target.mTvBirth = null;
    target.mTvTime = null;
    target.mIvArrow = null;
    target.mSubmit = null;
    target.mEmotionviewLayout = null;
    target.mIvAddpic = null;
    target.mLyContent = null;
    target.mTvRepalbless = null;
    target.rlTime = null;
    target.recyclerView = null;
  }
}
