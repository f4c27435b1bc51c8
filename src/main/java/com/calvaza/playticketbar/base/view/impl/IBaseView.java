package com.calvaza.playticketbar.base.view.impl;

/**
 * Description: base interface of view
 */
public interface IBaseView {
}
