package com.zalveren.miaolive.services;

import com.igexin.sdk.PushService;

/**
 * The Getui push service the app declares (PushHelper.initPush hands it to PushManager).
 */
public class GTPushService extends PushService {
}
