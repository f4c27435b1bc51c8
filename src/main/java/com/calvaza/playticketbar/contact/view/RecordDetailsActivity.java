/*
 * Shows one saved record passed in the intent extra "recordBean": a title and type label chosen by
 * its type code, the recipient count, time, emoji-filtered content, recipient names and up to
 * three images. The image views are filled from a comma-separated URI string, and frecoList keeps
 * those URIs in the same order. A tap on an image opens Imager_Show at that image's index within
 * frecoList. The view fields must be bound before bindView reads them.
 */
package com.calvaza.playticketbar.contact.view;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.contact.bean.MainRecordBean;
import com.calvaza.playticketbar.contact.emoji.widget.QqUtils;
import com.calvaza.playticketbar.personal.view.showimg.Imager_Show;

import java.util.ArrayList;
import java.util.List;

public class RecordDetailsActivity extends BaseActivity implements View.OnClickListener{


    @Override
    public BasePresenter getPresenter() {
        // The screen has no presenter, so null is returned.
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {

        // onClick ignores taps until frecoList is built, so setting the listeners before the
        // record is read is harmless.
        freco1.setOnClickListener(this);
        freco2.setOnClickListener(this);
        freco3.setOnClickListener(this);
        // Without this extra the screen keeps the layout's default texts and hidden image area.
        MainRecordBean recordBean= (MainRecordBean)getIntent().getSerializableExtra("recordBean");
        if(recordBean != null){

            // Only codes 1 to 4 set the title and labels. Type 3 words the count as customers
            // reminded rather than recipients. For example, count 5 shows "5位收件人:".
            switch (recordBean.getType()){
                case 1:
                    TitleManager.showDefaultTitle(this,"生日关怀");
                    tvRctype.setText("生日关怀");
                    tvRvsize.setText(recordBean.getCount()+"位收件人:");
                    break;
                case 2:
                    TitleManager.showDefaultTitle(this,"节日关怀");
                    tvRctype.setText("节日关怀");
                    tvRvsize.setText(recordBean.getCount()+"位收件人:");
                    break;
                case 3:
                    TitleManager.showDefaultTitle(this,"定时提醒");
                    tvRctype.setText("定时提醒");
                    tvRvsize.setText(recordBean.getCount()+"位客户提醒:");
                    break;
                case 4:
                    TitleManager.showDefaultTitle(this,"群发消息");
                    tvRctype.setText("群发消息");
                    tvRvsize.setText(recordBean.getCount()+"位收件人:");
                    break;
            }

            tvTime.setText(recordBean.getCreateTime());
            String content=recordBean.getContent();
            // Any exception from the emoji filter falls back to the raw content, so the text is
            // still shown.
            try {
                QqUtils.spannableEmoticonFilter(tvContent,content);
            }catch (Exception e){
                tvContent.setText(content);
            }
            tvReceivers.setText(recordBean.getNames());

            // A null or empty image string skips the whole image section and leaves frecoList
            // null.
            if(recordBean.getImage() != null && !recordBean.getImage().isEmpty()){
                // For example, "a,b" splits to two entries, while "," gives zero entries because
                // String.split drops trailing empty strings.
                String[] images = recordBean.getImage().split(",");
                frecoList = new ArrayList<>();
                // The image row is shown only when at least one entry remains after the split.
                if(images.length > 0 ){
                    llImage.setVisibility(View.VISIBLE);
                }


                // Only one to three entries are handled; with four or more the row is visible but
                // all three image views stay hidden and frecoList stays empty.
                switch (images.length){
                    case 3:
                        freco1.setVisibility(View.VISIBLE);
                        freco2.setVisibility(View.VISIBLE);
                        freco3.setVisibility(View.VISIBLE);
                        freco1.setImageURI(Uri.parse(images[0]));
                        freco2.setImageURI(Uri.parse(images[1]));
                        freco3.setImageURI(Uri.parse(images[2]));
                        // The list order matches the view order, so onClick's index points at the
                        // tapped image.
                        frecoList.add(images[0]);
                        frecoList.add(images[1]);
                        frecoList.add(images[2]);
                        break;
                    case 2:
                        freco1.setVisibility(View.VISIBLE);
                        freco2.setVisibility(View.VISIBLE);
                        freco1.setImageURI(Uri.parse(images[0]));
                        freco2.setImageURI(Uri.parse(images[1]));
                        frecoList.add(images[0]);
                        frecoList.add(images[1]);
                        break;
                    case 1:
                        freco1.setVisibility(View.VISIBLE);
                        freco1.setImageURI(Uri.parse(images[0]));
                        frecoList.add(images[0]);
                        break;
                }
            }
        }

    }


    @Override
    public int getContentId() {
        return R.layout.activity_record_details;
    }

    /**
     * These fields are assigned by the generated ViewBinder from the layout ids.
     */
    @Bind(R.id.tv_rctype)
    TextView tvRctype;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.freco_1)
    SimpleDraweeView freco1;
    @Bind(R.id.freco_2)
    SimpleDraweeView freco2;
    @Bind(R.id.freco_3)
    SimpleDraweeView freco3;
    @Bind(R.id.tv_rvsize)
    TextView tvRvsize;
    @Bind(R.id.tv_receivers)
    TextView tvReceivers;
    @Bind(R.id.ll_image)
    LinearLayout llImage;

    /**
     * Holds the shown image URIs in view order, so index 0 is freco1's image. It stays null until
     * bindView finds a non-empty image field.
     */
    private List<String> frecoList;

    /**
     * Each image view maps to a fixed index, 0, 1 or 2, and the whole list is passed so the viewer
     * can page through every image in order.
     */
    @Override
    public void onClick(View v) {
        if(frecoList != null){
            switch (v.getId()){
                case R.id.freco_1:
                    Imager_Show.startActivity(this,frecoList,0);
                    break;
                case R.id.freco_2:
                    Imager_Show.startActivity(this,frecoList,1);
                    break;
                case R.id.freco_3:
                    Imager_Show.startActivity(this,frecoList,2);
                    break;
            }
        }

    }
}
