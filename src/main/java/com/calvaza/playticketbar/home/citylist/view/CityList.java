/*
 * Builds one ListView whose header, which cannot be selected, holds the saved place and a grid of
 * hot cities, followed by every place sorted by letter. The data comes from DataJson: jsonCity
 * gives the province tree, which getAllCitys flattens, and getCityModelByName resolves the hot
 * city names. Every pick, whether from the header, the grid, the list or the search screen, ends
 * in setResult and finish, so the screen returns at most one place.
 */
package com.calvaza.playticketbar.home.citylist.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calvaza.playticketbar.App;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.city.bean.City;
import com.calvaza.playticketbar.base.city.data.DataJson;
import com.calvaza.playticketbar.base.manager.TitleManager;
import com.calvaza.playticketbar.base.presenter.BasePresenter;
import com.calvaza.playticketbar.base.utils.PinYinUtils;
import com.calvaza.playticketbar.base.utils.SharedPreferencesUtils;
import com.calvaza.playticketbar.base.view.BaseActivity;
import com.calvaza.playticketbar.home.citylist.adapter.CitysearchAdapter;
import com.calvaza.playticketbar.home.citylist.adapter.HotCityGridAdapter;
import com.calvaza.playticketbar.home.citylist.entity.CityModel;
import com.calvaza.playticketbar.home.citylist.widget.MyGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Picks a province (level 1) or a city (level 2): the saved place, hot cities, every province and
 * city from A to Z, or a search (searchactivity). Returns the pick as Parcelable extra "city" with
 * RESULT_OK; the caller saves it.
 */
public class CityList extends BaseActivity {
    /**
     * Tags the search screen's request so that onActivityResult only forwards that result.
     */
    private static final int REQUEST_SEARCH = 1;
    /**
     * Looked up one by one in bindView; a name that DataJson cannot resolve is skipped.
     */
    private static final String[] HOT_CITYS = {"北京市", "上海市", "广州市", "深圳市", "杭州市", "成都市",
            "武汉市", "南京市", "西安市"};

    /**
     * Filled once by getAllCitys and read by both the list adapter and the item click handler, so
     * a position in the adapter is the same index here.
     */
    private List<CityModel> allCitys = new ArrayList<>();
    private List<CityModel> hotCitys = new ArrayList<>();

    @Override
    public int getContentId() {
        return R.layout.ly_city_list;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        TitleManager.showDefaultTitle(this, "选择城市");
        // Must run before setAdapter below, since the adapter is never told that allCitys changed.
        getAllCitys();

        View header = LayoutInflater.from(this).inflate(R.layout.ly_city_list_header, null);
        TextView current = (TextView) header.findViewById(R.id.city_current);
        String locationStr = SharedPreferencesUtils.getString(this, "location", "");
        // The saved place is CityModel JSON stored under "location"; an empty string means there
        // is none, and then the row shows placeholder text and ignores taps.
        final CityModel saved = TextUtils.isEmpty(locationStr) ? null : App.getGson().fromJson(locationStr, CityModel.class);
        current.setText(saved == null ? "未定位" : saved.getCityName());
        current.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (saved != null) {
                    back(saved);
                }
            }
        });

        List<String> hotNames = new ArrayList<>();
        DataJson dataJson = new DataJson();
        for (String name : HOT_CITYS) {
            CityModel city = dataJson.getCityModelByName(this, name);
            // Adding to hotCitys and hotNames together keeps them aligned, so a grid position is
            // also an index into hotCitys.
            if (city != null) {
                hotCitys.add(city);
                hotNames.add(city.getCityName());
            }
        }
        MyGridView hotGrid = (MyGridView) header.findViewById(R.id.city_hot_grid);
        hotGrid.setAdapter(new HotCityGridAdapter(this, hotNames));
        hotGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                back(hotCitys.get(position));
            }
        });

        final ListView listView = (ListView) findViewById(R.id.city_listview);
        // Added as not selectable, so taps on the header itself do not reach the item listener;
        // its own views handle their clicks.
        listView.addHeaderView(header, null, false);
        listView.setAdapter(new CitysearchAdapter(allCitys, this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count the header: with one header, position 1 is allCitys
                // index 0. The range check drops anything outside the list.
                int index = position - listView.getHeaderViewsCount();
                if (index >= 0 && index < allCitys.size()) {
                    back(allCitys.get(index));
                }
            }
        });

        findViewById(R.id.city_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pick from the search screen comes back through onActivityResult.
                startActivityForResult(new Intent(CityList.this, searchactivity.class), REQUEST_SEARCH);
            }
        });
    }

    /**
     * Every province as level 1, and as level 2 every city under it except the "市辖区" and "县"
     * groups of the municipalities; sorted by the first pinyin letter.
     */
    private void getAllCitys() {
        ArrayList<City> list = new DataJson().jsonCity(this);
        // With no data the list stays empty and only the header shows.
        if (list == null) {
            return;
        }
        for (City province : list) {
            allCitys.add(toModel(province, 1));
            if (province.getChild() == null) {
                continue;
            }
            for (City city : province.getChild()) {
                if (!city.getName().equals("市辖区") && !city.getName().equals("县")) {
                    allCitys.add(toModel(city, 2));
                }
            }
        }
        // Compares only the letter. Collections.sort is stable, so places that share a letter keep
        // their JSON order, with each province ahead of its own cities.
        Collections.sort(allCitys, new Comparator<CityModel>() {
            @Override
            public int compare(CityModel o1, CityModel o2) {
                return o1.getNameSort().compareTo(o2.getNameSort());
            }
        });
    }

    private CityModel toModel(City city, int level) {
        CityModel model = new CityModel();
        model.setCityName(city.getName());
        model.setCityCode(city.getCode());
        model.setLevel(level);
        // Takes the first character of the pinyin spelling and upper-cases it; e.g. a spelling
        // starting with "h" gives "H".
        model.setNameSort(PinYinUtils.converterToSpell(city.getName()).substring(0, 1).toUpperCase());
        return model;
    }

    /**
     * CityModel is Parcelable, so putExtra stores it under "city" for the caller.
     */
    private void back(CityModel city) {
        Intent intent = new Intent();
        intent.putExtra("city", city);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The search screen returns the same "city" extra: hand it on.
        if (requestCode == REQUEST_SEARCH && resultCode == RESULT_OK && data != null) {
            // Forwards the search screen's own Intent; a cancelled search leaves this screen open.
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
