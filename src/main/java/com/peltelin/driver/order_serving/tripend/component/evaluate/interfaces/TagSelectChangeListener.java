package com.peltelin.driver.order_serving.tripend.component.evaluate.interfaces;

import com.peltelin.driver.order_serving.tripend.component.evaluate.model.TagEvaluate;

/**
 * 评价标签选中状态变化
 */
public interface TagSelectChangeListener {
    void onTagSelectChanged(TagEvaluate tag, boolean selected);
}
