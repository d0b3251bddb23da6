package com.peltelin.driver.order_serving.tripend.component.evaluate.model;

import java.io.Serializable;

/**
 * 行程结束页的惊喜收入信息
 */
public class SurpriseIncomeInfo implements Serializable {
}
