/*
 * Draw callbacks, one bare and one that receives a DrawInfo.
 */
package com.didi.map.element.draw;

import com.didi.map.element.draw.model.DrawInfo;

public interface DrawListener {
    void onDraw();
    void onDraw(DrawInfo drawInfo);
}
