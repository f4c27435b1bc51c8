/*
 * Wraps a group search response as an array of items, each giving a group's id, name, image,
 * current member count, region name and description through getters only.
 */
package com.calvaza.playticketbar.find.bean;

public class FindSearchHerdResult {
    /**
     * Null until something fills it, so callers need to check it before looping over getItems.
     */
    private items[] items;

    public items[] getItems() {
        return items;
    }

    /**
     * A group found by search; disrictName is a comma-separated region name.
     */
    public static class items {
        private int id;
        private String name;
        private String image;
        private int currentGroupPeople;
        private String disrictName;
        private String groupDiscribe;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public int getCurrentGroupPeople() {
            return currentGroupPeople;
        }

        public String getDisrictName() {
            return disrictName;
        }

        public String getGroupDiscribe() {
            return groupDiscribe;
        }
    }
}
