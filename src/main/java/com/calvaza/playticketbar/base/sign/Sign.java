package com.calvaza.playticketbar.base.sign;

import com.calvaza.playticketbar.base.utils.UpFilesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Signed request headers, built by UpFilesUtil.headMap: uid, token, timestamp, sign and
 * Connection. sign is the upper-case MD5 of the sorted "k=v" pairs of the params, uid, token,
 * timestamp and the key, joined with "&". The params map is never changed, so the key is never
 * sent. A null map signs the headers alone.
 */
public class Sign {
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
        // On a copy: UpFilesUtil signs into the map it is given, and the key must not be sent.
        return UpFilesUtil.headMap(params == null ? null : new HashMap<String, Object>(params));
    }
}
