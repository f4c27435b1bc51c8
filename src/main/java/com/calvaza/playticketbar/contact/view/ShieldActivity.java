/*
 * Lets the user hide a contact's posts, hide their own posts from that contact, blacklist the
 * contact or report them. The switches start from intent extras. Each tap on a row flips its
 * switch at once, then sends the new state to the server through setShield. If the request fails,
 * toggle flips the same switch back; on success, a blacklist change also sets the other two
 * switches to match. Leaving by the title's back button or by the back key posts the same EventBus
 * event before finishing.
 */
package com.calvaza.playticketbar.contact.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.eventbus.EventMsg;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.base.utils.CustomDialog;
import com.calvaza.playticketbar.base.utils.DialogOnclick;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.contact.bean.ShieldBean;
import com.calvaza.playticketbar.contact.model.impl.ContactModel;
import com.calvaza.playticketbar.personal.view.impl.activity.ReportActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 *   功能描述：屏蔽/拉黑/举报
 */
public class ShieldActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	@Bind(R.id.sb_notseehe)
	SwitchButton mSbNotseehe;
	@Bind(R.id.sb_notseeme)
	SwitchButton mSbNotseeme;
	@Bind(R.id.sb_toblack)
	SwitchButton mSbToblack;
	@Bind(R.id.report)
	RelativeLayout mReport;
	@Bind(R.id.rl_toblack)
	RelativeLayout mRlToblack;
	@Bind(R.id.rl_notseehe)
	RelativeLayout mRlNotseehe;
	@Bind(R.id.rl_notseeme)
	RelativeLayout mRlNotseeme;

	/**
	 * ID of the contact being acted on, from the userId extra; it is sent as the relation ID and
	 * as the report target.
	 */
	private String mUserId;

	@Override
	public BasePresenter getPresenter() {
		return null;
	}

	@Override
	public void bindView(Bundle savedInstanceState) {
		TitleManager.showBlueTitle(ShieldActivity.this, "屏蔽/举报/拉黑", null, -1, null, 0);
		findViewById(R.id.img_left).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// onKeyDown posts the same event, so listeners are told whether the user leaves by
				// the title button or by the back key.
				EventBus.getDefault().post(new EventMsg(1111987));
				finish();
			}
		});

		mUserId = getIntent().getStringExtra("userId");
		initButtonState();
		mRlNotseehe.setOnClickListener(this);
		mRlNotseeme.setOnClickListener(this);
		mRlToblack.setOnClickListener(this);
	}

	/**
	 * Sets the three switches from the isblack, noSeeHe and noSeeMe extras, which hold 1 or 0.
	 */
	private void initButtonState() {
		// 是否为黑名单： 1是 , 0不是
		String isBlackStr = getIntent().getStringExtra("isblack");
		// 不看他的动态： 1是, 0不是
		String noSeeHeStr = getIntent().getStringExtra("noSeeHe");
		// 不让他看我的动态： 1是, 0不是
		String noSeeMeStr = getIntent().getStringExtra("noSeeMe");

		// A missing or empty extra counts as 0; a non-numeric one makes parseInt throw
		// NumberFormatException.
		if (TextUtils.isEmpty(isBlackStr)) {
			isBlackStr = "0";
		}
		int isBlack = Integer.parseInt(isBlackStr);
		if (TextUtils.isEmpty(noSeeHeStr)) {
			noSeeHeStr = "0";
		}
		int noSeeHe = Integer.parseInt(noSeeHeStr);
		if (TextUtils.isEmpty(noSeeMeStr)) {
			noSeeMeStr = "0";
		}
		int noSeeMe = Integer.parseInt(noSeeMeStr);

		// 初始化按钮状态
		if (isBlack == 0) {
			// Values other than 0 or 1, such as 2, match neither branch and leave the switch as
			// the layout set it.
			mSbToblack.setChecked(false);
		} else if (isBlack == 1) {
			mSbToblack.setChecked(true);
		}
		if (noSeeHe == 0) {
			mSbNotseehe.setChecked(false);
		} else if (noSeeHe == 1) {
			mSbNotseehe.setChecked(true);
		}
		if (noSeeMe == 0) {
			mSbNotseeme.setChecked(false);
		} else if (noSeeMe == 1) {
			mSbNotseeme.setChecked(true);
		}
	}

	@Override
	public int getContentId() {
		return R.layout.activity_shield;
	}

	@OnClick(R.id.report)
	public void onClick() {
		Intent intent = new Intent(ShieldActivity.this, ReportActivity.class);
		intent.putExtra("targetId", mUserId);
		intent.putExtra("targetType", "1");
		startActivity(intent);
	}

	/**
	 * 功能描述：设置屏蔽
	 *
	 * 参数： @param shieldBean
	 * 参数： @param btId
	 */
	private void setShield(ShieldBean shieldBean, final int btId) {
		// Every callback below dismisses this loading dialog, so it closes whatever the outcome.
		LoadManager.showLoad(ShieldActivity.this, "正在修改状态...");
		Map<String, String> map = new HashMap<>();
		// The whole ShieldBean is serialized with Gson and sent as the single data parameter, and
		// Sign.headerMap is given that same map to build the headers.
		String json = new Gson().toJson(shieldBean);
		System.out.println("json----------:" + json);
		map.put("data", json);
		ContactModel.getInstance().setShield(Sign.headerMap(map), map, new ApiCallBack<String>() {
			@Override
			public void onSucc(String data) {
				LoadManager.dismissLoad();
				// By now the blacklist switch already shows its new state, so the two visibility
				// switches copy it: blacklisting turns both on, and removing the blacklist turns
				// both off.
				if (btId == R.id.rl_toblack) {
					if (mSbToblack.isChecked()) {
						mSbNotseehe.setChecked(true);
						mSbNotseeme.setChecked(true);
					} else {
						mSbNotseehe.setChecked(false);
						mSbNotseeme.setChecked(false);
					}
				}
			}

			@Override
			public void onFail() {
				LoadManager.dismissLoad();
				// onClick flipped the switch before sending the request, so flipping it again
				// restores the state shown before the tap.
				toggle(btId);
				ToastUtils.showShort(ShieldActivity.this, "更改失败");
			}

			@Override
			public void onMessage(int code, String message) {
				LoadManager.dismissLoad();
				ToastUtils.showShort(ShieldActivity.this, "更改失败");
				toggle(btId);
			}
		});
	}

	private void toggle(int btId) {
		switch (btId) {
			case R.id.rl_notseehe:
				mSbNotseehe.toggle();
				break;

			case R.id.rl_notseeme:
				mSbNotseeme.toggle();
				break;

			case R.id.rl_toblack:
				mSbToblack.toggle();
				break;
		}
	}

	@Override
	public void onClick(View view) {
		// Built fresh on each tap, with only the fields for the tapped row set; it is final
		// because the dialog callback uses it.
		final ShieldBean shieldBean = new ShieldBean();
		shieldBean.setRelationId(mUserId);
		switch (view.getId()) {
		case R.id.rl_notseehe:
			// The switch is flipped before the request so the screen responds at once; setShield
			// flips it back on failure.
			if (!mSbNotseehe.isChecked()) {
				mSbNotseehe.setChecked(true);
				shieldBean.setNotSeeHim("1");
				System.out.println("不看他的动态:开");
			} else if (mSbNotseehe.isChecked()) {
				mSbNotseehe.setChecked(false);
				shieldBean.setNotSeeHim("0");
				System.out.println("不看他的动态:关");
			}
			setShield(shieldBean, R.id.rl_notseehe);
			break;
		case R.id.rl_notseeme:
			if (!mSbNotseeme.isChecked()) {
				mSbNotseeme.setChecked(true);
				shieldBean.setNotSeeMine("1");
				System.out.println("不让他看我的动态:开");
			} else if (mSbNotseeme.isChecked()) {
				mSbNotseeme.setChecked(false);
				shieldBean.setNotSeeMine("0");
				System.out.println("不让他看我的动态:关");
			}
			setShield(shieldBean, R.id.rl_notseeme);
			break;
		case R.id.rl_toblack:
			if (!mSbToblack.isChecked()) {
				// Only turning the blacklist on asks for confirmation; cancel leaves both the
				// switch and the server state unchanged.
				String message = "加入黑名单后将解除好友关系,且对方不能再看你的资料和发消息,你们互相看不到动态,同时将清除本次访问记录";
				CustomDialog.showCustomMessageTile1(this, "提示", message, new DialogOnclick() {

					@Override
					public void confirm() {
						// Blacklisting also sets both no-see flags to 1 in the same request, which
						// matches what onSucc then shows on the switches.
						shieldBean.setIsBlack("1");
						shieldBean.setNotSeeHim("1");
						shieldBean.setNotSeeMine("1");
						mSbToblack.setChecked(true);
						setShield(shieldBean, R.id.rl_toblack);
						System.out.println("加入黑名单：开");
					}

					@Override
					public void cancel() {
					}
				});

			} else if (mSbToblack.isChecked()) {
				// Removing the blacklist clears all three flags in one request, with no dialog.
				shieldBean.setIsBlack("0");
				shieldBean.setNotSeeHim("0");
				shieldBean.setNotSeeMine("0");
				mSbToblack.setChecked(false);
				setShield(shieldBean, R.id.rl_toblack);
				System.out.println("加入黑名单：关");
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is consumed; any other key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			EventBus.getDefault().post(new EventMsg(1111987));
			finish();
			return true;
		}

		return false;
	}
}
