package com.calvaza.playticketbar.contact.bean;

import com.calvaza.playticketbar.base.utils.PinYinUtils;

/**
 * A friend in the A-Z contact list; firstLetter is the index letter ("#" for others).
 */
public class SortContactBean {
    /**
     * A friend row in the A-Z list. Only isCustomer, selected and firstLetter can change after
     * construction. setFirstLetter adds an A-Z check that the other beans lack, so its letter is
     * always one of A to Z or "#".
     */
    private int id;
    private long userId;
    private String trueName;
    private String company;
    private String heading;
    private int authStatus;
    private String firstLetter;
    /**
     * An int rather than a boolean, settable by setIsCustomer.
     */
    private int isCustomer;
    /**
     * Selection state toggled by the list; false until setSelected is called.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getCompany() {
        return company;
    }

    public String getHeading() {
        return heading;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public int getIsCustomer() {
        return isCustomer;
    }

    public void setIsCustomer(int isCustomer) {
        this.isCustomer = isCustomer;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public SortContactBean() {
    }

    /**
     * The parameter order differs from the field order: id comes last. firstLetter is stored
     * verbatim here, skipping the A-Z check that setFirstLetter applies.
     */
    public SortContactBean(long userId, String trueName, String company, String heading,
                           int authStatus, String firstLetter, int isCustomer, int id) {
        this.userId = userId;
        this.trueName = trueName;
        this.company = company;
        this.heading = heading;
        this.authStatus = authStatus;
        this.firstLetter = firstLetter;
        this.isCustomer = isCustomer;
        this.id = id;
    }

    /**
     * Stores the A-Z index letter of a name: the upper-case first letter of its pinyin ("张三"
     * gives "Z", "#" stays "#"). A null or empty name gives "#".
     */
    public void setFirstLetter(String name) {
        String spell = PinYinUtils.converterToSpell(name);
        String letter = spell.length() == 0 ? "#" : spell.substring(0, 1).toUpperCase();
        // Anything but a single A-Z letter becomes "#". A spelling starting with "3" gives "3" on
        // the line above, fails [A-Z] and is stored as "#", so all such names share one section.
        this.firstLetter = letter.matches("[A-Z]") ? letter : "#";
    }
}
