package com.brarofen.eyepetizer.service;

import com.igexin.sdk.PushService;

/**
 * 继承 PushService 使用个推 SDK 服务
 */
public class EyePushService extends PushService {
}
