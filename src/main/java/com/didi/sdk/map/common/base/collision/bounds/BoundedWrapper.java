/*
 * Wraps a Bounded so that boxes can be ordered and tested against each other. Ordering uses only
 * the center x. The overlap tests take the distance between centers on each axis and subtract half
 * the summed widths or heights. The public next and visited fields let callers chain wrappers and
 * mark them, but the methods shown do not read them.
 */
package com.didi.sdk.map.common.base.collision.bounds;

public class BoundedWrapper implements Comparable {
    private Bounded bounded = null;

    public BoundedWrapper next = null;

    public boolean visited = false;

    @Override
    public int compareTo(Object o) {
        return compareByX((BoundedWrapper)o);
    }

    public BoundedWrapper(Bounded bounded) {
        this.bounded = bounded;
    }

    public Bounded getBounded() {
        return bounded;
    }

    /**
     * This is looser than intersects. It also reports a hit when the other box overlaps this box
     * moved one own-width to the right, as long as the vertical gap is negative.
     */
    public boolean touches(BoundedWrapper comparisonBounded) {
        Bounded bounded2 = comparisonBounded.getBounded();
        double bounded1CenterX = centerX(bounded);
        double bounded1CenterY = centerY(bounded);
        double comparisonBoundedCenterX = centerX(bounded2);
        double comparisonBoundedCenterY = centerY(bounded2);

        double xdist = Math.abs(bounded1CenterX - comparisonBoundedCenterX) - (bounded2.getWidth() + bounded.getWidth()) / 2.0f;
        double ydist = Math.abs(bounded1CenterY - comparisonBoundedCenterY) - (bounded2.getHeight() + bounded.getHeight()) / 2.0f;

        // Besides a direct overlap, an overlap with this box shifted right by its own width also counts.
        return xdist < 0.0 && ydist < 0.0 ? true : Math.abs(bounded1CenterX - (comparisonBoundedCenterX - bounded.getWidth())) - (bounded2.getWidth() + bounded.getWidth()) / 2.0f < 0.0 && ydist < 0.0 ? true : false;
    }

    /**
     * The comparison is strict, so boxes that only share an edge do not intersect. For example,
     * centers 0 and 4 with widths 4 and 4 give xdist 4-4=0, so the result is false.
     */
    public boolean intersects(BoundedWrapper comparisonBoundedWrapper) {
        Bounded comparisonBounded = comparisonBoundedWrapper.getBounded();
        double bounded1CenterX = centerX(bounded);
        double bounded1CenterY = centerY(bounded);
        double comparisonBoundedCenterX = centerX(comparisonBounded);
        double comparisonBoundedCenterY = centerY(comparisonBounded);

        double xdist = Math.abs(bounded1CenterX - comparisonBoundedCenterX) - (comparisonBounded.getWidth() + bounded.getWidth()) / 2.0f;
        double ydist = Math.abs(bounded1CenterY - comparisonBoundedCenterY) - (comparisonBounded.getHeight() + bounded.getHeight()) / 2.0f;

        return xdist < 0.0 && ydist < 0.0;
    }

    private double centerX(Bounded bounded) {
        return bounded.getCenterX();
    }

    private double centerY(Bounded bounded) {
        return bounded.getCenterY();
    }

    public int compareByX(BoundedWrapper otherObject) {
        Bounded otherBounded = otherObject.getBounded();
        double bounded1CenterX = centerX(bounded);
        double otherBoundedCenterX = centerX(otherBounded);
        // Two centers with equal x compare as 0. A NaN center also compares as 0 against any
        // value, because both comparisons are false.
        return (bounded1CenterX < otherBoundedCenterX ? -1 : (bounded1CenterX > otherBoundedCenterX ? 1 : 0));
    }

    /**
     * With maxDistance 0 this gives the same answer as intersects. A negative maxDistance makes
     * the test stricter than a plain overlap.
     */
    public boolean isWithin(BoundedWrapper otherObject, double maxDistance) {
        Bounded otherBounded = otherObject.getBounded();

        double x1 = centerX(bounded);
        double y1 = centerY(bounded);
        double w1 = bounded.getWidth();
        double h1 = bounded.getHeight();

        double x2 = centerX(otherBounded);
        double y2 = centerY(otherBounded);
        double w2 = otherBounded.getWidth();
        double h2 = otherBounded.getHeight();

        // The horizontal gap subtracts half the width of each box. Each side is widened by twice
        // maxDistance, so x1=0, w1=4, x2=10, w2=4,
        // maxDistance=1 gives 10-4-2=4 and the result is false.
        double xdist = (Math.abs(x1 - x2) - ((w1 + w2) / 2.0)) - 2 * maxDistance;
        // The vertical gap is widened the same way, and both gaps must be negative for the result
        // to be true.
        double ydist = (Math.abs(y1 - y2) - ((h1 + h2) / 2.0)) - 2 * maxDistance;

        return xdist < 0 && ydist < 0 ;
    }
}
