/*
 * Decides whether a two-finger gesture is a rotation or a scale by comparing the vector between
 * the first two pointers at the secondary pointer down with that vector at each later move. A
 * secondary pointer down resets all state. Each tracked move then measures a distance ratio and a
 * signed angle, and the first four moves are kept as samples. Fixed thresholds may settle the type
 * early; if none has after four samples, their eight values go through a two-layer matrix
 * computation in classify. The type then stays fixed until the next secondary pointer down, while
 * the angle keeps updating.
 */
package com.didi.hawaii.widget.gesture;

import android.graphics.PointF;
import android.text.TextUtils;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过5个点的的移动，分类两指手势：rotate/scale
 */

public class GestureClassifier {
    public static final String ROTATE_TYPE = "rotate";
    public static final String SCALE_TYPE = "scale";

    private static final int SAMPLE_LIMIT = 4;
    private static final int ACTION_MASK = MotionEvent.ACTION_MASK;
    private static final int ACTION_POINTER_DOWN = MotionEvent.ACTION_POINTER_DOWN;
    private static final int ACTION_POINTER_UP = MotionEvent.ACTION_POINTER_UP;
    private static final String EMPTY_TYPE = "";
    /**
     * Cosine of 0.1 degrees; turns smaller than that count as zero angle, and so do turns within
     * 0.1 degrees of a half turn, because the absolute value is compared.
     */
    private static final float COS_ANGLE_THRESHOLD = (float) Math.cos(0.1 / 180 * Math.PI);

    private static final float[][] FEATURE_WEIGHTS_1 = {
            {-2.471219f, 2.1069329f, -0.8714474f, -0.58557045f},
            {0.55966336f, -0.09991011f, 0.19126992f, -0.14390568f},
            {-1.0188024f, 0.36453947f, -0.6132143f, 0.20783454f},
            {-0.30913615f, -0.017312443f, -0.063314214f, -0.2751378f},
            {2.5818212f, -1.948909f, 0.5149268f, 0.9224255f},
            {0.035883997f, -0.037764445f, -0.009480436f, 0.0045879353f},
            {3.6362724f, -3.127408f, 1.8685201f, 0.8372771f},
            {0.01401783f, 0.020174429f, -0.17118452f, 0.23226455f}
    };
    private static final float[][] FEATURE_BIAS_1 = {
            {-2.7031126f, 2.4003828f, -1.0142001f, -0.74108267f}
    };
    private static final float[][] FEATURE_WEIGHTS_2 = {
            {5.097351f, -4.131727f},
            {5.113865f, -2.3753471f},
            {-2.3084853f, 3.646426f},
            {-2.375553f, 2.3262072f}
    };
    private static final float[][] FEATURE_BIAS_2 = {
            {0.51410097f, -0.8743408f}
    };

    private float rotationAngle;
    private boolean pointerUp;

    private boolean isTracking;
    private PointF downPoint0 = new PointF();
    private PointF downPoint1 = new PointF();
    private PointF movePoint0 = new PointF();
    private PointF movePoint1 = new PointF();
    private List<Sample> samples = new ArrayList<Sample>();
    /**
     * Reused 1x8 input row holding the scale and angle of samples 0 to 3 in order.
     */
    float[][] featureMatrix = new float[1][8];

    private int sampleCount = 0;
    private String gestureType = EMPTY_TYPE;


