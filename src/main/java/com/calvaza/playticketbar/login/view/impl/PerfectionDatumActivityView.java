/*
 * Collects a profile form (name, industry, company, position and region) and passes the values to
 * PerfectionDatumActivityPresenter.nextSubmit when next is clicked. The industry pair arrives as
 * extras on the activity's intent, which onNewIntent replaces and onResume reads. The region comes
 * from a three-level picker. Its lists are built on a background thread and handed to the picker
 * on the main thread through handler. The chosen region codes are kept in province, city and
 * county until submission.
 */
package com.calvaza.playticketbar.login.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.city.bean.City;
import com.calvaza.playticketbar.base.city.data.DataJson;
import com.calvaza.playticketbar.base.city.view.OptionsPickerView;
import com.calvaza.playticketbar.base.manager.AppManager;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.login.bean.IndustryBean;
import com.calvaza.playticketbar.login.presenter.PerfectionDatumActivityPresenter;
import com.calvaza.playticketbar.login.view.IPerfectionDatumActivityView;

import java.util.ArrayList;

public class PerfectionDatumActivityView extends BaseActivity implements IPerfectionDatumActivityView{

    @Bind(R.id.name)
    EditText name;
    @Bind(R.id.trade)
    TextView trade;
    @Bind(R.id.company)
    EditText company;
    @Bind(R.id.zhiwei)
    EditText zhiwei;
    @Bind(R.id.area)
    TextView area; // 选择地区文本
    @Bind(R.id.next)
    Button next;

    /**
     * Filled from the IndustryBean1 and IndustryBean2 extras in onResume; getIndustry submits only
     * industry2's id, and the trade label is set only when industry2 is present.
     */
    private IndustryBean industry1,industry2;

    //地区选择器
    private OptionsPickerView pvOptions;
    /**
     * item1, item2 and item3 run in parallel: item2.get(i) holds the children of item1.get(i), and
     * item3.get(i).get(j) holds the children of item2.get(i).get(j), so picker indices (i, j, k)
     * address all three lists; item1 stays null until the loader thread fills it.
     */
    private ArrayList<City> item1; // 用于显示在第一级
    private ArrayList<ArrayList<City>> item2 = new ArrayList<>(); // 用于显示在第二级
    private ArrayList<ArrayList<ArrayList<City>>> item3 = new ArrayList<>(); // 用于显示在第三级
    /**
     * Created on the activity's thread, so handleMessage feeds the picker there once the loader
     * thread has filled the lists; the message code is not checked. It disables wrapping on all
     * three wheels and starts at the first entry of each.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            System.out.println(System.currentTimeMillis());
            pvOptions.setPicker(item1, item2, item3, true, 4);
            pvOptions.setCyclic(false, false, false);
            pvOptions.setSelectOptions(0, 0, 0);
        }
    };

    /**
     * These hold region codes from City.getCode, not names, and are set only by the picker
     * listener, so they stay null if no region is picked.
     */
    private String province;  //省
    private String city;      //市
    private String county;    //区


    @Override
    public BasePresenter getPresenter() {
        return new PerfectionDatumActivityPresenter(this);
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        AppManager.addActivityLogin(this);     //添加到管理器
        //界面
        TitleManager.showBlueTitle(this, "完善资料", null, -1, null, 0);

        // pvOptions exists as soon as this returns, while its data arrives later through handler.
        addCity();      //添加地区选择器
    }

    @Override
    public int getContentId() {
        return R.layout.activity_perfection_datum;
    }

    @Override
    public String getName() {
        return name.getText().toString().trim();
    }

    @Override
    public String getIndustry() {
        // Returns the second-level id as text, e.g. id 12 gives "12", or null when no industry has
        // been chosen.
        return industry2 != null? industry2.getId()+"" :null ;
    }

    @Override
    public String getCorporation() {
        return company.getText().toString().trim();
    }

