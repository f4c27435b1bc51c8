/*
 * Lets the user pick a city by typing part of its name, then returns the chosen CityModel to the
 * caller as the "city" result extra. onCreate first builds the full city list from bundled JSON,
 * then wires up the views. Each text change refilters searchCitys, swaps in a no-results adapter
 * when nothing matches, and otherwise refreshes the shared adapter with the filtered list. The
 * item click reads searchCitys by position, so that list must always match the rows on screen.
 */
package com.calvaza.playticketbar.home.citylist.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.city.bean.City;
import com.calvaza.playticketbar.base.city.data.DataJson;
import com.calvaza.playticketbar.base.utils.PinYinUtils;
import com.calvaza.playticketbar.base.utils.Util;
import com.calvaza.playticketbar.home.citylist.adapter.CitysearchAdapter;
import com.calvaza.playticketbar.home.citylist.adapter.CitysearchNonAdapter;
import com.calvaza.playticketbar.home.citylist.entity.CityModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class searchactivity extends Activity {
    /**
     * Every selectable city, sorted by the first letter of its pinyin spelling; filled once by
     * getAllCitys.
     */
    private List<CityModel> allCitys = new ArrayList<CityModel>();//数据源
    /**
     * Current matches. The click handler indexes into this list, so it has to mirror what the list
     * view shows.
     */
    private List<CityModel> searchCitys = new ArrayList<CityModel>();
    ListView searchresult;
    private EditText input;//搜索输入框
    private ImageButton left;//返回按钮
    private ImageButton clear;//清除输入按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchlayout);
        // Runs before the adapter is created, so allCitys is already filled when the adapter
        // receives it.
        getAllCitys();
        searchresult = (ListView) findViewById(R.id.searchresult);
        input = (EditText) findViewById(R.id.input);
        clear = (ImageButton) findViewById(R.id.clear);
        left = (ImageButton) findViewById(R.id.left_title_button);

        clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                input.setText("");
            }
        });
        // Final so the text watcher can reattach it after a no-results state.
        final CitysearchAdapter adapter = new CitysearchAdapter(allCitys, this);
        left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        searchresult.setAdapter(adapter);
        searchresult.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                Util.hideSoftInput(getApplicationContext(), input);
                // arg2 is the row position. It is valid because searchCitys holds exactly the rows
                // shown. Before any typing, getAllCitys copied allCitys into it in the same order
                // the initial adapter shows.
                CityModel city = searchCitys.get(arg2);
                Intent intent = new Intent();
                intent.putExtra("city", city);
                setResult(RESULT_OK, intent);
                finish();
            }
        });


        input.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so whitespace-only input counts as empty. Empty text matches every
                // city, because every string contains the empty string.
                String curCharacter = s.toString().trim();
                getSearchCitys(curCharacter);
                if (TextUtils.isEmpty(curCharacter)) {
                    clear.setVisibility(View.INVISIBLE);
                } else {
                    clear.setVisibility(View.VISIBLE);
                }
                // With no matches, a separate adapter shows the empty state. Otherwise the real
                // adapter is attached again before refresh, so it replaces that empty-state
                // adapter.
                if (searchCitys.size() == 0) {
                    CitysearchNonAdapter searchadapter = new CitysearchNonAdapter(searchactivity.this);
                    searchresult.setAdapter(searchadapter);
                } else {
                    searchresult.setAdapter(adapter);
                    adapter.refresh(searchCitys);
                }

            }
        });


    }


    /**
     * 通过输入某些字符来匹配城市
     */
    private List<CityModel> getSearchCitys(String match) {
        // Refills the shared list in place, so the caller can ignore the return value, as
        // afterTextChanged does. Matching is a plain substring test on the city name, not on its
        // pinyin.
        searchCitys.clear();
        for (CityModel city : allCitys) {
            if (city.getCityName().contains(match)) {
                searchCitys.add(city);
            }
        }

        //根据A-Z排序
        Collections.sort(searchCitys, new Comparator<CityModel>() {
            @Override
            public int compare(CityModel o1, CityModel o2) {
                // Only the first letter is compared. Because Collections.sort is stable, cities
                // sharing a letter keep their relative order.
                return o1.getNameSort().compareTo(o2.getNameSort());
            }
        });

        return searchCitys;
    }

    /**
     * Flattens provinces and their children from the JSON into CityModel entries. A province's
     * children are walked in order, and each becomes a level-2 city until one named 市辖区 or 县
     * appears. That child adds the province itself as a level-1 entry and stops the walk, so any
     * later children are skipped. A province whose first child has such a name therefore appears
     * only as itself.
     */
    private void getAllCitys() {
        ArrayList<City> list = new DataJson().jsonCity(this);
        for (City city : list) {
            for (City city1 : city.getChild()) {
                if (city1.getName().equals("市辖区") || city1.getName().equals("县")) {
                    CityModel city2 = new CityModel();
                    city2.setCityName(city.getName());
                    city2.setCityCode(city.getCode());
                    city2.setLevel(1);//省级城市
                    // nameSort is the upper-cased first letter of the pinyin spelling; a spelling
                    // starting with b gives B.
                    city2.setNameSort(PinYinUtils.converterToSpell(city.getName()).substring(0,1).toUpperCase());
                    allCitys.add(city2);
                    break;
                } else {
                    CityModel city3 = new CityModel();
                    city3.setCityName(city1.getName());
                    city3.setCityCode(city1.getCode());
                    city3.setLevel(2);//城市
                    city3.setNameSort(PinYinUtils.converterToSpell(city1.getName()).substring(0,1).toUpperCase());
                    allCitys.add(city3);
                }
            }
        }
        //根据A-Z排序
        Collections.sort(allCitys, new Comparator<CityModel>() {
            @Override
            public int compare(CityModel o1, CityModel o2) {
                return o1.getNameSort().compareTo(o2.getNameSort());
            }
        });
        // Seeds the match list with every city, in the same sorted order the adapter starts with.
        searchCitys.clear();
        searchCitys.addAll(allCitys);
    }


}
