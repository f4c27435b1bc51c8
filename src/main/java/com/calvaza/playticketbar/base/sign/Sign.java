package com.calvaza.playticketbar.base.sign;

import com.calvaza.playticketbar.base.api.ApiManager;
import com.calvaza.playticketbar.base.manager.UserManager;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signed request headers, as UpFilesUtil.headMap builds them: uid, token, timestamp, sign and
 * Connection. sign is the upper-case MD5 of the sorted "k=v" pairs of the params, uid, token,
 * timestamp and the key, joined with "&". The params map is never changed, so the key is never
 * sent. A null map signs the headers alone.
 */
public class Sign {
    private static final String KEY = "YOUR_SIGN_KEY";

    public static Map<String, String> headerMap(Map<String, String> params) {
        return build(params);
    }

    /** For requests whose header map is typed Map<String, Object>. */
    public static Map<String, Object> headerMap1(Map<String, Object> params) {
        return new HashMap<String, Object>(build(params));
    }

    /** For Object-valued params. */
    public static Map<String, String> headerMap2(Map<String, Object> params) {
        return build(params);
    }

    /** For JSON-bodied requests: params of any value type, usually null. */
    public static Map<String, String> headerMapNoType(Map<String, ?> params) {
        return build(params);
    }

    private static Map<String, String> build(Map<String, ?> params) {
        Map<String, String> headMap = new HashMap<>();
        headMap.put("uid", ApiManager.getUid());
        String token = "";
        if (UserManager.getInstance().isLogin()) {
            token = UserManager.getInstance().getUser().getToken();
        }
        headMap.put("token", token);
        headMap.put("timestamp", "" + System.currentTimeMillis() / 1000);
        headMap.put("sign", createSign(headMap, params));
        headMap.put("Connection", "close");
        return headMap;
    }

    private static String createSign(Map<String, String> headMap, Map<String, ?> params) {
        TreeMap<String, Object> all = new TreeMap<>();
        if (params != null) {
            all.putAll(params);
        }
        all.putAll(headMap);
        all.put("key", KEY);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : all.entrySet()) {
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(e.getKey()).append("=").append(e.getValue());
        }
        return MD5Util.EncodingMD5(sb.toString()).toUpperCase();
    }
}
