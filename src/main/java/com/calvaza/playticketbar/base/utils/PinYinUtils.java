package com.calvaza.playticketbar.base.utils;

import java.nio.charset.Charset;

/**
 * Pinyin for the contact index and search. Each Chinese character of the GB2312 first level
 * (the common ones) becomes the lower-case first letter of its pinyin, found from its GB2312 code,
 * since that level is ordered by pinyin. Other characters are kept as they are.
 */
public class PinYinUtils {

    /** First GB2312 code of each letter's block, and the end of the last block. */
    private static final int[] STARTS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1,
            0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB,
            0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final String LETTERS = "abcdefghjklmnopqrstwxyz";
    private static final Charset GB2312 = Charset.forName("GB2312");

    /** "张三" gives "zs", "Tom李" gives "Toml". A null name gives "". */
    public static String converterToSpell(String text) {
        if (text == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            sb.append(c < 0x80 ? c : firstLetter(c));
        }
        return sb.toString();
    }

    private static char firstLetter(char c) {
        byte[] b = String.valueOf(c).getBytes(GB2312);
        if (b.length == 2) {
            int code = ((b[0] & 0xff) << 8) | (b[1] & 0xff);
            for (int i = 0; i < LETTERS.length(); i++) {
                if (code >= STARTS[i] && code < STARTS[i + 1]) return LETTERS.charAt(i);
            }
        }
        return c;
    }
}
