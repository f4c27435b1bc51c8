/*
 * Edits a business card passed in the "myCardBean" extra: bindView fills the image and eleven text
 * fields from it, tapping the image opens it full size, and the title's right button submits.
 * modifyCard checks the required fields, copies every field into both a request map and the same
 * bean, adds a first-letter index and sends the map through ContactModel. On success the edited
 * bean goes back to the caller with RESULTCODE and the screen closes; on failure it stays open
 * with a toast.
 */
package com.calvaza.playticketbar.contact.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.base.utils.FrecsoUtils;
import com.calvaza.playticketbar.base.utils.PinYinUtils;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.base.widget.ClearEditText;
import com.calvaza.playticketbar.contact.bean.MyCardBean;
import com.calvaza.playticketbar.contact.model.impl.ContactModel;
import com.calvaza.playticketbar.personal.view.showimg.Imager_Show;

import java.util.HashMap;
import java.util.Map;

public class ModifyCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Result code set together with the edited bean when saving succeeds; the caller reads the
     * bean from the "myCardBean" extra.
     */
    public static final int RESULTCODE = 1;
    @Bind(R.id.freco_big)
    SimpleDraweeView frecoBig;
    @Bind(R.id.name)
    ClearEditText name;
    @Bind(R.id.duty)
    ClearEditText duty;
    @Bind(R.id.company)
    ClearEditText company;
    @Bind(R.id.phone)
    ClearEditText phone;
    @Bind(R.id.phone2)
    ClearEditText phone2;
    @Bind(R.id.tel1)
    ClearEditText tel1;
    @Bind(R.id.tel2)
    ClearEditText tel2;
    @Bind(R.id.fax)
    ClearEditText fax;
    @Bind(R.id.address)
    ClearEditText address;
    @Bind(R.id.email1)
    ClearEditText email1;
    @Bind(R.id.website)
    ClearEditText website;

    /**
     * Card being edited; null when the extra is absent, in which case the fields stay empty and
     * saving sends nothing.
     */
    private MyCardBean myCardBean;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        TitleManager.showDefaultTitleRight(this, "编辑名片", "完成");
        // The right-hand title text, labelled for completion, triggers modifyCard through onClick.
        findViewById(R.id.txt_right).setOnClickListener(this);
        frecoBig.setOnClickListener(this);
        myCardBean = (MyCardBean) getIntent().getSerializableExtra("myCardBean");
        if (myCardBean != null) {
            // A value containing an http or https scheme is loaded from the network; anything else
            // is treated as a local file path.
            if (myCardBean.getBigCard().contains("http://") || myCardBean.getBigCard().contains("https://")) {
                frecoBig.setImageURI(Uri.parse(myCardBean.getBigCard()));
            } else
                FrecsoUtils.loadFileImage(myCardBean.getBigCard(), frecoBig);
            name.setText(myCardBean.getName());
            duty.setText(myCardBean.getDuty());
            company.setText(myCardBean.getCname());
            phone.setText(myCardBean.getMobile1());
            phone2.setText(myCardBean.getMobile2());
            tel1.setText(myCardBean.getTel1());
            tel2.setText(myCardBean.getTel2());
            fax.setText(myCardBean.getFax());
            address.setText(myCardBean.getAddress());
            email1.setText(myCardBean.getEmail());
            website.setText(myCardBean.getWebsite());
        }
    }

    @Override
    public int getContentId() {
        return R.layout.activity_modify_card;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.freco_big:
                if (myCardBean != null)
                    Imager_Show.startActivity(this, myCardBean.getBigCard());
                break;
            case R.id.txt_right:
                modifyCard();
                break;
        }
    }

    private void modifyCard() {
        // Checks run in order and stop at the first failure with one toast: name, duty and company
        // must each be non-empty, and at least one of the four phone fields must be filled, so a
        // card with only tel2 passes.
        if (TextUtils.isEmpty(name.getText())) {
            ToastUtils.showShort(this, "名字不能为空");
        } else if (TextUtils.isEmpty(duty.getText())) {
            ToastUtils.showShort(this, "职务不能为空");
        } else if (TextUtils.isEmpty(company.getText())) {
            ToastUtils.showShort(this, "公司不能为空");
        } else if (TextUtils.isEmpty(phone.getText()) && TextUtils.isEmpty(phone2.getText())
                && TextUtils.isEmpty(tel1.getText()) && TextUtils.isEmpty(tel2.getText())) {
            ToastUtils.showShort(this, "手机或电话不能为空");
        } else {
            Map<String, String> map = new HashMap<>();
            // The loading dialog and the request only happen with a bean, since its id identifies
            // the card to the server.
            if (myCardBean != null) {
                LoadManager.showLoad(this, "正在修改...");
                // The bean is updated as each value goes into the map, before the request; after a
                // failed request it already holds the edits, but it is only returned to the caller
                // on success.
                map.put("id", "" + myCardBean.getId());
                map.put("name", name.getText().toString());
                myCardBean.setName(name.getText().toString());
                map.put("duty", duty.getText().toString());
                myCardBean.setDuty(duty.getText().toString());
                map.put("cname", company.getText().toString());
                myCardBean.setCname(company.getText().toString());
                map.put("mobile1", phone.getText().toString());
                myCardBean.setMobile1(phone.getText().toString());
                map.put("mobile2", phone2.getText().toString());
                myCardBean.setMobile2(phone2.getText().toString());
                map.put("tel1", tel1.getText().toString());
                myCardBean.setTel1(tel1.getText().toString());
                map.put("tel2", tel2.getText().toString());
                myCardBean.setTel2(tel2.getText().toString());
                map.put("fax", fax.getText().toString());
                myCardBean.setFax(fax.getText().toString());
                map.put("email", email1.getText().toString());
                myCardBean.setEmail(email1.getText().toString());
                map.put("website", website.getText().toString());
                myCardBean.setWebsite(website.getText().toString());
                map.put("address", address.getText().toString());
                myCardBean.setAddress(address.getText().toString());
                // Index letter is the first character of the name's converted spelling,
                // upper-cased: a spelling "zhang" gives "Z", "1abc" fails the single A-Z check and
                // becomes "#", and any exception, such as substring on an empty spelling, also
                // keeps "#".
                String firstletter = "#";
                try {
                    firstletter = PinYinUtils.converterToSpell(name.getText().toString()).substring(0, 1).toUpperCase();
                } catch (Exception e) {
                }
                if (!firstletter.matches("^[A-Z]$"))
                    firstletter = "#";
                map.put("firstLetter", firstletter);
                ContactModel.getInstance().modifyCard(Sign.headerMap(map), map, new ApiCallBack<String>() {
                    @Override
                    public void onSucc(String data) {
                        // Every callback dismisses the loading dialog first, so none of them
                        // leaves it showing.
                        LoadManager.dismissLoad();
                        ToastUtils.showShort(ModifyCardActivity.this, "修改成功");
                        Intent intent = new Intent();
                        intent.putExtra("myCardBean", myCardBean);
                        // The bean returned is the same object filled in above, so it carries the
                        // edited values.
                        setResult(RESULTCODE, intent);
                        finish();
                    }

                    @Override
                    public void onFail() {
                        LoadManager.dismissLoad();
                        ToastUtils.showShort(ModifyCardActivity.this, "修改失败");
                    }

                    @Override
                    public void onMessage(int code, String message) {
                        LoadManager.dismissLoad();
                        // Server messages are shown as they are, and the screen stays open for
                        // another try.
                        ToastUtils.showShort(ModifyCardActivity.this, message);
                    }
                });
            }
        }
    }
}
