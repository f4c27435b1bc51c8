/*
 * Declares a public class with no fields or methods.
 */
package com.calvaza.playticketbar.base.payment.wechatpay;

public class WechatApi {
}
