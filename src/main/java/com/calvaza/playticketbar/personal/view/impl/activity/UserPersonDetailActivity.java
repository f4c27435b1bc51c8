/*
 * Shows one user's profile: a header, a two-tab pager (home and dynamics), and actions that differ
 * for one's own profile, a friend and a stranger. bindView reads the userId and resource extras,
 * picks the title bar by comparing userId with the logged-in id, builds the pager and posts
 * requestGetData. Its success path, addGetData, stores user and friendState and fills the header
 * and homeDit. Click handlers, the relation menu and the collection, follow, remark and friend
 * requests read those two fields and update friendState locally on success. An EventBus event with
 * code 1111987 reloads everything.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.city.bean.City;
import com.calvaza.playticketbar.base.city.data.DataJson;
import com.calvaza.playticketbar.base.constant.HttpUrls;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.eventbus.EventMsg;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.share.View.ShareDiogView;
import com.calvaza.playticketbar.base.share.bean.ShareBean;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.base.utils.CustomDialog;
import com.calvaza.playticketbar.base.utils.DialogEditOnclick;
import com.calvaza.playticketbar.base.utils.DialogOnclick;
import com.calvaza.playticketbar.base.utils.FrecsoUtils;
import com.calvaza.playticketbar.base.utils.LogUtil;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.base.widget.recycler.BaseViewHolder;
import com.calvaza.playticketbar.base.widget.recycler.RecyclerAdapter;
import com.calvaza.playticketbar.base.widget.stickyheader.LinearDivider;
import com.calvaza.playticketbar.contact.bean.PopTextItem;
import com.calvaza.playticketbar.contact.bean.ShieldBean;
import com.calvaza.playticketbar.contact.model.impl.ContactModel;
import com.calvaza.playticketbar.contact.view.ShieldActivity;
import com.calvaza.playticketbar.home.bean.ImageInfo;
import com.calvaza.playticketbar.home.view.ImagePreviewActivity;
import com.calvaza.playticketbar.home.view.PersonDetailDynamicFragment;
import com.calvaza.playticketbar.message.chat.bean.ChatOtherUser;
import com.calvaza.playticketbar.message.view.PersonalChatActivity;
import com.calvaza.playticketbar.personal.bean.BusinessCard;
import com.calvaza.playticketbar.personal.bean.EducationExperience;
import com.calvaza.playticketbar.personal.bean.Friend;
import com.calvaza.playticketbar.personal.bean.JobBean;
import com.calvaza.playticketbar.personal.bean.UserDetailBean;
import com.calvaza.playticketbar.personal.bean.UserDetailVO;
import com.calvaza.playticketbar.personal.bean.WorkExperience;
import com.calvaza.playticketbar.personal.model.NoMvpModel;
import com.calvaza.playticketbar.personal.view.impl.fragment.UserDetailHomeFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserPersonDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Edit mode of the home tab: false shows the plain view, true the editable one. The txt_right
     * button toggles it, and addGetData passes the current value to homeDit after each reload.
     */
    private boolean type = false;
    /**
     * Sent as the resource parameter of the friend request; bindView replaces a missing or empty
     * extra with "2".
     */
    private String resource = "2";
    @Override
    public int getContentId() {
        return R.layout.ly_userperson_detail;
    }
    /**
     * Profile owner's id from the intent. It is the key of the detail request, is compared with
     * the logged-in id, and is passed as fid, relationId or collectionId to the contact requests.
     */
    private String userId;
    /**
     * Relation data (remark, follow and collection status, collection id, block flags) from the
     * last detail response that had a friend part; null until such a response arrives.
     */
    private Friend friendState ;
    /**
     * Title-bar text button used as the edit/done toggle; shown only on one's own profile and only
     * while the home tab is selected.
     */
    private TextView rightText;
    @Override
    public BasePresenter getPresenter() {
        // No presenter: requests go directly through NoMvpModel and ContactModel from this
        // activity.
        return null;
    }

    @Bind(R.id.edit)
    ImageView edit;
    @Bind(R.id.user_avator)
    SimpleDraweeView userAvator;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.user_tag)
    TextView userTag;
    @Bind(R.id.vip)
    ImageView vip;
    @Bind(R.id.person_tag)
    TextView personTag;
    @Bind(R.id.oneself)
    LinearLayout oneself;
    @Bind(R.id.lookFriend)
    LinearLayout lookFriend;
    @Bind(R.id.stranger)
    LinearLayout stranger;
    @Bind(R.id.addFriend)
    Button addFriend;
    @Bind(R.id.remarks)
    TextView remarks;
    @Bind(R.id.influenceNumber)
    TextView influenceNumber;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.editOneself)
    LinearLayout editOneself;


    @Override
    public void bindView(Bundle savedInstanceState) {

        EventBus.getDefault().register(this);

        // A null or empty userId skips the branch below and gets the visitor title with no menu
        // listener on the more icon.
        userId = getIntent().getStringExtra("userId");
        resource = getIntent().getStringExtra("resource");
        if(TextUtils.isEmpty( resource)){
            resource = "2";
        }
        rightText = (TextView) findViewById(R.id.txt_right);
        if (userId!= null && !userId.equals("")) {
            // Own profile gets a title with a text button for editing; any other profile gets the
            // more icon that opens the relation menu.
            if(userId.equals(UserManager.getInstance().getUserId())){
                TitleManager.showDefaultTitleRight(UserPersonDetailActivity.this, "我的详情", "编辑");

                rightText.setVisibility(View.VISIBLE);
            }else {
                TitleManager.showBlueTitle(UserPersonDetailActivity.this, "用户详情", null, -1, null, R.mipmap.ic_find_more);
                rightText.setVisibility(View.GONE);
                rightText.setVisibility(View.GONE);
                findViewById(R.id.img_right).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // user and friendState stay null until the detail request supplies them, so
                        // the menu icon does nothing without them.
                        if (user == null || friendState == null)
                            return;
                        // An open menu is dismissed before showPopWindow shows it again with the
                        // relation state current at this tap.
                        if (isPopShow) {
                            popupWindow.dismiss();
                        }
                        showPopWindow(user.getType(),friendState.getFollowStatus(),friendState.getCollectStatus());
                        isPopShow = !isPopShow;
                    }
                });
            }
        }else {
            TitleManager.showBlueTitle(UserPersonDetailActivity.this, "用户详情", null, -1, null, R.mipmap.ic_find_more);

            rightText.setVisibility(View.GONE);
        }
        // Toggles type and swaps the label between 完成 and 编辑; the edit icon is shown only while
        // editing. homeDit is assigned further down in bindView, before any click can reach this
        // listener.
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!type){
                    type = true;
                    rightText.setText("完成");
                    homeDit.updateAdapter(type);
                    edit.setVisibility(View.VISIBLE);
                }else {
                    type = false;
                    rightText.setText("编辑");
                    homeDit.updateAdapter(type);
                    edit.setVisibility(View.GONE);
                }
            }
        });


        // Page 0 of the adapter is homeDit, which is read at the time the pager asks for the page,
        // not when the adapter is created.
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        //TabLayout和ViewPager关联起来
        tabLayout.setupWithViewPager(viewPager);
        // Lets onPageSelected show or hide rightText as tabs change.
        viewPager.setOnPageChangeListener(this);
        // A single instance shared by the pager and addGetData, which writes into its views
        // directly.
        homeDit = new UserDetailHomeFragment();
        // Starts hidden; the rightText toggle shows it in edit mode.
        edit.setVisibility(View.GONE);
        // The header and the home tab stay empty until this request fills them through addGetData.
        // It starts after the pager's first layout, which makes homeDit's views.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                requestGetData();
            }
        });

    }
    /**
     * Own profile opens the data editor, any other user's opens their QR-code page.
     * user.getUserId() is turned into text with +"" so it can be compared with the logged-in id
     * string. Reads user, so a detail response must have arrived first.
     */
    @OnClick(R.id.edit)
    public void onClick() {
        if(UserManager.getInstance().getUserId().equals(user.getUserId()+"")){
            startActivity(new Intent(this, EditPerfectionDatumActivityView.class));
        }else {
            Intent intent = new Intent(this, UserQrCodeActivity.class);
            intent.putExtra("userId",user.getUserId()+"");
            startActivity(intent);
        }

    }


    /**
     * Dispatches the six bound action views. Most branches read user, so they rely on addGetData
     * having stored it.
     */
    @OnClick({R.id.share,R.id.sendMessage,R.id.rapidContact,R.id.addFriend,R.id.editOneself,R.id.privacy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share://分享名片
                // The card id is the user id narrowed to int through Long.intValue; the share
                // dialog gets title, content, thumbnail URL, page URL and a caption built from the
                // name plus 的名片.
                BusinessCard usinessCard = new BusinessCard(new Long(user.getUserId()).intValue() ,user.getName(),user.getHeading(),user.getCompany(),user.getJob(),0,0,user.getAuthStatus(),user.getUrl(),user.getTitle(),user.getContent());
                new ShareDiogView(this, new ShareBean(user.getTitle(), user.getContent(),
                        HttpUrls.shareThumbnailImg(user.getHeading()), user.getUrl(), 4, userId, usinessCard.getName() + "的名片",usinessCard));
                break;
            case R.id.sendMessage://  消息会话
                ChatOtherUser u2 = new ChatOtherUser(user.getAuthStatus(),userId,user.getName(),user.getHeading(),user.getCompany(),2);
                Bundle bundle2 = new Bundle();
                bundle2.putParcelable("otherUser", u2);
                // Opens the chat with this user, then finish() closes the profile so Back does not
                // return to it.
                Util.startActivity(mContext,PersonalChatActivity.class,bundle2);
                finish();


                break;
            case R.id.rapidContact://快速联系
                // The chat opens only when the logged-in user's authentication status is 3;
                // otherwise the real-name verification page opens and the profile stays.
                if(UserManager.getInstance().getUser().getAuthenticationStatus()==3){
                    ChatOtherUser u = new ChatOtherUser(user.getAuthStatus(),userId,user.getName(),user.getHeading(),user.getCompany(),2);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("otherUser", u);
                    Util.startActivity(mContext,PersonalChatActivity.class,bundle);
                }else {
                    Intent intent = new Intent(this, TrueNameIdentification_Activity.class);
                    startActivity(intent);
                }

                break;
            case R.id.addFriend://添加朋友
                if(UserManager.getInstance().getUser().getAuthenticationStatus()==3){
                    // Disabled before the request so a second tap cannot send a duplicate;
                    // addFriends re-enables it on failure.
                    addFriend.setEnabled(false);
                    addFriends();
                }else {
                    Intent intent = new Intent(this, TrueNameIdentification_Activity.class);
                    startActivity(intent);
                }

                break;

            case R.id.editOneself:
                startActivity(new Intent(this, EditPerfectionDatumActivityView.class));

                break;
            case R.id.privacy:
                startActivity(new Intent(this, Privacy_Activity.class));

                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through the generated ViewBinder and hooks up the @OnClick
        // handlers.
        ButterKnife.bind(this);
    }

    /**
     * 管理需要滑动的页面
     */
    private class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);

        }

        /**
         * Position 0 returns homeDit and position 1 a dynamics fragment for userId; other
         * positions return null, which the pager does not request while getCount is 2.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment f = null;
            switch (position) {
                case 0:
                    f = homeDit;
                    break;
                case 1:
                    f = PersonDetailDynamicFragment.getInstance(userId);
                    break;
            }
            return f;
        }
        @Override
        public int getCount() {
            return 2;
        }

        /**
         * 显示标题
         */
        @Override
        public CharSequence getPageTitle(int position) {
            // Tab labels: 主页 for home, 动态 for dynamics; setupWithViewPager reads these to name the
            // tabs.
            String title = "";
            switch (position) {
                case 0:
                    title = "主页";
                    break;
                case 1:
                    title = "动态";
                    break;
            }
            return title;
        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The edit toggle appears on the home tab only when the profile is one's own; the dynamics tab
     * hides it for any profile.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            if (userId != null && userId.equals(UserManager.getInstance().getUserId())) {
                rightText.setVisibility(View.VISIBLE);
            }
            LogUtil.i("主页");
        } else {
            rightText.setVisibility(View.GONE);
            LogUtil.i("动态");
        }

    }

    /**
     * Shows the loading page, then either the no-network page or the detail request. On success
     * the screen is filled through addGetData before switching to content; both failure callbacks
     * show the error page, whose retry runs this again through mOnRetryListener.
     */
    public void requestGetData() {
        // 显示加载中的界面
        showExceptionPage(LoadingState.STATE_LOADING);
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtils.showShort(this, getResources().getString(R.string.networkNo));
            showExceptionPage(LoadingState.STATE_NO_NET);
        }else {
            Map<String, String> map = new HashMap<>();
            // The only parameter is userId; the response carries the user, the relation and the
            // work and education lists.
            map.put("userId",userId);
            NoMvpModel.getInstance().userDetailsDataRequest(map,new ApiCallBack<UserDetailBean>() {
                @Override
                public void onSucc(UserDetailBean data) {
                    addGetData(data);
                    showContentPage();
                }

                @Override
                public void onFail() {
                    showExceptionPage(LoadingState.STATE_ERROR);
                }

                @Override
                public void onMessage(int code, String message) {
                    showExceptionPage(LoadingState.STATE_ERROR);

                }

            });
        }
    }

    /**
     * Retry handler attached to every exception page of this activity; it reloads the profile.
     */
    private OnRetryListener mOnRetryListener = new OnRetryListener() {
        @Override
        public void onRetry() {
            showExceptionPage(LoadingState.STATE_LOADING);
            requestGetData();

        }
    };



    /**
     * Ties each state page to mOnRetryListener so the base class can offer retry.
     */
    private void showExceptionPage(LoadingState state) {
        showExceptionPage(mOnRetryListener, state);

    }


    private UserDetailVO user;
    private UserDetailHomeFragment homeDit;
    /**
     * Opens the full-screen preview for a single image, passing the source view's size and window
     * position together with the thumbnail and large image URLs.
     */
    private void purviewImg(View imageview ,String thumbnailUrl,String bigImageUrl) {
        //显示图片的配置


        ArrayList<ImageInfo> imageInfos = new ArrayList<>();
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setThumbnailUrl(thumbnailUrl);
        imageInfo.setBigImageUrl(bigImageUrl);
        imageInfo.imageViewWidth = imageview.getWidth();
        imageInfo.imageViewHeight = imageview.getHeight();

        int[] points = new int[2];
        imageview.getLocationInWindow(points);
        imageInfo.imageViewX = points[0];
        // The y position is shifted up by the status bar height: a view at window y 300 under a
        // 75-pixel status bar is stored as 225.
        imageInfo.imageViewY = points[1] - Util.getStatusHeight(this);
        imageInfos.add(imageInfo);

        Intent intent = new Intent(this, ImagePreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("IMAGE_INFO", imageInfos);
        // One image, so the preview starts at item 0.
        bundle.putInt("CURRENT_ITEM", 0);
        intent.putExtras(bundle);
        startActivity(intent);
        // Zero animation ids replace the default activity transition.
        overridePendingTransition(0, 0);
    }

    /**
     * Fills the header and the home tab from a detail response. It returns early on a null
     * response or a null user, leaving the screen as it was; friendState changes only when the
     * response has a friend part, so an earlier value otherwise survives.
     */
    private void addGetData(UserDetailBean u) {
        if (u==null){
            return;
        }
        if(u.getFriend()!=null){
            friendState = u.getFriend();
            // A remark is shown in parentheses, e.g. "boss" becomes "(boss)"; an empty remark
            // leaves the previous text.
            if(!TextUtils.isEmpty(u.getFriend().getRemark())){
                remarks.setText("("+u.getFriend().getRemark()+")");
            }
        }

        user = u.getUser();
        if(user == null){
            return;
        }

        FrecsoUtils.loadImage(user.getHeading(),userAvator);
        userAvator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                purviewImg(v,user.getHeading(),user.getHeading());
            }
        });

        userName.setText(user.getName());
        userTag.setText(user.getCompany() + " | " + user.getJob());

        // Status 3 is the same value the action handlers require of the logged-in user before chat
        // or friend requests.
        if (user.getAuthStatus() == 3) {
            vip.setVisibility(View.VISIBLE);
        } else {
            vip.setVisibility(View.GONE);
        }

        // Disabled by default so only type 1, one's own profile, can use it.
        editOneself.setEnabled(false);


        // Type picks which of the three action bars is visible: 1 own profile, 2 friend, 3
        // stranger. Any other value leaves all three bars as they were.
        if (user.getType()==1) { //自己
            editOneself.setEnabled(true);
            oneself.setVisibility(View.VISIBLE);
            lookFriend.setVisibility(View.GONE);
            stranger.setVisibility(View.GONE);
            personTag.setText(user.getIndustryName()+" , "+"影响力："); ;
            influenceNumber.setText(user.getEffect()+"");
        }
        else if (user.getType()== 2) {  //朋友查看type=2
            oneself.setVisibility(View.GONE);
            lookFriend.setVisibility(View.VISIBLE);
            stranger.setVisibility(View.GONE);
            String s = "<font color='" + getResources().getColor(R.color.black1) + "'>"+ user.getIndustryName()+", 影响力："+"</font><font color='" + getResources().getColor(R.color.red1) + "'>"+user.getEffect()+"</font>";
            personTag.setText(user.getIndustryName()+" , "+"影响力："); ;
            influenceNumber.setText(user.getEffect()+"");
        }
        else if (user.getType()==3) {  //陌生人查看
            oneself.setVisibility(View.GONE);
            lookFriend.setVisibility(View.GONE);
            stranger.setVisibility(View.VISIBLE);
            // Re-enables addFriend, which an earlier tap may have disabled.
            addFriend.setEnabled(true);
            personTag.setText(user.getIndustryName()+" , "+"影响力："); ;
            influenceNumber.setText(user.getEffect()+"");
        }

        // Writes into homeDit's view directly, so the fragment's views must already exist.
        homeDit.introductionText.setText(user.getIntroduce());

        List<JobBean> more =new ArrayList<>();
        // Walks the province, city and area levels of the bundled city list and appends each name
        // whose code matches the user's. Each level is checked against every entry, not only the
        // children of a matched parent. With all three matching, the result is "Province City
        // Area", with a space after each of the first two names.
        List<City> citys = new DataJson().jsonCity(UserPersonDetailActivity.this);
        StringBuffer sb = new StringBuffer();
        for (City province : citys) {
            if (province.getCode().equals(user.getProvinceCode()))
                sb.append(province.getName() + " ");
            for (City city : province.getChild()) {
                if (city.getCode().equals(user.getCityCode()))
                    sb.append(city.getName() + " ");
                for (City area : city.getChild()) {
                    if (area.getCode().equals(user.getAreaCode()))
                        sb.append(area.getName());
                }
            }
        }
        // Hometown and birthday rows reuse JobBean with a zero id, an empty second field and null
        // extras.
        more.add(new JobBean(0L, "", "家乡", sb.toString(), null, null, null,null,null,null,0));
        more.add(new JobBean(0L, "", "生日", user.getBirthday(),null,null,null,null,null,null,0));


        List<EducationExperience> edutions = u.getEduExp();
        List<WorkExperience> jobs = u.getWorkExp();

        // homeDit gets the work list, the education list and the extra rows, then redraws in the
        // current edit mode.
        homeDit.addJob(jobs);
        homeDit.addcation(edutions);
        homeDit.addMore(more);
        homeDit.updateAdapter(type);

    }
    /**
     * Created on first use and kept. The collection, follow and unfriend callbacks set it to null
     * so the next showPopWindow creates a window around a freshly inflated view with current
     * labels.
     */
    PopupWindow popupWindow = null;
    /**
     * Flipped on each open and on each dismissal through the background or an item tap.
     */
    private boolean isPopShow = false;
    /**
     * Builds the relation menu. friendType 2 gives five rows (remark, collect, share, block,
     * unfriend) and friendType 3 gives four (follow, collect, share, block); any other type gives
     * an empty list. Actions are picked by row position below, so the row order here must match
     * that switch.
     */
    public void showPopWindow(int friendType,int isCare,int isCollect) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ly_popwindow, null);
        view.findViewById(R.id.pop_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                isPopShow = !isPopShow;
            }
        });

        List<PopTextItem> items = new ArrayList();

        // When a window already exists it keeps its earlier content view, so the view inflated
        // above and the list filled below are not shown.
        if (popupWindow==null)
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Labels for rows 0 and 1 come from isCollect and isCare, where 0 offers adding and 1
        // offers removing; any other value keeps the item from the previous call.
        if(isCollect==0){
            mItem2 = new PopTextItem("收藏人脉名片");
        }else if(isCollect==1){
            mItem2 = new PopTextItem("取消收藏");
        }
        mItem3 = new PopTextItem("分享玩券吧名片");
        mItem4 = new PopTextItem("屏蔽/举报/拉黑");

        if(friendType==2){ //好友列表
            mItem1 = new PopTextItem("设置备注信息");
            mItem5 = new PopTextItem("解除好友关系");
            items.add(mItem1);
            items.add(mItem2);
            items.add(mItem3);
            items.add(mItem4);
            items.add(mItem5);
        }else if(friendType ==3){
            if(isCare == 0){
                mItem1 = new PopTextItem("加入关注列表");
            }else if(isCare == 1){
                mItem1 = new PopTextItem("取消关注");
            }

            items.add(mItem1);
            items.add(mItem2);
            items.add(mItem3);
            items.add(mItem4);
        }


        adapter = new RecyclerAdapter<PopTextItem>(mContext,R.layout.ly_poptextitem_view,items) {
            @Override
            protected void convert(final BaseViewHolder helper, final PopTextItem item) {
                helper.setText(R.id.pop_title,item.getText());
                helper.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For example, row 4 exists only in the friend menu and leads to
                        // unfriending.
                        int position = helper.getLayoutPosition();
                        switch (position) {
                            case 0:
                                if(friendType==2){ //设置备注信息
                                    setReamrk();
                                }else if(friendType ==3){ //加入/取消关注
                                    // isCare is the value captured when the menu was built, so
                                    // setFans sends the opposite of the status shown then.
                                    setFans(isCare);
                                }
                                break;
                            case 1:
                                if(isCollect==0){//加入收藏
                                    addCollection();
                                }else if(isCollect==1){
                                    //取消收藏
                                    cancleCollection();
                                }
                                break;
                            case 2:
                                //分享玩券吧名片
                                BusinessCard usinessCard = new BusinessCard(new Long(user.getUserId()).intValue() ,user.getName(),user.getHeading(),user.getCompany(),user.getJob(),0,0,user.getAuthStatus(),user.getUrl(),user.getTitle(),user.getContent());
                                new ShareDiogView(UserPersonDetailActivity.this, new ShareBean(user.getTitle(), user.getContent(),
                                        HttpUrls.shareThumbnailImg(user.getHeading()), user.getUrl(), 4, userId, usinessCard.getName() + "的名片",usinessCard));
                                break;
                            case 3://屏蔽/举报/拉黑
                                Intent intent = new Intent(UserPersonDetailActivity.this, ShieldActivity.class);
                                intent.putExtra("userId",userId);
                                // The three block flags are passed as strings so the block page
                                // starts from the current settings.
                                intent.putExtra("isblack",""+friendState.getIsBlack());
                                intent.putExtra("noSeeHe",""+friendState.getNotSeeHim());
                                intent.putExtra("noSeeMe",""+friendState.getNotSeeMine());
                                startActivity(intent);
                                break;
                            case 4:
                                deleteFriends();
                                break;

                        }
                        // Every row closes the menu, including rows that then open a dialog or
                        // start a request.
                        popupWindow.dismiss();
                        isPopShow = !isPopShow;
                    }
                });
            }
        };
        LinearLayoutManager llm = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false);
        LinearDivider divider = new LinearDivider(mContext,0,0);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(llm);
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(adapter);
        // Anchored below the title bar's more icon.
        popupWindow.showAsDropDown(mRootView.findViewById(R.id.img_right));
    }


    private RecyclerAdapter<PopTextItem> adapter ;

    private PopTextItem mItem1; //设置备注信息/加入关注列表
    private PopTextItem mItem2; //收藏/取消收藏
    private PopTextItem mItem3; //分享玩券吧名片
    private PopTextItem mItem4; //屏蔽/举报/拉黑
    private PopTextItem mItem5; //解除好友

    /**
     * Removes the stored collection entry by its id. Nothing is sent when the id is -1, the value
     * set after a successful removal.
     */
    private void cancleCollection() {

        LoadManager.showLoad(UserPersonDetailActivity.this,"正在取消收藏...");

        Map<String, String> map = new HashMap<>();
        Integer collectionId = friendState.getCollectionId();
        if (collectionId != -1){
            map.put("ids",collectionId+"");

            new NoMvpModel().deleteMyCollectionList(map, new ApiCallBack<Object>() {
                @Override
                public void onSucc(Object data) {
                    LoadManager.dismissLoad();
                    ToastUtils.showShort(UserPersonDetailActivity.this,"取消收藏成功");

                    // Marks the profile as not collected and clears the id, then drops popupWindow
                    // so the next menu offers collecting again.
                    friendState.setCollectStatus(0);
                    friendState.setCollectionId(-1);
                    popupWindow = null;
                }

                @Override
                public void onFail() {
                    LoadManager.dismissLoad();
                    ToastUtils.showShort(UserPersonDetailActivity.this,"取消收藏失败");
                }

                @Override
                public void onMessage(int code, String message) {
                    LoadManager.dismissLoad();
                }
            });
        }

    }

    /**
     * Collects this profile as type USER_PROFILE, with headers from Sign.headerMap. The response
     * string is parsed as the new collection id, which cancleCollection later sends.
     */
    private void addCollection() {
        LoadManager.showLoad(UserPersonDetailActivity.this,"正在加入收藏...");
        Map<String, String> map = new HashMap<>();
        map.put("collectionId",userId);
        map.put("type","USER_PROFILE");
        ContactModel.getInstance().addCollection(Sign.headerMap(map), map, new ApiCallBack<String>() {

            @Override
            public void onSucc(String data) {
                // Only a non-null id updates friendState and the menu.
                if (data !=null ) {
                    friendState.setCollectionId(Integer.parseInt(data));
                    LoadManager.dismissLoad();
                    ToastUtils.showShort(UserPersonDetailActivity.this, "收藏成功");
                    friendState.setCollectStatus(1);
                    popupWindow = null;

                }
            }

            @Override
            public void onFail() {
                LoadManager.dismissLoad();
                ToastUtils.showShort(UserPersonDetailActivity.this,"收藏失败");


            }

            @Override
            public void onMessage(int code, String message) {
                LoadManager.dismissLoad();
                ToastUtils.showShort(UserPersonDetailActivity.this,message);

            }
        });

    }

    /**
     * Opens an edit dialog prefilled with the current remark; confirming passes the text to
     * addRemark, and cancelling does nothing.
     */
    private void setReamrk() {
        System.out.println("设置备注信息:"+friendState.getRemark());
        CustomDialog.showEditCustomMessageTile1(this, "设置备注信息", friendState.getRemark(),new DialogEditOnclick() {
            @Override
            public void confirm(final String msg) {
                addRemark(msg);
            }

            @Override
            public void cancel() {

            }
        });

    }

    /**
     * Sends the remark as the JSON of a ShieldBean keyed by userId through setShield. On success
     * friendState takes the new remark and the label shows "(remark)", or is hidden when the text
     * is empty.
     */
    private void addRemark(final String msg) {
        LoadManager.showLoad(UserPersonDetailActivity.this,"正在设置备注...");
        Map<String, String> map = new HashMap<>();
        ShieldBean shieldBean = new ShieldBean();
        shieldBean.setRemark(msg);
        shieldBean.setRelationId(userId);
        String s = new Gson().toJson(shieldBean);
        map.put("data",s);

        ContactModel.getInstance().setShield(Sign.headerMap(map), map, new ApiCallBack<String>() {
            @Override
            public void onSucc(String data) {
                LoadManager.dismissLoad();
                ToastUtils.showShort(UserPersonDetailActivity.this,"设置成功");
                friendState.setRemark(msg);
                if (!TextUtils.isEmpty(msg)){
                    remarks.setVisibility(View.VISIBLE);
                    remarks.setText("("+msg+")");

                }else {
                    remarks.setVisibility(View.GONE);
                }


            }

            @Override
            public void onFail() {
                LoadManager.dismissLoad();
                ToastUtils.showShort(UserPersonDetailActivity.this,"设置失败");
            }

            @Override
            public void onMessage(int code, String message) {
                LoadManager.dismissLoad();
                ToastUtils.showShort(UserPersonDetailActivity.this,message);


            }
        });
    }


    /**
     * isCare 0 sends status 1 (follow) and isCare 1 sends status 0 (unfollow); type is fixed at
     * "0". Any other isCare sends no status and shows no loading text.
     */
    private void setFans(final int isCare) {
        Map<String, String> map = new HashMap<>();
        map.put("relationId",userId);
        map.put("type","0");
        if (isCare == 0){
            map.put("status","1");
            LoadManager.showLoad(UserPersonDetailActivity.this,"正在加入关注列表...");
        }else if(isCare == 1){
            map.put("status","0");
            LoadManager.showLoad(UserPersonDetailActivity.this,"正在取消关注...");
        }

        ContactModel.getInstance().setFans(Sign.headerMap(map), map, new ApiCallBack<String>() {

            @Override
            public void onSucc(String data) {
                LoadManager.dismissLoad();
                if (isCare == 0){
                    ToastUtils.showShort(UserPersonDetailActivity.this,"关注成功");
                    // Records the new follow state and drops popupWindow so the next menu shows
                    // the matching label.
                    friendState.setFollowStatus(1);
                    popupWindow = null;
                }else if(isCare == 1){
                    ToastUtils.showShort(UserPersonDetailActivity.this,"取消关注成功");
                    friendState.setFollowStatus(0);
                    popupWindow = null;
                }

            }

            @Override
            public void onFail() {
                LoadManager.dismissLoad();
                ToastUtils.showShort(UserPersonDetailActivity.this,"操作失败");

            }

            @Override
            public void onMessage(int code, String message) {
                LoadManager.dismissLoad();
                ToastUtils.showShort(UserPersonDetailActivity.this,message);

            }
        });

    }

    /**
     * Asks for confirmation first; only confirm shows the loading dialog and calls deleteFriend.
     */
    private void deleteFriends() {
        final String title="提示";
        final String content="确定要解除好友关系吗?解除后也将清除本次访问记录";
        CustomDialog.showCustomMessageTile1(UserPersonDetailActivity.this,title, content, new DialogOnclick() {
            @Override
            public void confirm() {
                LoadManager.showLoad(UserPersonDetailActivity.this,"正在解除好友关系...");
                deleteFriend();

            }
            @Override
            public void cancel() {

            }
        });
    }

    /**
     * On success the stranger bar replaces the others and user's type becomes 3, so the next menu
     * is built as a stranger's. friendState is left as it was.
     */
    private void deleteFriend() {
        Map<String, String> map = new HashMap<>();
        map.put("relationId",userId);
        ContactModel.getInstance().deleteFriend(Sign.headerMap(map), map, new ApiCallBack<String>() {

            @Override
            public void onSucc(String data) {
                LoadManager.dismissLoad();
                oneself.setVisibility(View.GONE);
                lookFriend.setVisibility(View.GONE);
                stranger.setVisibility(View.VISIBLE);
                user.setType(3);
                popupWindow = null;
                ToastUtils.showShort(UserPersonDetailActivity.this,"解除成功");

            }

            @Override
            public void onFail() {
                LoadManager.dismissLoad();
                ToastUtils.showShort(UserPersonDetailActivity.this,"删除失败");

            }

            @Override
            public void onMessage(int code, String message) {
                LoadManager.dismissLoad();
                ToastUtils.showShort(UserPersonDetailActivity.this,message);


            }
        });

    }

    /**
     * Sends a friend request with fid and resource. Success keeps the button disabled and restyles
     * it; onFail and onMessage re-enable it for another try, and only onFail shows a toast.
     */
    private void addFriends() {


        Map<String, String> map = new HashMap<>();
        map.put("fid", userId);
        map.put("resource", resource);
        ContactModel.getInstance().addFriends(Sign.headerMap(map), map, new ApiCallBack<String>() {
            @Override
            public void onSucc(String data) {
                ToastUtils.showShort(UserPersonDetailActivity.this,"好友申请发送成功");
                addFriend.setEnabled(false);
                addFriend.setBackgroundResource(R.drawable.button_circular_bead_whitehb);
                addFriend.setTextColor(getResources().getColor(R.color.black1));
            }

            @Override
            public void onFail() {
                addFriend.setEnabled(true);
                ToastUtils.showShort(UserPersonDetailActivity.this,"好友申请发送失败");

            }

            @Override
            public void onMessage(int code, String message) {
                addFriend.setEnabled(true);

            }
        });

    }

    /**
     * Any event with this code reloads the whole profile through requestGetData.
     */
    @Subscribe
    public void onMessageEvent(final EventMsg event) {
        if (event.getCode() == 1111987){
            requestGetData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the EventBus subscription made in bindView, so events stop reaching this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
