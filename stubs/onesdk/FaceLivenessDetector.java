// Stand-in for the one-SDK's face and liveness models (alpha face): not served; judges each camera frame by itself (a face is a lit, textured centre against its surround; a live face moves between frames, a photo does not).
package onesdk;

/** Fed NV21 frames one by one; says when a live face was seen in enough frames in a row, or when time ran out. */
public final class FaceLivenessDetector {
    public enum State { SEARCHING, PASSED, TIMED_OUT }

    /** Frames in a row that must hold a moving face. */
    public static final int LIVE_FRAMES_NEEDED = 3;
    /** Frames after which a collection without a live face ends. */
    public static final int MAX_FRAMES = 60;
    private static final int GRID = 16;
    private static final double MIN_CONTRAST = 25;
    private static final double MIN_TEXTURE = 6;
    private static final double MIN_MOTION = 2;

    private int frames;
    private int liveStreak;
    private double[] lastGrid;
    private byte[] best;
    private int bestW, bestH;
    private double bestTexture = -1;
    private State state = State.SEARCHING;

    public State getState() {
        return state;
    }

    /** The sharpest face frame seen (its luma plane), or null. */
    public byte[] getBestFrame() {
        return best;
    }

    public int getBestWidth() {
        return bestW;
    }

    public int getBestHeight() {
        return bestH;
    }

    public State process(byte[] nv21, int width, int height) {
        if (state != State.SEARCHING) return state;
        if (nv21 == null || width <= 0 || height <= 0 || nv21.length < width * height) return state;
        frames++;
        double[] grid = centreGrid(nv21, width, height);
        double centreMean = mean(grid);
        double texture = stddev(grid, centreMean);
        double borderMean = borderMean(nv21, width, height);
        boolean face = Math.abs(centreMean - borderMean) >= MIN_CONTRAST && texture >= MIN_TEXTURE
                && centreMean >= 50 && centreMean <= 235;
        if (face) {
            if (texture > bestTexture) {
                bestTexture = texture;
                best = new byte[width * height];
                System.arraycopy(nv21, 0, best, 0, width * height);
                bestW = width;
                bestH = height;
            }
            if (lastGrid != null && motion(grid, lastGrid) >= MIN_MOTION) {
                liveStreak++;
            } else if (lastGrid != null) {
                liveStreak = 0;
            }
            lastGrid = grid;
        } else {
            liveStreak = 0;
            lastGrid = null;
        }
        if (liveStreak >= LIVE_FRAMES_NEEDED) {
            state = State.PASSED;
        } else if (frames >= MAX_FRAMES) {
            state = State.TIMED_OUT;
        }
        return state;
    }

    private static double[] centreGrid(byte[] y, int w, int h) {
        int x0 = w / 4, y0 = h / 4, cw = w / 2, ch = h / 2;
        double[] g = new double[GRID * GRID];
        for (int gy = 0; gy < GRID; gy++) {
            for (int gx = 0; gx < GRID; gx++) {
                int sx = x0 + gx * cw / GRID, ex = x0 + (gx + 1) * cw / GRID;
                int sy = y0 + gy * ch / GRID, ey = y0 + (gy + 1) * ch / GRID;
                long sum = 0;
                int n = 0;
                for (int yy = sy; yy < Math.max(ey, sy + 1); yy++) {
                    for (int xx = sx; xx < Math.max(ex, sx + 1); xx++) {
                        sum += y[yy * w + xx] & 0xff;
                        n++;
                    }
                }
                g[gy * GRID + gx] = n == 0 ? 0 : (double) sum / n;
            }
        }
        return g;
    }

    private static double borderMean(byte[] y, int w, int h) {
        long sum = 0;
        int n = 0;
        int bx = Math.max(1, w / 8), by = Math.max(1, h / 8);
        for (int yy = 0; yy < h; yy++) {
            for (int xx = 0; xx < w; xx++) {
                if (xx < bx || xx >= w - bx || yy < by || yy >= h - by) {
                    sum += y[yy * w + xx] & 0xff;
                    n++;
                }
            }
        }
        return n == 0 ? 0 : (double) sum / n;
    }

    private static double mean(double[] v) {
        double s = 0;
        for (double d : v) s += d;
        return s / v.length;
    }

    private static double stddev(double[] v, double m) {
        double s = 0;
        for (double d : v) s += (d - m) * (d - m);
        return Math.sqrt(s / v.length);
    }

    private static double motion(double[] a, double[] b) {
        double s = 0;
        for (int i = 0; i < a.length; i++) s += Math.abs(a[i] - b[i]);
        return s / a.length;
    }
}
