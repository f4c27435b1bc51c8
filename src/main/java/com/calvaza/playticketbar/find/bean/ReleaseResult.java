/*
 * An empty class that declares no fields or methods.
 */
package com.calvaza.playticketbar.find.bean;

public class ReleaseResult {
}