    @Override
    public String getProfession() {
        return zhiwei.getText().toString().trim();
    }

    @Override
    public String getProvince() {
        return province;
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public String getCounty() {
        return county;
    }

    @Override
    public IndustryBean getIndustry1() {
        return industry1 != null ? industry1 : null;
    }

    @Override
    public IndustryBean getIndustry2() {
        return industry2 != null ? industry2 : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @Bind fields stay null until this runs, and the getters and onClick rely on them.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.induSelect,R.id.next,R.id.cityAre})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.induSelect:         //选择行业
                Intent intent = new Intent(this,IndustrySelect.class);
                intent.putExtra("type","0");
                startActivity(intent);
                break;
            case R.id.cityAre:            //选择地区
                // pvOptions is created synchronously in addCity, so it is not null here; its lists
                // are set later by handler.
                pvOptions.show();
                break;
            // Submits the current values; industry and region may be null when not chosen, and an
            // empty text field gives "".
            case R.id.next:               //完成设置
                //提交
                ((PerfectionDatumActivityPresenter) mPresenter).nextSubmit(
                        getName(),
                        getIndustry(),
                        getCorporation(),
                        getProfession(),
                        getProvince(),
                        getCity(),
                        getCounty()
                );
                break;
        }

    }


    /***
     * 选择行业跳转,获得行业
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent in onResume see the new extras; without it, onResume would
        // keep reading the intent the activity was first started with.
        this.setIntent(intent);
    }

    /***
     * 页面回调,设置行业
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Both extras are read on every resume, so an intent without them resets both fields to
        // null while the trade label keeps its old text.
        industry1 = (IndustryBean) getIntent().getSerializableExtra("IndustryBean1") ;
        industry2 = (IndustryBean) getIntent().getSerializableExtra("IndustryBean2");
        if(industry2 != null){
            // Shows both names separated by two spaces, e.g. "A  B".
            trade.setText(industry1.getName()+"  "+industry2.getName() ); //行业
        }
    }


    /***
     * 地区选择器
     */
    private void addCity(){
        pvOptions = new OptionsPickerView<>(this);

        // 选项1
        new Thread(new Runnable() {
            @Override
            public void run() {
                System.out.println(System.currentTimeMillis());
                // item2 and item3 are created non-null with the activity, so this test really
                // checks item1; on a fresh activity item1 is null and the else branch runs.
                if (item1 != null && item2 != null && item3 != null) {
                    handler.sendEmptyMessage(291);
                }else{
                    // jsonCity builds the top level from mContext, and each City's getChild
                    // supplies the next level down.
                    item1=new DataJson().jsonCity(mContext);
                    // 选项2
                    for (City city4 : item1) {
                        item2.add(city4.getChild());
                    }
                    // 选项3
                    for (ArrayList<City> cc : item2) {
                        // Builds one district list per city of this province, keeping the index
                        // alignment that item3 needs.
                        ArrayList<ArrayList<City>> districts = new ArrayList<ArrayList<City>>();
                        for (City region : cc) {
                            ArrayList<City> childList = region.getChild();
                            districts.add(childList);
                        }
                        item3.add(districts);
                    }
                    // Posts only after all three levels are complete, so the picker is never given
                    // partial lists.
                    handler.sendEmptyMessage(291);
                }
            }
        }).start();

        pvOptions.setTitle("选择城市");
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Example: indices (1, 0, 2) read item1[1], item2[1][0] and item3[1][0][2]; the
                // label joins the names with three spaces, while the fields below store the codes.
                String tx = item1.get(options1).getName() + "   " + item2.get(options1).get(option2).getName() + "   " + item3.get(options1).get(option2).get(options3).getName();
                area.setText(tx);
                province =item1.get(options1).getCode();
                city =item2.get(options1).get(option2).getCode();
                county=item3.get(options1).get(option2).get(options3).getCode();
            }
        });
    }

}
