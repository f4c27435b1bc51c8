package com.calvaza.playticketbar.base.model;

/**
 * Marker for the model interfaces.
 */
public interface BaseModel {
}
