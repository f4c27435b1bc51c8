/*
 * Sorts contacts by turning each index letter into a key string and comparing those keys.
 */
package com.calvaza.playticketbar.base.utils;

import com.calvaza.playticketbar.contact.bean.SortContactBean;

import java.util.Comparator;

/**
 * Orders contacts by their index letter: "@" first, then A–Z, then "#".
 */
public class PinyinComparator implements Comparator<SortContactBean> {

    @Override
    public int compare(SortContactBean o1, SortContactBean o2) {
        return rank(o1.getFirstLetter()).compareTo(rank(o2.getFirstLetter()));
    }

    private static String rank(String letter) {
        if (letter == null || letter.equals("#")) return "\uffff";
        if (letter.equals("@")) return "";
        return letter;
    }
}
