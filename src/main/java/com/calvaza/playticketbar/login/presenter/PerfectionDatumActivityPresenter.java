/*
 * Checks the user's profile fields, then sends them with the stored user's phone number to the
 * server. On success it saves the returned user and opens the industry attention screen.
 * nextSubmit is the entry point: it validates the fields and opens the loading dialog, then
 * requestNext builds the parameter map, signs it with Sign.headerMap and calls the model. Every
 * outcome of requestNext closes the loading dialog that nextSubmit opened.
 */
package com.calvaza.playticketbar.login.presenter;

import android.content.Context;
import android.content.Intent;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.inter.ApiCallBack;
import com.calvaza.playticketbar.base.manager.LoadManager;
import com.calvaza.playticketbar.base.manager.UserManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.sign.Sign;
import com.calvaza.playticketbar.base.utils.NetWorkUtil;
import com.calvaza.playticketbar.base.utils.ToastUtils;
import com.calvaza.playticketbar.login.bean.UserLoginBean;
import com.calvaza.playticketbar.login.model.IPerfectionDatumActivityModel;
import com.calvaza.playticketbar.login.model.impl.PerfectionDatumActivityModel;
import com.calvaza.playticketbar.login.view.IPerfectionDatumActivityView;
import com.calvaza.playticketbar.login.view.impl.IndustrySelect_Attention;

import java.util.HashMap;
import java.util.Map;

public class PerfectionDatumActivityPresenter extends BasePresenter<IPerfectionDatumActivityView> {

    private IPerfectionDatumActivityModel perfextionModel;
    private Context context;

    public PerfectionDatumActivityPresenter(Context context) {
        perfextionModel = new PerfectionDatumActivityModel();
        this.context=context;
    }

    public void nextSubmit(String name, String industry, String corporation, String profession,String province,String city,String area) {
        // area is not among the checked fields, so it is sent even when empty or null.
        if (name == null || name.equals("") || industry == null || industry.equals("")
                || province == null || province.equals("")
                || city == null || city.equals("")
                || corporation == null || corporation.equals("")
                || profession == null || profession.equals("")) {
            ToastUtils.showShort(context, "真实姓名、公司、行业、职位和地区不能为空！");
        } else {
            // The dialog opened here is closed on each path in requestNext: success, failure,
            // server message or no network.
            LoadManager.showLoad(context,"正在提交用户资料");
            requestNext(name, industry,  corporation, profession,province,city,area);
        }
    }

    private void requestNext(String name, String industry,  String corporation,  String profession,String province,String city,String area) {
        Map<String, String> map = new HashMap<>();
        // A user must already be stored (for example by RegisterActivityPresenter after
        // registration); the phone number is taken from that user, not from the form.
        map.put("phone", UserManager.getInstance().getUser().getMobile());
        map.put("name", name);
        // The form values go out under the server's parameter names: industry as industryId, and
        // province, city and area as their code fields.
        map.put("industryId", industry);
        map.put("provinceCode", province);
        map.put("cityCode", city);
        map.put("areaCode", area);
        map.put("company", corporation);
        map.put("job", profession);
        if (NetWorkUtil.isNetWorkConnected(context)) {
            // The signed headers are computed from the same map that is sent as the body, so every
            // parameter must be in the map before this call.
            perfextionModel.InformationCommitRequest(Sign.headerMap(map), map, new ApiCallBack<UserLoginBean>() {
                @Override
                public void onSucc(UserLoginBean data) {
                    ToastUtils.showShort(context, "用户资料提交成功");
                    // The stored industry name joins the names of the view's two selected
                    // industries with a space, so "A" and "B" become "A B". The view must still be
                    // attached when the callback arrives.
                    data.setIndustryName(mView.getIndustry1().getName()+" "+mView.getIndustry2().getName());
                    UserManager.getInstance().saveUser(data);

                    Intent intent= new Intent(context,IndustrySelect_Attention.class);
                    // Both industry beans go to the next screen as extras under the keys
                    // IndustryBean1 and IndustryBean2.
                    intent.putExtra("IndustryBean1",mView.getIndustry1());
                    intent.putExtra("IndustryBean2",mView.getIndustry2());
                    context.startActivity(intent);
                    LoadManager.dismissLoad();
                }

                @Override
                public void onFail() {
                    // Failure and server-message paths only close the dialog and show no toast
                    // here.
                    LoadManager.dismissLoad();
                }

                @Override
                public void onMessage(int code, String message) {
                    LoadManager.dismissLoad();
                }
            });
        } else {
            ToastUtils.showShort(context, context.getResources().getString(R.string.networkNo));
            LoadManager.dismissLoad();
        }
    }
}
