package com.didi.hawaii.widget.gesture;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GestureClassifierTest {

    private static MotionEvent twoFingers(int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
        }
        coords[0].x = x0;
        coords[0].y = y0;
        coords[1].x = x1;
        coords[1].y = y1;
        return MotionEvent.obtain(0, 10, action, 2, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    /** Fingers 200 px apart around (300, 300), turned by angle degrees and spread by scale. */
    private static MotionEvent move(double angle, double scale) {
        double r = 100 * scale, a = Math.toRadians(angle);
        float dx = (float) (r * Math.cos(a)), dy = (float) (r * Math.sin(a));
        return twoFingers(MotionEvent.ACTION_MOVE, 300 - dx, 300 - dy, 300 + dx, 300 + dy);
    }

    private static GestureClassifier feed(double[][] moves) {
        GestureClassifier classifier = new GestureClassifier();
        classifier.onTouchEvent(twoFingers(MotionEvent.ACTION_DOWN, 200, 300, 200, 300));
        classifier.onTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                200, 300, 400, 300));
        for (double[] m : moves) {
            classifier.onTouchEvent(move(m[0], m[1]));
        }
        return classifier;
    }

    @Test
    public void spreadingFingersIsAScaleAndTurningThemARotation() {
        GestureClassifier pinch = feed(new double[][]{{0, 1.05}, {0.5, 1.1}, {0.5, 1.2}, {1, 1.3}});
        assertEquals(GestureClassifier.SCALE_TYPE, pinch.getType());

        GestureClassifier turn = feed(new double[][]{{3, 1.0}, {6, 1.01}, {9, 1.0}, {12, 1.01}});
        assertEquals(GestureClassifier.ROTATE_TYPE, turn.getType());
        assertEquals(12f, turn.getRotationAngle(), 0.5f);
    }

    @Test
    public void smallMixedMovesAreLeftToTheNetworkAndANewPointerDownStartsOver() {
        // no rule decides these four samples (small spread, small turn): the network classifies
        GestureClassifier slowSpread = feed(new double[][]{{1, 1.03}, {1.5, 1.06}, {2, 1.09}, {2, 1.12}});
        assertEquals(GestureClassifier.SCALE_TYPE, slowSpread.getType());

        GestureClassifier slowTurn = feed(new double[][]{{-3, 1.0}, {-6, 1.01}, {-9, 1.0}, {-9.5, 1.01}});
        assertEquals(GestureClassifier.ROTATE_TYPE, slowTurn.getType());

        slowTurn.onTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                200, 300, 400, 300));
        assertEquals("", slowTurn.getType());
    }
}
