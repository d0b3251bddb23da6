package com.didi.hawaii.widget.gesture;

/**
 * The small dense-network arithmetic GestureClassifier runs on its features: row-by-column
 * products, element sums and the hidden layer's activation (ReLU).
 */
final class MatrixMath {
    private MatrixMath() {
    }

    /** a (n x m) times b (m x k); throws when the inner sizes differ. */
    static float[][] multiply(float[][] a, float[][] b) {
        if (a.length == 0 || a[0].length != b.length) {
            throw new IllegalArgumentException("cannot multiply " + a.length + "x" + (a.length == 0 ? 0 : a[0].length)
                    + " by " + b.length + "x" + (b.length == 0 ? 0 : b[0].length));
        }
        int n = a.length, m = b.length, k = b[0].length;
        float[][] out = new float[n][k];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < k; j++) {
                float sum = 0f;
                for (int x = 0; x < m; x++) {
                    sum += a[i][x] * b[x][j];
                }
                out[i][j] = sum;
            }
        }
        return out;
    }

    /** Element-wise sum of two matrices of the same size. */
    static float[][] add(float[][] a, float[][] b) {
        if (a.length != b.length || a[0].length != b[0].length) {
            throw new IllegalArgumentException("cannot add matrices of different sizes");
        }
        float[][] out = new float[a.length][a[0].length];
        for (int i = 0; i < a.length; i++) {
            for (int j = 0; j < a[i].length; j++) {
                out[i][j] = a[i][j] + b[i][j];
            }
        }
        return out;
    }

    /** ReLU of every element. */
    static float[][] activate(float[][] a) {
        float[][] out = new float[a.length][];
        for (int i = 0; i < a.length; i++) {
            out[i] = new float[a[i].length];
            for (int j = 0; j < a[i].length; j++) {
                out[i][j] = Math.max(0f, a[i][j]);
            }
        }
        return out;
    }
}
