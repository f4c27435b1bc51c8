/*
 * Pairs an int drawable value with a text label in plain public fields.
 */
package com.calvaza.playticketbar.base.emotionkeybord.model;

public class MoreModel {

    public int drawable;
    public String text;

}
