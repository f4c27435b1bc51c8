/*
 * Connects the views of a UserFrament layout to its fields and its single click handler through
 * ButterKnife. bind looks up each view by id in source, casts it to the declared field type and
 * stores it on target. For clickable ids it also installs a debouncing listener that forwards the
 * clicked view to target.onClick, which tells sources apart by id. unbind clears the same fields
 * again, so it belongs after bind, once the views are no longer used.
 */
package com.calvaza.playticketbar.personal.view.impl.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;

/**
 * Typed on T extends UserFrament, so it also binds subclasses. It writes the fragment's fields
 * directly, so those fields must stay visible within this package and cannot be private.
 */
public class UserFrament$$ViewBinder<T extends UserFrament> implements ButterKnife.ViewBinder<T> {
  /**
   * Finder decides how views are searched for in source. The description string passed with each
   * lookup is only used in the error raised when an id is missing or a view has the wrong type. A
   * layout lacking any of these ids therefore fails here at bind time, not later through a null
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup. Each listener is attached to the view just found,
    // before view is reassigned to the next id.
    View view;
    view = finder.findRequiredView(source, R.id.image_indicator, "field 'imageIndicator'");
    target.imageIndicator = finder.castView(view, R.id.image_indicator, "field 'imageIndicator'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.profession, "field 'profession'");
    target.profession = finder.castView(view, R.id.profession, "field 'profession'");
    view = finder.findRequiredView(source, R.id.vip, "field 'vip'");
    target.vip = finder.castView(view, R.id.vip, "field 'vip'");
    view = finder.findRequiredView(source, R.id.yingxiangli, "field 'yingxiangli'");
    target.yingxiangli = finder.castView(view, R.id.yingxiangli, "field 'yingxiangli'");
    view = finder.findRequiredView(source, R.id.gaoyu, "field 'gaoyu'");
    target.gaoyu = finder.castView(view, R.id.gaoyu, "field 'gaoyu'");
    // personalData is both a field and a click source: the cast into the field happens first, then
    // the listener goes on the same view object.
    view = finder.findRequiredView(source, R.id.personalData, "field 'personalData' and method 'onClick'");
    target.personalData = finder.castView(view, R.id.personalData, "field 'personalData'");
    // DebouncingOnClickListener routes onClick into doClick and drops clicks that follow an
    // accepted one too closely, so a fast double tap opens one screen rather than two.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        // Every listener in this method calls the same target.onClick. That handler switches on
        // p0.getId(), so an id wired here only does something if it has a matching case there.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.balance, "field 'balance'");
    target.balance = finder.castView(view, R.id.balance, "field 'balance'");
    // balanceHome is the tappable container, while balance, bound just above, is only a text field
    // with no listener.
    view = finder.findRequiredView(source, R.id.balanceHome, "field 'balanceHome' and method 'onClick'");
    target.balanceHome = finder.castView(view, R.id.balanceHome, "field 'balanceHome'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.wqMoney, "field 'wqMoney'");
    target.wqMoney = finder.castView(view, R.id.wqMoney, "field 'wqMoney'");
    // wanquanMoney gets a listener, while wqMoney above is only written with the amount.
    view = finder.findRequiredView(source, R.id.wanquanMoney, "field 'wanquanMoney' and method 'onClick'");
    target.wanquanMoney = finder.castView(view, R.id.wanquanMoney, "field 'wanquanMoney'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.friendNumber, "field 'friendNumber'");
    target.friendNumber = finder.castView(view, R.id.friendNumber, "field 'friendNumber'");
    view = finder.findRequiredView(source, R.id.InviteFriends, "field 'InviteFriends' and method 'onClick'");
    target.InviteFriends = finder.castView(view, R.id.InviteFriends, "field 'InviteFriends'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.authentication, "field 'authentication' and method 'onClick'");
    target.authentication = finder.castView(view, R.id.authentication, "field 'authentication'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.invite, "field 'invite' and method 'onClick'");
    target.invite = finder.castView(view, R.id.invite, "field 'invite'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myDynamicCondition, "field 'myDynamicCondition' and method 'onClick'");
    target.myDynamicCondition = finder.castView(view, R.id.myDynamicCondition, "field 'myDynamicCondition'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myWallet, "field 'myWallet' and method 'onClick'");
    target.myWallet = finder.castView(view, R.id.myWallet, "field 'myWallet'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myVisitor, "field 'myVisitor' and method 'onClick'");
    target.myVisitor = finder.castView(view, R.id.myVisitor, "field 'myVisitor'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myCollect, "field 'myCollect' and method 'onClick'");
    target.myCollect = finder.castView(view, R.id.myCollect, "field 'myCollect'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.OnlineShop, "field 'OnlineShop' and method 'onClick'");
    target.OnlineShop = finder.castView(view, R.id.OnlineShop, "field 'OnlineShop'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.OfflineStore, "field 'OfflineStore' and method 'onClick'");
    target.OfflineStore = finder.castView(view, R.id.OfflineStore, "field 'OfflineStore'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mySet, "field 'mySet' and method 'onClick'");
    target.mySet = finder.castView(view, R.id.mySet, "field 'mySet'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // renzhengOk and visitorsCount are bound as fields only; the fragment changes their visibility
    // or text but they take no clicks here.
    view = finder.findRequiredView(source, R.id.renzhengOk, "field 'renzhengOk'");
    target.renzhengOk = finder.castView(view, R.id.renzhengOk, "field 'renzhengOk'");
    view = finder.findRequiredView(source, R.id.visitorsCount, "field 'visitorsCount'");
    target.visitorsCount = finder.castView(view, R.id.visitorsCount, "field 'visitorsCount'");
    // myInvitation and img_right get a listener but no field, so the fragment cannot reach these
    // views through a field and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.myInvitation, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_right, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }
  /**
   * Nulls each field that bind assigned, in the same order. Listeners stay attached to the views,
   * but the fragment no longer holds the views through these fields.
   */
  @Override public void unbind(T target) {
    target.imageIndicator = null;
    target.name = null;
    target.profession = null;
    target.vip = null;
    target.yingxiangli = null;
    target.gaoyu = null;
    target.personalData = null;
    target.balance = null;
    target.balanceHome = null;
    target.wqMoney = null;
    target.wanquanMoney = null;
    target.friendNumber = null;
    target.InviteFriends = null;
    target.authentication = null;
    target.invite = null;
    target.myDynamicCondition = null;
    target.myWallet = null;
    target.myVisitor = null;
    target.myCollect = null;
    target.OnlineShop = null;
    target.OfflineStore = null;
    target.mySet = null;
    target.renzhengOk = null;
    target.visitorsCount = null;
  }
}