    public void onTouchEvent(MotionEvent event) {
        int action = event.getAction() & ACTION_MASK;
        switch (action) {
            case ACTION_POINTER_DOWN:
                sampleCount = 0;
                samples.clear();
                gestureType = EMPTY_TYPE;
                rotationAngle = 0;
                isTracking = true;
                pointerUp = false;
                recordPoints(downPoint0, downPoint1, event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves count only after a secondary pointer down and before the first secondary
                // pointer up; a new first touch ends tracking.
                if (!isTracking || pointerUp) {
                    break;
                }
                recordPoints(movePoint0, movePoint1, event);
                analyze();
                break;
            case ACTION_POINTER_UP:
                if (!pointerUp) {
                    pointerUp = true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                isTracking = false;
                break;
        }
    }

    /**
     * With a single pointer only point0 is updated, so point1 keeps its previous value.
     */
    private void recordPoints(PointF point0, PointF point1, MotionEvent event) {
        try {
            point0.set(event.getX(0), event.getY(0));
            if (event.getPointerCount() < 2) {
                return;
            }
            point1.set(event.getX(1), event.getY(1));
        } catch (Exception ignored) {
            // 忽略无效pointer索引引起的异常
        }
    }

    private void analyze() {
        sampleCount++;
        double downVectorX = downPoint1.x - downPoint0.x;
        double downVectorY = downPoint1.y - downPoint0.y;
        double moveVectorX = movePoint1.x - movePoint0.x;
        double moveVectorY = movePoint1.y - movePoint0.y;
        double downVectorMagnitude = Math.sqrt(downVectorX * downVectorX + downVectorY * downVectorY);
        double moveVectorMagnitude = Math.sqrt(moveVectorX * moveVectorX + moveVectorY * moveVectorY);
        double magnitudeProduct = downVectorMagnitude * moveVectorMagnitude;
        float tmpAngle = 0;
        // Both vectors must have length; the cosine gives 0 to 180 degrees and the cross product's
        // sign supplies direction, e.g. down (100,0) and move (0,100) give cos 0 and cross 10000,
        // so +90.
        if (magnitudeProduct > 0) {
            double angleCos = (downVectorX * moveVectorX + downVectorY * moveVectorY) / magnitudeProduct;
            if (Math.abs(angleCos) < COS_ANGLE_THRESHOLD) {
                tmpAngle = (float) (Math.acos(angleCos) * 180 / Math.PI);
                if ((downVectorX * moveVectorY - downVectorY * moveVectorX) < 0) {
                    tmpAngle = -tmpAngle;
                }
            }
        }
        rotationAngle = tmpAngle;
        // Ratio of current to initial finger distance, e.g. 120 over 100 gives 1.2; a zero initial
        // distance makes it infinite.
        float scale = (float) (moveVectorMagnitude / downVectorMagnitude);
        // Only the first four moves are sampled; later moves update only rotationAngle.
        if (sampleCount <= SAMPLE_LIMIT) {
            Sample sample = new Sample();
            sample.scale = scale;
            sample.rotate = tmpAngle;
            samples.add(sample);
            // A clear scale overrides any earlier type, e.g. 1.2 at 2 degrees; rotate is set only
            // while no type exists, either for a small scale change with more than 10 degrees,
            // e.g. 1.02 at 12 degrees, or for more than 20 degrees at any scale.
            float curScale = scale - 1;
            // 当存在放大 + 小角度转动 类型的时候评估一下
            if (Math.abs(curScale) > 0.16 && Math.abs(tmpAngle) < 4) {
                gestureType = SCALE_TYPE;
            } else {
                if (Math.abs(tmpAngle) > 10 && TextUtils.isEmpty(gestureType)
                        && Math.abs(curScale) < 0.04) {
                    gestureType = ROTATE_TYPE;
                } else if (Math.abs(tmpAngle) > 20 && TextUtils.isEmpty(gestureType)) {
                    // 明显大角度转动，且尚未确定类型时
                    gestureType = ROTATE_TYPE;
                }
            }
        }

        // At the fourth sample a still undecided type is handed to classify; the sample list is
        // then cleared and stays empty until reset.
        if (sampleCount == SAMPLE_LIMIT) {
            // 判断5个点结束之后，再更新手势类型
            if (gestureType.equals("")) {
                featureMatrix[0][0] = samples.get(0).scale;
                featureMatrix[0][1] = samples.get(0).rotate;

                featureMatrix[0][2] = samples.get(1).scale;
                featureMatrix[0][3] = samples.get(1).rotate;

                featureMatrix[0][4] = samples.get(2).scale;
                featureMatrix[0][5] = samples.get(2).rotate;

                featureMatrix[0][6] = samples.get(3).scale;
                featureMatrix[0][7] = samples.get(3).rotate;

                gestureType = classify(featureMatrix);
            }
            samples.clear();
        }

    }

    /**
     * 分析使用的是scale和rotate值。
     * @param features scale和rotate值
     */
    private String classify(float[][] features) {
        // Features times the first weights plus bias, passed through MatrixMath.activate, then
        // times the second weights plus bias give two scores; the first being larger means scale,
        // otherwise rotate.
        try {
            float[][] featuresMultiplied1 = MatrixMath.multiply(features, FEATURE_WEIGHTS_1);
            float[][] featuresAdded1 = MatrixMath.add(featuresMultiplied1, FEATURE_BIAS_1);
            float[][] featuresActivated = MatrixMath.activate(featuresAdded1);
            float[][] featuresMultiplied2 = MatrixMath.multiply(featuresActivated, FEATURE_WEIGHTS_2);
            float[][] result = MatrixMath.add(featuresMultiplied2, FEATURE_BIAS_2);
            if (result[0].length == 2) {
                return (result[0][0] > result[0][1]) ? SCALE_TYPE : ROTATE_TYPE;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An exception or unexpected shape yields the empty type, which then stays undecided for
        // the gesture since sampling has ended.
        return EMPTY_TYPE;
    }

    public String getType() {
        return gestureType;
    }

    /**
     * Signed degrees between the initial and latest pointer vectors, not a per-move change.
     */
    public float getRotationAngle() {
        return rotationAngle;
    }

    /**
     * One sampled move: distance ratio and signed angle in degrees.
     */
    private static class Sample {
        float scale;
        float rotate;
    }
}
