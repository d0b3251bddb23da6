package com.peltelin.driver.order_serving.serving.viewcontroller;

import com.peltelin.driver.order_serving.serving.component.recommendpsg.utils.PriorityViewManager;

/**
 * 服务页卡片的展示控制：各卡片共用的优先级管理（服务页打开时设置，关闭时清空）
 */
public class BaseViewController {

    public static PriorityViewManager priorityViewManager;
}
