/*
 * Empty class with no fields or methods, so its instances carry no state.
 */
package com.calvaza.playticketbar.message.bean;

public class ChatReceiveEntity {

}
