/*
 * Lets the user submit an invitation code. submit trims the input and, before any request, rejects
 * an empty field or a missing network. It then shows a loading dialog and sends the code under the
 * key inviteCode through FriendModel. Only onSucc closes the screen, with RESULT_OK. Every failure
 * path just dismisses the dialog and leaves the typed code in place for another try.
 */
package com.calvaza.playticketbar.personal.view.impl.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.personal.model.FriendModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 填写邀请码: sends the code to wqb/mine/addInvitationCode; on success sets RESULT_OK and closes
 * (UserFrament starts it for request 1002).
 */
public class Invitation_CodeActivity extends BaseActivity {
    private EditText codeEdit;

    @Override
    public BasePresenter getPresenter() {
        // There is no presenter, so the screen calls FriendModel directly.
        return null;
    }

    @Override
    public int getContentId() {
        return R.layout.activity_invitation_code_enter;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        TitleManager.showBlueTitle(this, "填写邀请码", null, -1, null, 0);
        codeEdit = (EditText) findViewById(R.id.invitation_code_edit);
        findViewById(R.id.invitation_code_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Trimming makes input made only of spaces count as empty, so it is rejected before any
        // network check.
        String code = codeEdit.getText().toString().trim();
        if (code.equals("")) {
            ToastUtils.showShort(this, "请输入邀请码");
            return;
        }
        // This check comes after the empty test, so a blank field gets the more specific message
        // first.
        if (!NetWorkUtil.isNetWorkConnected(this)) {
            ToastUtils.showShort(this, getResources().getString(R.string.networkNo));
            return;
        }
        // The dialog stays up until one of the three callbacks dismisses it.
        LoadManager.showLoad(this, "正在提交邀请码");
        Map<String, String> map = new HashMap<>();
        map.put("inviteCode", code);
        // The model toasts the server's message on a refused code; the screen stays for another try.
        new FriendModel().addInvitationCode(map, new ApiCallBack<String>() {
            @Override
            public void onSucc(String data) {
                LoadManager.dismissLoad();
                ToastUtils.showShort(Invitation_CodeActivity.this, "邀请码填写成功");
                // The result is set before finish, so the caller that started this screen sees
                // success in onActivityResult.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail() {
                LoadManager.dismissLoad();
            }

            @Override
            public void onMessage(int code, String message) {
                LoadManager.dismissLoad();
            }
        });
    }
}
