/*
 * Records how a driver grabbed or refused a broadcast order and serializes it to a JSON string.
 * The tool type and tap coordinates come from a touch event, from explicit values, or from another
 * model. The grab scene and operate type are set directly on the public fields. toString is the
 * output, so callers read the result as JSON text rather than through an accessor.
 */
package com.didi.sdk.business.core.broadorder.model;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc: 抢单行为的数据模型
 */
public class BroadOrderCheatModel {

    /**
     * Values for grabScene that say where the grab started; SCENE_UNKNOWN is the default.
     */
    public static final int SCENE_UNKNOWN = 0;
    public static final int SCENE_POPUP = 1;
    public static final int SCENE_DETAIL = 2;
    public static final int SCENE_LIST = 3;
    public static final int SCENE_BANNER = 4;
    public static final int SCENE_NOTIFICATION = 5;
    public static final int SCENE_COUNTDOWN = 6;

    /**
     * 工具类型:
     * see {@link android.view.MotionEvent#TOOL_TYPE_FINGER}
     * see {@link android.view.MotionEvent#TOOL_TYPE_STYLUS}
     * see {@link android.view.MotionEvent#TOOL_TYPE_MOUSE}
     * see {@link android.view.MotionEvent#TOOL_TYPE_ERASER}
     */
    public int toolType = 0;

    /**
     * 0 -> no operate set.
     */
    public int operateType = 0;

    /**
     * grab order from:
     *
     * @see #SCENE_UNKNOWN
     * @see #SCENE_POPUP
     * @see #SCENE_DETAIL
     * @see #SCENE_LIST
     * @see #SCENE_BANNER
     * @see #SCENE_NOTIFICATION
     */
    public int grabScene = SCENE_UNKNOWN;
    /**
     * 抢单、拒绝者在屏幕中的x轴位置
     */
    public float tapPointX = 0;

    /**
     * 抢单、拒绝者在屏幕中的y轴位置
     */
    public float tapPointY = 0;


    /**
     * Reads the tool type of pointer index 0 and the raw coordinates, which are absolute screen
     * positions rather than positions relative to the view.
     */
    public BroadOrderCheatModel fromMotionEvent(@NonNull MotionEvent event) {
        this.toolType = event.getToolType(0);
        this.tapPointX = event.getRawX();
        this.tapPointY = event.getRawY();
        return this;
    }

    public BroadOrderCheatModel set(int toolType, float pointX, float pointY) {
        this.toolType = toolType;
        this.tapPointX = pointX;
        this.tapPointY = pointY;
        return this;
    }

    /**
     * Copies only the tool type and tap point; this object's grabScene and operateType keep their
     * own values.
     */
    public BroadOrderCheatModel copyFrom(@NonNull BroadOrderCheatModel cheatModel) {
        this.toolType = cheatModel.toolType;
        this.tapPointX = cheatModel.tapPointX;
        this.tapPointY = cheatModel.tapPointY;
        return this;
    }

    /**
     * Serializes to JSON; for example, a tap at (120.5, 300) by finger from the popup gives
     * tap_point_x 120.5, tap_point_y 300, tap_tool_type 1 and grab_scene 1, with no operate_type
     * key.
     */
    @Override
    public String toString() {
        JSONObject content = new JSONObject();
        try {
            content.put("tap_point_x", tapPointX);
            content.put("tap_point_y", tapPointY);
            content.put("tap_tool_type", toolType);
            content.put("grab_scene", grabScene);
            // A zero operateType means no operation was set, so the key is left out.
            if (operateType != 0) {
                content.put("operate_type", operateType);
            }
        } catch (JSONException e) {
            // ignore.
        }
        // If a put fails, the exception is ignored and the keys added so far are still returned.
        return content.toString();
    }
}
