/*
 * Filters in-memory lists of customers, contacts, phone imports, cards and recent chats by a typed
 * query, each list with its own pair of methods that share one rule. The search method clears the
 * caller's result list and converts the query with PinYinUtils.converterToSpell. It keeps an item
 * when the converted spelling of its name contains the converted query, ignoring case, or when the
 * raw name contains the raw query. The same result list is returned, so callers can reuse one list
 * across searches.
 */
package com.calvaza.playticketbar.contact.utils;

import android.text.TextUtils;

import com.calvaza.playticketbar.base.utils.PinYinUtils;
import com.calvaza.playticketbar.contact.bean.CustomerBean;
import com.calvaza.playticketbar.contact.bean.ImportContactBean;
import com.calvaza.playticketbar.contact.bean.MyCardBean;
import com.calvaza.playticketbar.contact.bean.SortContactBean;
import com.calvaza.playticketbar.message.chat.bean.RecentItem;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactSearchUtils {
    //模糊查询
    public static ArrayList<CustomerBean> search(String search, ArrayList<CustomerBean> userInfoList, ArrayList<CustomerBean> resultList) {
        // The result list is emptied before filtering, so anything the caller left in it is lost
        // and only this query's matches remain.
        resultList.clear();
        for (CustomerBean contact : userInfoList) {
            // The query is converted again on every pass of the loop; the converted form depends
            // only on the query, so each pass sees the same value.
            String result = PinYinUtils.converterToSpell(search);

            // The spelling test runs first, and the raw-name check below is reached only when it
            // fails; that check is case-sensitive and needs only a non-null name. With an empty
            // query every contact with a non-null name matches, because any string contains the
            // empty string.
            if (contains(contact, result)) {
                resultList.add(contact);

            } else if (contact.getRealName() != null && contact.getRealName().contains(search)) {
                resultList.add(contact);
            }
        }
        return resultList;
    }

    /**
     * Returns false for a null or empty real name before any conversion, then searches the name's
     * converted spelling for the substring as literal text. Pattern.quote makes characters such as
     * '.' plain, so the query 'a.b' finds only 'a.b', never 'axb'.
     */
    public static boolean contains(CustomerBean contact, String substring) {
        if (TextUtils.isEmpty(contact.getRealName())) {
            return false;
        }

        boolean isTrue = false;
        // Both checks below run the same case-insensitive search; this one runs only for
        // substrings shorter than six characters, while longer ones reach only the second check.
        if (substring.length() < 6) {
            String nameSpell = PinYinUtils.converterToSpell(contact.getRealName());
            Pattern patternStart = Pattern.compile(Pattern.quote(substring), Pattern.CASE_INSENSITIVE);
            isTrue = patternStart.matcher(nameSpell).find();
        }
        if (!isTrue) {
            // CASE_INSENSITIVE lets a substring 'ZHANG' match a spelling such as 'zhangsan'.
            Pattern p = Pattern.compile(Pattern.quote(substring), Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(PinYinUtils.converterToSpell(contact.getRealName()));
            isTrue = m.find();

        }
        return isTrue;
    }


    //模糊查询
    public static ArrayList<SortContactBean> searchContact(String search, ArrayList<SortContactBean> userInfoList, ArrayList<SortContactBean> resultList) {
        // Same flow as search, but over SortContactBean items and their true name.
        resultList.clear();
        for (SortContactBean contact : userInfoList) {
            String result = PinYinUtils.converterToSpell(search);

            if (containsContact(contact, result)) {
                resultList.add(contact);

            } else if (contact.getTrueName() != null && contact.getTrueName().contains(search)) {
                resultList.add(contact);
            }
        }
        return resultList;
    }

    /**
     * Same rule as contains, applied to the true name.
     */
    public static boolean containsContact(SortContactBean contact, String substring) {
        if (TextUtils.isEmpty(contact.getTrueName())) {
            return false;
        }

        boolean isTrue = false;
        if (substring.length() < 6) {
            String nameSpell = PinYinUtils.converterToSpell(contact.getTrueName());
            Pattern patternStart = Pattern.compile(Pattern.quote(substring), Pattern.CASE_INSENSITIVE);
            isTrue = patternStart.matcher(nameSpell).find();
        }
        if (!isTrue) {
            Pattern p = Pattern.compile(Pattern.quote(substring), Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(PinYinUtils.converterToSpell(contact.getTrueName()));
            isTrue = m.find();

        }
        return isTrue;
    }


    //模糊查询
    public static ArrayList<ImportContactBean> searchPhone(String search, ArrayList<ImportContactBean> userInfoList, ArrayList<ImportContactBean> resultList) {
        // Same flow as search, for imported phone contacts matched on contact name; the raw
        // fallback still uses the unconverted query.
        resultList.clear();
        for (ImportContactBean contact : userInfoList) {
            String result = PinYinUtils.converterToSpell(search);

            if (containsPhone(contact, result)) {
                resultList.add(contact);

            } else if (contact.getContactName() != null && contact.getContactName().contains(search)) {
                resultList.add(contact);
            }
        }
        return resultList;
    }

    /**
     * Same rule as contains, applied to the contact name. An empty contact name never matches
     * here, though the caller's raw check still matches it when the query is empty.
     */
    public static boolean containsPhone(ImportContactBean contact, String substring) {
        if (TextUtils.isEmpty(contact.getContactName())) {
            return false;
        }

        boolean isTrue = false;
        if (substring.length() < 6) {
            String nameSpell = PinYinUtils.converterToSpell(contact.getContactName());
            Pattern patternStart = Pattern.compile(Pattern.quote(substring), Pattern.CASE_INSENSITIVE);
            isTrue = patternStart.matcher(nameSpell).find();
        }
        if (!isTrue) {
            Pattern p = Pattern.compile(Pattern.quote(substring), Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(PinYinUtils.converterToSpell(contact.getContactName()));
            isTrue = m.find();

        }
        return isTrue;
    }


    //模糊查询
    public static ArrayList<MyCardBean> searchCard(String search, ArrayList<MyCardBean> userInfoList, ArrayList<MyCardBean> resultList) {
        // Same flow as search, over MyCardBean items matched on their name.
        resultList.clear();
        for (MyCardBean contact : userInfoList) {
            String result = PinYinUtils.converterToSpell(search);

            if (containsCard(contact, result)) {
                resultList.add(contact);

            } else if (contact.getName() != null && contact.getName().contains(search)) {
                resultList.add(contact);
            }
        }
        return resultList;
    }

    /**
     * Same rule as contains, applied to the card's name.
     */
    public static boolean containsCard(MyCardBean contact, String substring) {
        if (TextUtils.isEmpty(contact.getName())) {
            return false;
        }

        boolean isTrue = false;
        if (substring.length() < 6) {
            String nameSpell = PinYinUtils.converterToSpell(contact.getName());
            Pattern patternStart = Pattern.compile(Pattern.quote(substring), Pattern.CASE_INSENSITIVE);
            isTrue = patternStart.matcher(nameSpell).find();
        }
        if (!isTrue) {
            Pattern p = Pattern.compile(Pattern.quote(substring), Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(PinYinUtils.converterToSpell(contact.getName()));
            isTrue = m.find();

        }
        return isTrue;
    }

    //模糊查询
    public static ArrayList<RecentItem> searchMessage(String search, ArrayList<RecentItem> userInfoList, ArrayList<RecentItem> resultList) {
        // Same flow as search, over recent chat items matched on their name.
        resultList.clear();
        for (RecentItem contact : userInfoList) {
            String result = PinYinUtils.converterToSpell(search);

            if (containsCard2(contact, result)) {
                resultList.add(contact);

            } else if (contact.getName() != null && contact.getName().contains(search)) {
                resultList.add(contact);
            }
        }
        return resultList;
    }

    /**
     * Same rule as contains, applied to the recent item's name.
     */
    public static boolean containsCard2(RecentItem contact, String substring) {
        if (TextUtils.isEmpty(contact.getName())) {
            return false;
        }

        boolean isTrue = false;
        if (substring.length() < 6) {
            String nameSpell = PinYinUtils.converterToSpell(contact.getName());
            Pattern patternStart = Pattern.compile(Pattern.quote(substring), Pattern.CASE_INSENSITIVE);
            isTrue = patternStart.matcher(nameSpell).find();
        }
        if (!isTrue) {
            Pattern p = Pattern.compile(Pattern.quote(substring), Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(PinYinUtils.converterToSpell(contact.getName()));
            isTrue = m.find();

        }
        return isTrue;
    }
}
