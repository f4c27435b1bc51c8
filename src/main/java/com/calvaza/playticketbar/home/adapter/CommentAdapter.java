/*
 * Binds each comment into a recycler row with an avatar, name, company tag, a verified badge and
 * comment text that is turned into clickable, emoji-aware spans. Tapping the avatar or the
 * replied-to name opens the user detail screen. Tapping the rest of the text, or long-pressing it,
 * calls back into the host activity, so mContext must be a DynamicDetailActivity or the cast
 * throws ClassCastException. refreshData replaces the held list and loadData appends to it, and
 * both redraw the whole list.
 */
package com.calvaza.playticketbar.home.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.emotionkeybord.utils.SpanStringUtils;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.base.widget.LinkClickSpan;
import com.calvaza.playticketbar.base.widget.LinkSpecMethod;
import com.calvaza.playticketbar.base.widget.recycler.BaseViewHolder;
import com.calvaza.playticketbar.base.widget.recycler.RecyclerAdapter;
import com.calvaza.playticketbar.home.bean.CommentEntity;
import com.calvaza.playticketbar.home.view.DynamicDetailActivity;
import com.calvaza.playticketbar.personal.view.impl.activity.UserPersonDetailActivity;

import java.util.List;

public class CommentAdapter extends RecyclerAdapter<CommentEntity> {

    public CommentAdapter(Context context, int layoutResId, List<CommentEntity> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentEntity item) {
        helper.setImageUrl(R.id.user_avator, item.getAvatar());
        helper.setOnClickListener(R.id.user_avator, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The user id is turned into a String because the detail screen gets it under the
                // "userId" key as a string extra.
                bundle.putString("userId", "" + item.getUserId());
                Util.startActivity(mContext, UserPersonDetailActivity.class, bundle);
            }
        });
        helper.setText(R.id.user_name, item.getUserName());
        helper.setText(R.id.user_tag, item.getCompany());
        // authStatus is boxed and can be null. Only the value 3 shows the badge, and null is
        // treated as hidden instead of being unboxed.
        if (item.getAuthStatus() != null) {
            helper.setVisible(R.id.ver, item.getAuthStatus() == 3 ? true : false);
        } else {
            helper.setVisible(R.id.ver, false);
        }

        String content = item.getContent();
        if (!TextUtils.isEmpty(item.getPname())) {
            // With a parent name the text gets a reply prefix that wraps the name in $ marks:
            // pname "A" and content "ok" give "回复$A$：ok". The user-click handler below matches
            // against that exact $A$ form.
            content = String.format("回复$%1s$：%2s", item.getPname(), item.getContent());
        }
        // The span helper gets the item, marks up the raw text through detectPerson, and is then
        // linked to the emoji-converted string. The two click handlers are registered on it after
        // that.
        LinkClickSpan clickSpan = new LinkClickSpan(item);

        SpannableString spannableString = SpanStringUtils.getEmotionContent(1, mContext,
                (TextView) helper.getView(R.id.comment), clickSpan.detectPerson(content));//SpannableString类型
        clickSpan.linkToSpan(spannableString);
        clickSpan.setTextClicker(new LinkClickSpan.OnTextClickListener() { //用户点击事件
            @Override
            public void onTextClick(String clickString, Parcelable entity) {
                Bundle bundle = new Bundle();
                // A userId goes into the bundle only when the clicked text is exactly the
                // $-wrapped parent name. Any other USER-type click opens the detail screen with an
                // empty bundle.
                if (clickString.equals("$" + item.getPname() + "$")) {
                    bundle.putString("userId", item.getPuserId() + "");
                }
                Util.startActivity(mContext, UserPersonDetailActivity.class, bundle);
            }
        }, LinkClickSpan.TextType.USER);

        clickSpan.setTextClicker(new LinkClickSpan.OnTextClickListener() { //文本普通点击事件 回复评论
            @Override
            public void onTextClick(String clickString, Parcelable entity) {
                ((DynamicDetailActivity) mContext).toogleEditLayout(true, item);
            }
        }, LinkClickSpan.TextType.NORMAL);

        ((TextView) helper.getView(R.id.comment)).setMovementMethod(new LinkSpecMethod());
        ((TextView) helper.getView(R.id.comment)).setText(spannableString);

        // The long press passes the item and its current layout position to the activity.
        // Returning false leaves the event unconsumed.
        helper.setOnLongClickListener(R.id.comment, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ((DynamicDetailActivity) mContext).showDelCmDia(item, helper.getLayoutPosition());
                return false;
            }
        });
    }

    /**
     * The list is cleared before the copy, so passing the adapter's own list here would leave it
     * empty.
     */
    public void refreshData(List<CommentEntity> cList) {
        mData.clear();
        mData.addAll(cList);
        notifyDataSetChanged();
    }

    /**
     * This appends a page to the list and then redraws every row, not just the new ones.
     */
    public void loadData(List<CommentEntity> cList) {
        mData.addAll(cList);
        notifyDataSetChanged();
    }
}
