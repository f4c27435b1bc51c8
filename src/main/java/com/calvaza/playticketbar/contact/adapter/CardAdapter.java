/*
 * ListView adapter that shows business cards grouped by first letter. getView reuses each row and
 * its ViewHolder through the view tag and fills in logo, name, duty and company. It then compares
 * the card's first letter with its neighbours to decide whether the letter header shows and
 * whether the divider is drawn, so the list must already be ordered by first letter for the
 * grouping to hold.
 */
package com.calvaza.playticketbar.contact.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.contact.bean.MyCardBean;

import java.util.List;

public class CardAdapter extends BaseAdapter{
  
    private List<MyCardBean> cardList;  
    private Context context;

    public CardAdapter(Context context, List<MyCardBean> cardList){
        this.cardList = cardList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return cardList.size();
    }

    @Override
    public Object getItem(int position) {
        return cardList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View c, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row inflates item_card and caches its holder in the tag; a recycled row takes the
        // holder back from the tag.
        if (c == null){
            c = View.inflate(context, R.layout.item_card,null);
            holder = new ViewHolder(c);
            c.setTag(holder);
        }else {
            holder = (ViewHolder) c.getTag();
        }
        MyCardBean myCardBean = cardList.get(position);
        // A null URI clears the image, so a recycled row does not keep the previous card's logo.
        if (myCardBean.getLogo() != null){
            holder.frecoHead.setImageURI(Uri.parse(myCardBean.getLogo()));
        } else {
            holder.frecoHead.setImageURI((Uri) null);
        }
        holder.tvName.setText(myCardBean.getName());

        // Until fields equals "100", job and company show placeholder text instead of the card's
        // duty and company name.
        if (!myCardBean.getFields().equals("100")) {
            holder.tvJob.setText("识别中...");
            holder.tvCompany.setText("识别中...");
        } else {
            holder.tvJob.setText(myCardBean.getDuty());
            holder.tvCompany.setText(myCardBean.getCname());
        }

        holder.tvFirstle.setText(myCardBean.getFirstLetter());
        holder.xian = c.findViewById(R.id.xian);
        holder.llfirstle = (LinearLayout) c.findViewById(R.id.ll_firstle);


        // The position == 0 test comes first so get(-1) is never reached. With letters A, A, B,
        // rows 0 and 2 show the letter header and row 1 hides it.
        if (position == 0 || !myCardBean.getFirstLetter().equals(cardList.get(position-1).getFirstLetter())) {
            holder.llfirstle.setVisibility(View.VISIBLE);
        } else {
            holder.llfirstle.setVisibility(View.GONE);
        }

        // The divider is hidden on the last card of each letter group: with A, A, B it is visible
        // on row 0 and invisible on rows 1 and 2. The size check keeps get(position+1) in range.
        if (position == cardList.size()-1 || !myCardBean.getFirstLetter().equals(cardList.get(position+1).getFirstLetter())) {
            holder.xian.setVisibility(View.INVISIBLE);
        } else {
            holder.xian.setVisibility(View.VISIBLE);
        }
        return c;
    }
    static class ViewHolder{
        @Bind(R.id.tv_firstle) TextView tvFirstle;
        @Bind(R.id.freco_head) SimpleDraweeView frecoHead;
        @Bind(R.id.tv_name) TextView tvName;
        @Bind(R.id.tv_job) TextView tvJob;
        @Bind(R.id.tv_company) TextView tvCompany;
        @Bind(R.id.xian) View xian;
        @Bind(R.id.ll_firstle) LinearLayout llfirstle;
        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
