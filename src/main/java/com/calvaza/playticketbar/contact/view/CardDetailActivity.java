/*
 * Shows one business card passed in the launching Intent and offers actions on it. bindView sets
 * up the title bar, builds the four-entry popup menu, wires clicks and fills the views from the
 * "myCardBean" extra. The popup's choices open an edit screen for a result, open a customer form,
 * write the name and first mobile number into the device contacts, or delete the card through
 * ContactModel. onActivityResult refreshes the text views from the edited card. onClick handles
 * the menu button, the big image and the four phone rows, and each row asks for confirmation
 * before dialing. myCardBean is the shared state: every action reads it, and only the launching
 * intent and the edit result replace it.
 */
package com.calvaza.playticketbar.contact.view;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.base.utils.CustomDialog;
import com.calvaza.playticketbar.base.utils.DialogOnclick;
import com.calvaza.playticketbar.base.utils.FrecsoUtils;
import com.calvaza.playticketbar.base.utils.MyShowPopWindow;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.contact.bean.MyCardBean;
import com.calvaza.playticketbar.contact.model.impl.ContactModel;
import com.calvaza.playticketbar.personal.bean.PopWindowItmBean;
import com.calvaza.playticketbar.personal.view.showimg.Imager_Show;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//名片详情
public class CardDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The edit screen is started with this code, and onActivityResult requires the result code to
     * equal it too. ModifyCardActivity must therefore finish with result code 1; RESULT_OK (-1)
     * would be ignored.
     */
    private static final int CARD_REQUESTCODE = 1;
    /**
     * These fields are package-visible and not final, because the ViewBinder's bind assigns them
     * and its unbind sets them back to null.
     */
    @Bind(R.id.freco_big)
    SimpleDraweeView frecoBig;
    @Bind(R.id.freco_small)
    SimpleDraweeView frecoSmall;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.job)
    TextView job;
    @Bind(R.id.company)
    TextView company;
    @Bind(R.id.phone1)
    TextView phone1;
    @Bind(R.id.phone2)
    TextView phone2;
    /**
     * The ll_ rows are the tappable phone rows handled in onClick. ll_phone2 and ll_mobile2 are
     * hidden when their number is empty.
     */
    @Bind(R.id.ll_phone2)
    LinearLayout ll_phone2;
    @Bind(R.id.ll_phone1)
    LinearLayout ll_phone1;
    @Bind(R.id.ll_mobile2)
    LinearLayout ll_mobile2;
    @Bind(R.id.ll_mobile1)
    LinearLayout ll_mobile1;
    @Bind(R.id.mobile1)
    TextView mobile1;
    @Bind(R.id.mobile2)
    TextView mobile2;
    @Bind(R.id.email)
    TextView email;
    @Bind(R.id.company1)
    TextView company1;
    @Bind(R.id.website)
    TextView website;
    @Bind(R.id.address)
    TextView address;


    private MyCardBean myCardBean;
    private MyShowPopWindow myShowPopWindow;
    /**
     * The order of entries here fixes the position numbers that the popup's item listener switches
     * on.
     */
    private List<PopWindowItmBean> popDataList = new ArrayList<>();

    /**
     * No presenter is used; the only network call goes straight through ContactModel in
     * deleteCard.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {

        // The title bar shows a right-hand menu icon. The view with id img_right, wired just
        // below, opens the popup menu.
        TitleManager.showBlueTitle(this, "名片详情", null, -1, null, R.mipmap.ic_find_more);

        // The popup must exist before any click on img_right, since onClick calls myShowPopWindow
        // without a null check.
        initpopw();

        findViewById(R.id.img_right).setOnClickListener(this);

        frecoBig.setOnClickListener(this);

        myCardBean = (MyCardBean) getIntent().getSerializableExtra("myCardBean");
        if (myCardBean != null) {
            if (myCardBean.getBigCard().contains("http://") || myCardBean.getBigCard().contains("https://")){
                frecoBig.setImageURI(Uri.parse(myCardBean.getBigCard()));
            }else {
                FrecsoUtils.loadFileImage(myCardBean.getBigCard(), frecoBig);
            }
            // The logo is always parsed as a URI, with no local-file branch.
            frecoSmall.setImageURI(Uri.parse(myCardBean.getLogo()));
            name.setText(myCardBean.getName());
            job.setText(myCardBean.getDuty());
            company.setText(myCardBean.getCname());
            company1.setText(myCardBean.getCname());
            // The names cross over: the phone views show the mobile numbers and the mobile views
            // show the tel numbers, matching the getters used in onClick.
            phone1.setText(myCardBean.getMobile1());
            mobile1.setText(myCardBean.getTel1());

            // Only the second numbers can hide their rows. The first phone and mobile rows stay
            // visible even when empty, and tapping them then does nothing.
            ll_phone2.setVisibility(TextUtils.isEmpty(myCardBean.getMobile2())?View.GONE:View.VISIBLE);
            phone2.setText(myCardBean.getMobile2());
            ll_mobile2.setVisibility(TextUtils.isEmpty(myCardBean.getTel2())?View.GONE:View.VISIBLE);
            mobile2.setText(myCardBean.getTel2());
            email.setText(myCardBean.getEmail());
            website.setText(myCardBean.getWebsite());
            address.setText(myCardBean.getAddress());



        }



    }

    @Override
    public int getContentId() {
        return R.layout.activity_card_detail;
    }

    private void initpopw() {
        // Each entry uses 0 as its first argument. The text is the label shown in the menu.
        popDataList.add(new PopWindowItmBean(0, "编辑名片"));
        popDataList.add(new PopWindowItmBean(0, "添加为客户"));
        popDataList.add(new PopWindowItmBean(0, "添加到手机"));
        popDataList.add(new PopWindowItmBean(0, "删除名片"));



        myShowPopWindow = new MyShowPopWindow(this, popDataList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 to 3 match the order of popDataList; any other position only
                // dismisses the menu.
                switch (position) {
                    case 0:  //编辑名片
                        Intent intent = new Intent(CardDetailActivity.this, ModifyCardActivity.class);
                        intent.putExtra("myCardBean", myCardBean);
                        // The activity is started for a result so the edited card returns through
                        // onActivityResult with CARD_REQUESTCODE.
                        startActivityForResult(intent, CARD_REQUESTCODE);
                        break;
                    case 1:  //添加为客户
                        Intent intent1 = new Intent(CardDetailActivity.this, HandAddCmActivity.class);
                        intent1.putExtra("myCardBean", myCardBean);
                        // Started without a result, so nothing on this screen changes after adding
                        // the card as a customer.
                        startActivity(intent1);
                        break;
                    case 2:   //添加到手机
                        addToPhone();

                        break;
                    case 3:  //删除名片

                        deleteCard();
                        break;

                }
                // The menu is dismissed after every choice, including delete, whose network result
                // arrives later.
                myShowPopWindow.dismiss();

            }
        }, 4 ,false);

    }

    /**
     * Writes the card to the device contacts. It first inserts an empty raw contact, then adds a
     * name data row and, if present, a phone row, both pointing at that raw contact's id. Only the
     * name and getMobile1 are copied. When the card or its name is missing or empty, nothing is
     * written and no toast appears.
     */
    private void addToPhone() {

        if (myCardBean != null && !TextUtils.isEmpty(myCardBean.getName())) {
            Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");
            ContentResolver resolver = getContentResolver();
            ContentValues values = new ContentValues();
            // parseId reads the trailing number of the URI returned by insert, so
            // ".../raw_contacts/42" gives 42, which links the data rows below.
            long contactid = ContentUris.parseId(resolver.insert(uri, values));

            uri = Uri.parse("content://com.android.contacts/data");
            if (myCardBean.getName() != null) {

                values.put("raw_contact_id", contactid);
                values.put("mimetype", "vnd.android.cursor.item/name");
                values.put("data1", myCardBean.getName());
                resolver.insert(uri, values);
                // values is cleared after each insert so it can be reused empty for the next data
                // row.
                values.clear();

                // 添加电话
                if (myCardBean.getMobile1() != null) {
                    values.put("raw_contact_id", contactid);
                    values.put("mimetype", "vnd.android.cursor.item/phone_v2");
                    values.put("data1", myCardBean.getMobile1());
                    resolver.insert(uri, values);
                    values.clear();
                }


            }

            // This only logs the name and first mobile number to standard output.
            System.out.println(myCardBean.getName() + ":" + myCardBean.getMobile1());
            ToastUtils.showShort(this,"添加成功");
        }
    }

    /**
     * Sends the card id to the server for deletion while a loading indicator is shown. Every
     * callback dismisses the indicator. Success closes this screen, a plain failure shows a fixed
     * toast, and onMessage shows the server's message.
     */
    private void deleteCard() {
        if (myCardBean != null) {
            LoadManager.showLoad(this, "正在删除...");
            Map<String,String> map = new HashMap<>();
            // The id is sent as a string, so 7 becomes "7". The same map is passed to
            // Sign.headerMap to build the headers and as the request body.
            map.put("id",""+myCardBean.getId());
            ContactModel.getInstance().deleteCard(Sign.headerMap(map), map, new ApiCallBack<String>() {
                @Override
                public void onSucc(String data) {
                    LoadManager.dismissLoad();
                    ToastUtils.showShort(CardDetailActivity.this,"删除成功");
                    finish();
                }

                @Override
                public void onFail() {
                    LoadManager.dismissLoad();
                    ToastUtils.showShort(CardDetailActivity.this,"删除失败");
                }

                @Override
                public void onMessage(int code, String message) {
                    LoadManager.dismissLoad();
                    ToastUtils.showShort(CardDetailActivity.this,message);
                }
            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Both codes must be 1, so a cancelled edit or any other request leaves the screen as it
        // is.
        if (requestCode == CARD_REQUESTCODE && resultCode == CARD_REQUESTCODE) {
            // Replacing the field makes later menu actions and phone taps use the edited card. The
            // two images are not reloaded here.
            myCardBean = (MyCardBean) data.getSerializableExtra("myCardBean");
            if (myCardBean != null) {
                name.setText(myCardBean.getName());
                job.setText(myCardBean.getDuty());
                company.setText(myCardBean.getCname());
                company1.setText(myCardBean.getCname());
                phone1.setText(myCardBean.getMobile1());
                mobile1.setText(myCardBean.getTel1());
                email.setText(myCardBean.getEmail());
                website.setText(myCardBean.getWebsite());
                address.setText(myCardBean.getAddress());

                ll_phone2.setVisibility(TextUtils.isEmpty(myCardBean.getMobile2())?View.GONE:View.VISIBLE);
                phone2.setText(myCardBean.getMobile2());
                ll_mobile2.setVisibility(TextUtils.isEmpty(myCardBean.getTel2())?View.GONE:View.VISIBLE);
                mobile2.setText(myCardBean.getTel2());
            }
        }

        // super runs after the refresh for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The annotation routes the four rows through the ViewBinder. img_right and freco_big reach
     * this same method through the listeners set in bindView.
     */
    @OnClick({R.id.ll_phone1,R.id.ll_phone2,R.id.ll_mobile1,R.id.ll_mobile2})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_right:
                // The popup is anchored to the title's right icon.
                myShowPopWindow.showPopupWindow(findViewById(R.id.img_right));
                break;
            case R.id.freco_big:  //查看大图
                // Opens the full-size viewer with the same big-card string, whether it is a URL or
                // a file path.
                Imager_Show.startActivity(this,myCardBean.getBigCard());
                break;
            case R.id.ll_phone1:  //拨打电话
                // Each phone row follows the same pattern. If its number is non-empty, a dialog
                // shows the number; confirm starts ACTION_CALL, which dials at once without the
                // system dialer's own prompt, and cancel does nothing.
                if (!TextUtils.isEmpty(myCardBean.getMobile1())){
                    CustomDialog.showCustomMessageNoTile(this, myCardBean.getMobile1(), new DialogOnclick() {
                        @Override
                        public void confirm() {
                            // The number is appended to the "tel:" scheme unchanged, so "12345"
                            // becomes "tel:12345".
                            Intent intent1 = new Intent("android.intent.action.CALL", Uri.parse("tel:" + myCardBean.getMobile1()));
                            startActivity(intent1);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }

                break;
            // The second mobile number uses the same confirm-then-call flow; its row is hidden
            // when the number is empty.
            case R.id.ll_phone2:
                if (!TextUtils.isEmpty(myCardBean.getMobile2())){
                    CustomDialog.showCustomMessageNoTile(this, myCardBean.getMobile2(), new DialogOnclick() {
                        @Override
                        public void confirm() {
                            Intent intent1 = new Intent("android.intent.action.CALL", Uri.parse("tel:" + myCardBean.getMobile2()));
                            startActivity(intent1);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }

                break;

            // This row reads getTel1, because of the crossed mobile and tel naming set up in
            // bindView.
            case R.id.ll_mobile1:
                if (!TextUtils.isEmpty(myCardBean.getTel1())){
                    CustomDialog.showCustomMessageNoTile(this, myCardBean.getTel1(), new DialogOnclick() {
                        @Override
                        public void confirm() {
                            Intent intent1 = new Intent("android.intent.action.CALL", Uri.parse("tel:" + myCardBean.getTel1()));
                            startActivity(intent1);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }

                break;

            // Uses getTel2; this row is hidden when that value is empty, so the check here repeats
            // the visibility rule.
            case R.id.ll_mobile2:
                if (!TextUtils.isEmpty(myCardBean.getTel2())){
                    CustomDialog.showCustomMessageNoTile(this, myCardBean.getTel2(), new DialogOnclick() {
                        @Override
                        public void confirm() {
                            Intent intent1 = new Intent("android.intent.action.CALL", Uri.parse("tel:" + myCardBean.getTel2()));
                            startActivity(intent1);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }

                break;
        }
    }

}
