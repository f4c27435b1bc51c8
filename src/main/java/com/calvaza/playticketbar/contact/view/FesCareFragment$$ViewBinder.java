/*
 * Looks up each required view in the source by its id, casts it to the field's type and stores it
 * on the target fragment, then hooks debounced click listeners to four of those views. The emoji
 * icon calls the no-argument onClick, while the submit button, add-picture icon and receiver row
 * all call onClick(View), which tells them apart by view id. bind must run before the fragment
 * touches any of these fields, and unbind nulls the same sixteen fields that bind set. The quoted
 * string passed with each lookup names the field in the error raised when the view is missing.
 */
package com.calvaza.playticketbar.contact.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calvaza.playticketbar.R;

public class FesCareFragment$$ViewBinder<T extends FesCareFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_itemtype, "field 'mTvItemtype'");
    target.mTvItemtype = finder.castView(view, R.id.tv_itemtype, "field 'mTvItemtype'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_bless, "field 'mEtBless'");
    target.mEtBless = finder.castView(view, R.id.tv_bless, "field 'mEtBless'");
    // This view both fills a field and gets a click handler, so the description names both the
    // field and the method.
    view = finder.findRequiredView(source, R.id.iv_emoji, "field 'mIvEmoji' and method 'onClick'");
    target.mIvEmoji = finder.castView(view, R.id.iv_emoji, "field 'mIvEmoji'");
    // The debouncing listener drops a repeat tap that arrives before the first one has been
    // handled, so one quick double tap does not toggle the emoji popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    // The clicked view is passed on so that onClick(View) can switch on its id and run sendCare.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.emotionview_layout, "field 'mEmotionviewLayout'");
    target.mEmotionviewLayout = finder.castView(view, R.id.emotionview_layout, "field 'mEmotionviewLayout'");
    view = finder.findRequiredView(source, R.id.iv_addpic, "field 'mIvAddpic' and method 'onClick'");
    target.mIvAddpic = finder.castView(view, R.id.iv_addpic, "field 'mIvAddpic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ly_content, "field 'mLyContent'");
    target.mLyContent = finder.castView(view, R.id.ly_content, "field 'mLyContent'");
    view = finder.findRequiredView(source, R.id.tv_repalbless, "field 'mTvRepalbless'");
    target.mTvRepalbless = finder.castView(view, R.id.tv_repalbless, "field 'mTvRepalbless'");
    view = finder.findRequiredView(source, R.id.rl_choosef, "field 'rlChoosef' and method 'onClick'");
    target.rlChoosef = finder.castView(view, R.id.rl_choosef, "field 'rlChoosef'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_time, "field 'rlTime'");
    target.rlTime = finder.castView(view, R.id.rl_time, "field 'rlTime'");
    // The field name differs from the id here: the recycler list is looked up under R.id.imgs.
    view = finder.findRequiredView(source, R.id.imgs, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.imgs, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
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
    target.rlChoosef = null;
    target.rlTime = null;
    target.recyclerView = null;
  }
}
