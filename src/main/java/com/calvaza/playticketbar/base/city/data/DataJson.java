/*
 * Reads the bundled city list from a raw JSON resource into City objects and lets callers look up
 * a city by name. getCityModelByName parses the whole file on each call. It scans the top-level
 * cities and their children in order and returns the first one whose name contains the given text,
 * as a CityModel with level 1 or 2 and the upper-cased first pinyin letter as its sort key.
 * simpleMapToJsonStr is a separate static helper that builds a string from map entries.
 */
package com.calvaza.playticketbar.base.city.data;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvaza.playticketbar.R;
import com.calvaza.playticketbar.base.city.bean.City;
import com.calvaza.playticketbar.base.utils.PinYinUtils;
import com.calvaza.playticketbar.home.citylist.entity.CityModel;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 数据解析类
 */
public class DataJson {
    /**
     * 读取json文本
     */
    private String jsonFile(Context context) {
        String citys = null;
        InputStream is = null;
        try {
            is = context.getResources().openRawResource(R.raw.cityjson);
            // available() is taken as the whole resource length, and a single read fills the
            // buffer. Any exception leaves the result null.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            citys = new String(buffer, "UTF-8");

        } catch (Exception e) {

        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }

        return citys;
    }

    public ArrayList<City> jsonCity(Context context) {
        Gson gson = new Gson();
        ArrayList<City> citys = gson
                .fromJson(jsonFile(context), new TypeToken<List<City>>() {
                }.getType());

        return citys;
    }

    /**
     * 将MAP数据转换为Json数据
     */
    public static String simpleMapToJsonStr(Map<String, String> sourceMap) {
        // A null or empty map gives the four-letter text null rather than an empty object.
        if (sourceMap == null || sourceMap.isEmpty()) {
            return "null";
        } else {
            String jsonStr = "{";
            Set<?> keySet = sourceMap.keySet();
            for (Object key : keySet) {
                jsonStr += "\"" + key + "\":\"" + sourceMap.get(key) + "\",";
            }
            jsonStr = jsonStr.substring(1, jsonStr.length() - 2);

            return jsonStr;
        }
    }

    /**
     * 根据城市名称获取城市数据实体
     */
    public CityModel getCityModelByName(Context context, String cityName) {
        ArrayList<City> allCity = jsonCity(context);
        CityModel cityModel = null;
        for (City city : allCity) {
            // A matching parent ends the loop with level 1, and its children are not searched.
            // Children are checked only when the parent name does not match, and a child match
            // returns at once with level 2.
            if (city.getName().contains(cityName)) {
                cityModel = new CityModel();
                cityModel.setCityName(city.getName());
                cityModel.setCityCode(city.getCode());
                cityModel.setLevel(1);
                cityModel.setNameSort(PinYinUtils.converterToSpell(city.getName()).substring(0,1).toUpperCase());
                break;
            }
            for (City childCity : city.getChild()) {
                if (childCity.getName().contains(cityName)) {
                    cityModel = new CityModel();
                    cityModel.setCityName(childCity.getName());
                    cityModel.setCityCode(childCity.getCode());
                    cityModel.setLevel(2);
                    cityModel.setNameSort(PinYinUtils.converterToSpell(childCity.getName()).substring(0,1).toUpperCase());
                    return cityModel;
                }
            }
        }
        return cityModel;
    }
}
