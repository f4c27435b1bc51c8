/*
 * Binds InvitationVO.Invitation entries to rows showing an avatar, name, company, an
 * authed/registered ratio and a marker. The list passed in is held by reference, so getCount
 * follows its current size. Row views are recycled through a ViewHolder kept in the view tag.
 */
package com.calvaza.playticketbar.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.utils.FrecsoUtils;
import com.calvaza.playticketbar.personal.bean.InvitationVO;

import java.util.List;

public class MyInvitationAdapter extends BaseAdapter {

    private boolean showEdittrue = false;
    /**布局填充器*/
    private LayoutInflater inflater = null;
    private List<InvitationVO.Invitation> invitations;
    /**
     * 上下文对象
     */
    private Context mContext;

    public MyInvitationAdapter(Context context, List<InvitationVO.Invitation> invitations) {
        this.invitations = invitations;
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }
    @Override
    public int getCount() {
        // A null list counts as zero rows rather than throwing, and an empty one also gives zero.
        if (invitations != null && invitations.size() > 0) {
            return invitations.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return invitations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.myinvitationitm, null);
            holder.img = (SimpleDraweeView) view.findViewById(R.id.image_head);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.company = (TextView) view.findViewById(R.id.company);
            holder.vip = (ImageView) view.findViewById(R.id.vip);
            holder.ratio = (TextView) view.findViewById(R.id.ratio);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
    	FrecsoUtils.loadImage(invitations.get(position).getHeading(),holder.img);
    	// Prefixing an empty string turns a null name or company into the text "null" instead of
    	// passing null to setText.
    	holder.name.setText("" +invitations.get(position).getUserName());
    	holder.company.setText("" +invitations.get(position).getCompany());
    	// The ratio reads authed over registered, so values 2 and 5 show as "2/5".
    	holder.ratio.setText(invitations.get(position).getAuthed()+"/"+invitations.get(position).getRegisted());

        // Only an auth status equal to "3" shows the marker and tints the name. The isEmpty check
        // rules out null before equals, and both branches set visibility and colour so a recycled
        // row loses the previous row's state.
        if (!TextUtils.isEmpty(invitations.get(position).getAuthStatus())
                && invitations.get(position).getAuthStatus().equals("3")) { // 身份认证状态
            holder.vip.setVisibility(View.VISIBLE);
            holder.name.setTextColor(mContext.getResources().getColor(R.color.toptitle));
        } else {
            holder.vip.setVisibility(View.GONE);
            holder.name.setTextColor(mContext.getResources().getColor(R.color.black));
        }
    	return view;
    }
    /**
     * Child views found once at inflation and reused on later binds of the same row view.
     */
    public class ViewHolder{
        SimpleDraweeView img;
        TextView name;
        TextView ratio;
    	ImageView vip;
        TextView company;
    }
}
