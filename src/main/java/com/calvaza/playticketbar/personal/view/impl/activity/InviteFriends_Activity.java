/*
 * Shows the current user's invitation code screen. bindView sets the title, creates a FriendModel
 * and calls getRequest. getRequest shows a loading page, then either a no-network page or the
 * result of fetching InvitationRecords. A successful fetch fills the name line, invite code,
 * introduction and QR image, and stores the share title, content and QR text in fields. Failures
 * show an error page whose retry listener repeats the request. The share click reads those stored
 * fields, which stay null until a load has filled them.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.constant.HttpUrls;
import com.calvaza.playticketbar.base.constant.LoadingState;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.inter.OnRetryListener;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.share.View.ShareDiogView;
import com.calvaza.playticketbar.base.share.bean.ShareBean;
import com.calvaza.playticketbar.base.utils.BarcodeCreater;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.personal.adapter.FriendAdapter;
import com.calvaza.playticketbar.personal.bean.BusinessCard;
import com.calvaza.playticketbar.personal.bean.InvitationRecords;
import com.calvaza.playticketbar.personal.model.FriendModel;

import java.io.UnsupportedEncodingException;

public class InviteFriends_Activity extends BaseActivity{

	private FriendAdapter adapter;
	
	@Bind(R.id.img_invite_code)
	  ImageView imgInviteCode;
	@Bind(R.id.text_invite_code)
	  TextView textInviteCode;
	@Bind(R.id.content)
	TextView content;
	@Bind(R.id.name)
	TextView name;
	
	private FriendModel model;
	
	/**
	 * Holds the QR text from the last response. It is both drawn into the image and passed into
	 * the share data.
	 */
	private String Qrcode;
	private String title;
	private String content1;
	@Override
	public void bindView(Bundle savedInstanceState) {
		TitleManager.showDefaultTitle(this, "分享好友");
		model = new FriendModel();
		getRequest();
	}
	
	@Override
	public BasePresenter getPresenter() {
		return null;
	}
	
	@Override
	public int getContentId() {
		return R.layout.activity_invite_friends;
	}
	
	/**
	 * The loading page goes up first so the screen is not blank while connectivity is checked.
	 * Without a connection, no request is sent.
	 */
	private void getRequest(){
		showExceptionPage(LoadingState.STATE_LOADING);
		if(!NetWorkUtil.isNetWorkConnected(this)){ 
			showExceptionPage(LoadingState.STATE_NO_NET);
		}else{
			model.inviteFriendReportRequest(new ApiCallBack<InvitationRecords>() {
				
				@Override
				public void onSucc(InvitationRecords bean) {
					 // A null bean still reaches showContentPage, leaving the views with their
					 // layout defaults.
					 if(bean != null)
					 {
						 getData(bean);
					 }
					 showContentPage();
				}
				
				@Override
				public void onFail() {
					showExceptionPage(LoadingState.STATE_ERROR);
				}
				
				@Override
				public void onMessage(int status, String errmsg) {
					showExceptionPage(LoadingState.STATE_ERROR);
				}
			});
		}
	}
	
	/**
	 * Passed with every exception page so that a retry runs getRequest again; getRequest also
	 * shows the loading state itself.
	 */
	private OnRetryListener mOnRetryListener = new OnRetryListener() {
		
		@Override
		public void onRetry() {
			showExceptionPage(LoadingState.STATE_LOADING);
			getRequest();
		}
	};

	private  void showExceptionPage(LoadingState state) {
		showExceptionPage(mOnRetryListener, state);
	}
	
	private void getData(InvitationRecords invitationRecords){
		
		Qrcode   = invitationRecords.getQrCode();
		// Wraps the user's real name in a font tag coloured from the toptitle resource, followed
		// by black label text. Html.fromHtml then turns the markup into styled text.
		String name1="<font color='"+getResources().getColor(R.color.toptitle)+"'>"
				+UserManager.getInstance().getUser().getTruename()+"  "+"</font>"+"<font color='#000000'>   的邀请码</font>";
		name.setText(Html.fromHtml(name1));

		textInviteCode.setText(invitationRecords.getInvitedCode());
		content.setText(invitationRecords.getIntroduce());
		title   =  invitationRecords.getTitle();
		content1   =  invitationRecords.getContent();
		// Only a non-empty QR string is drawn; otherwise the image view keeps what it had.
		if (!TextUtils.isEmpty(Qrcode)&&Qrcode.length()>0) {
			try {
				Qrcode = new String(Qrcode.getBytes("utf8"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			
			DisplayMetrics dm=new DisplayMetrics();  
			getWindowManager().getDefaultDisplay().getMetrics(dm);  
			int width=dm.widthPixels;//width是屏幕宽度  
			// The square side is two fifths of the screen width: 1080 px gives 2*1080/5 = 432 px.
			// Multiplying before dividing keeps integer rounding loss small.
			Bitmap icon= BarcodeCreater.encode2dAsBitmap(Qrcode, 2*width/5, 2*width/5, 2);
			imgInviteCode.setImageBitmap(icon);
		}
	
		
		
	}

	@OnClick(R.id.shareInvite)
	public void onClick() {
		UserLoginBean userLoginBean  =  UserManager.getInstance().getUser();
        // The numeric user id is narrowed to int through Long.intValue before it goes into the
        // card.
        BusinessCard businessCard = new BusinessCard(new  Long(userLoginBean.getId()).intValue(), userLoginBean.getTruename(), userLoginBean.getHeading(), userLoginBean.getCompany(), userLoginBean.getJob(), 0, 0, userLoginBean.getAuthenticationStatus(), Qrcode,title,content1);
		// Title, content1 and Qrcode come from the last successful load, so they are null if the
		// button is tapped before one.
		ShareDiogView shareDiogView = new ShareDiogView(this,new ShareBean(title,content1,HttpUrls.shareThumbnailImg(userLoginBean.getHeading()),Qrcode, 5, UserManager.getInstance().getUserId(),content1,businessCard),false);
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills the @Bind fields and the shareInvite click listener through the generated
		// ViewBinder.
		ButterKnife.bind(this);
	}
}
