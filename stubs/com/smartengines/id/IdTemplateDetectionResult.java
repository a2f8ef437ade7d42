// Stand-in for the Smart Engines document-recognition SDK (vendor code that no registry serves): where a document
// template was found in a frame, as a quadrangle of four corners.
package com.smartengines.id;

public final class IdTemplateDetectionResult {
    private final Quadrangle quadrangle;

    IdTemplateDetectionResult(Quadrangle quadrangle) {
        this.quadrangle = quadrangle;
    }

    public Quadrangle GetQuadrangle() {
        return quadrangle;
    }

    /** Four corners: top-left, top-right, bottom-right, bottom-left. */
    public static final class Quadrangle {
        private final Point[] points;

        Quadrangle(Point[] points) {
            this.points = points;
        }

        public Point GetPoint(int index) {
            return points[index];
        }
    }

    public static final class Point {
        private final double x;
        private final double y;

        Point(double x, double y) {
            this.x = x;
            this.y = y;
        }

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }
    }
}
