package com.calvaza.playticketbar.getui;

import com.igexin.sdk.PushService;

/**
 * The push service the SDK runs in the app's process (App.onCreate hands it to
 * PushManager.initialize). All its work is the SDK's.
 */
public class DemoPushService extends PushService {
}
