/*
 * Builds the closed outline of a rectangle from four corner shapes and the edges between them,
 * shaped by a ShapeAppearanceModel and an interpolation value. buildShapePath first computes each
 * corner shape for indexes 0 to 3, with a translate-then-rotate matrix that puts it at its corner
 * of the bounds. It then walks the corners in order, appending each corner and the edge to the
 * next one. Some edges are collected in a separate path and unioned into the result at the end,
 * and an optional ShadowListener receives each corner and edge shape with its matrix. Scratch
 * arrays and paths are reused, so two builds on one instance must not overlap.
 */
package com.app.core;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

public class CornerPathBuilder {
    /**
     * Indexes 0 to 3 stand for top-right, bottom-right, bottom-left and top-left, matching
     * getCornerPosition and the three *For lookups.
     */
    private final Canvas2[] corners = new Canvas2[4];
    /**
     * One matrix per corner that moves corner-local coordinates to that corner of the bounds,
     * rotated by cornerAngle.
     */
    private final Matrix[] cornerTransforms = new Matrix[4];
    /**
     * One matrix per corner, anchored at the corner's mapped start point, that places the edge
     * running to the next corner.
     */
    private final Matrix[] edgeTransforms = new Matrix[4];
    private final PointF tempPoint = new PointF();
    /**
     * Collects edges drawn apart from the main path. buildShapePath unions it into the result
     * after both loops.
     */
    private final Path cornerPath = new Path();
    /**
     * Reset to the bounds rectangle at the start of each build.
     */
    private final Path edgePath = new Path();
    private final Canvas2 tempCorner = new Canvas2();
    private final float[] tempPoints = new float[2];
    private final float[] tempPoints2 = new float[2];
    /**
     * When true, edges that hide the corner path or overlap a corner go into cornerPath instead of
     * straight into the main path.
     */
    private boolean intersectEnabled = true;

    /**
     * Bundles the inputs of one buildShapePath call so the per-corner helpers can share them.
     */
    static final class PathContext {
        public final ShadowListener listener;
        public final ShapeAppearanceModel shapeAppearance;
        public final float interpolation;
        public final RectF bounds;
        public final Path path;

        PathContext(ShapeAppearanceModel shapeAppearanceModel, float interpolation2, RectF rectF, ShadowListener shadowListener, Path path2) {
            this.listener = shadowListener;
            this.shapeAppearance = shapeAppearanceModel;
            this.interpolation = interpolation2;
            this.bounds = rectF;
            this.path = path2;
        }
    }

    public interface ShadowListener {
        void onCornerPath(Canvas2 canvas2, Matrix matrix, int i);

        void onEdgePath(Canvas2 canvas2, Matrix matrix, int i);
    }

    public CornerPathBuilder() {
        for (int i = 0; i < 4; i++) {
            this.corners[i] = new Canvas2();
            this.cornerTransforms[i] = new Matrix();
            this.edgeTransforms[i] = new Matrix();
        }
    }

    /**
     * Gives the distance from the centre of the bounds to corner i's mapped point along one axis:
     * horizontal for corners 1 and 3, vertical for 0 and 2. For bounds 0 to 100 wide and corner 1
     * mapped to x=90, the result is |50-90| = 40.
     */
    private float edgeDistance(RectF rectF, int i) {
        float[] fArr = this.tempPoints;
        fArr[0] = this.corners[i].x;
        fArr[1] = this.corners[i].y;
        this.cornerTransforms[i].mapPoints(fArr);
        if (i == 1 || i == 3) {
            return Math.abs(rectF.centerX() - this.tempPoints[0]);
        }
        return Math.abs(rectF.centerY() - this.tempPoints[1]);
    }

    /**
     * Corner 0 starts the subpath with moveTo, and each later corner joins it with lineTo from the
     * previous edge's end, so corners must be appended in index order.
     */
    private void appendCornerPath(PathContext pathContext, int i) {
        this.tempPoints[0] = this.corners[i].getX();
        this.tempPoints[1] = this.corners[i].getY();
        this.cornerTransforms[i].mapPoints(this.tempPoints);
        if (i == 0) {
            Path path = pathContext.path;
            float[] fArr = this.tempPoints;
            path.moveTo(fArr[0], fArr[1]);
        } else {
            Path path2 = pathContext.path;
            float[] fArr2 = this.tempPoints;
            path2.lineTo(fArr2[0], fArr2[1]);
        }
        this.corners[i].applyToPath(this.cornerTransforms[i], pathContext.path);
        ShadowListener shadowListener = pathContext.listener;
        if (shadowListener != null) {
            shadowListener.onCornerPath(this.corners[i], this.cornerTransforms[i], i);
        }
    }

    /**
     * Builds the edge from corner i's start point (getStartX, getStartY) to the getX, getY point
     * of corner (i+1)%4. For i=3 the next corner is 0, which closes the loop.
     */
    private void appendCornerEdgePath(PathContext pathContext, int i) {
        int i2 = (i + 1) % 4;
        this.tempPoints[0] = this.corners[i].getStartX();
        this.tempPoints[1] = this.corners[i].getStartY();
        this.cornerTransforms[i].mapPoints(this.tempPoints);
        this.tempPoints2[0] = this.corners[i2].getX();
        this.tempPoints2[1] = this.corners[i2].getY();
        this.cornerTransforms[i2].mapPoints(this.tempPoints2);
        // Takes the distance between the two mapped points, minus 0.001 and clamped at 0. Points 3
        // and 4 apart give 5 - 0.001 = 4.999, while matching points give 0 instead of a negative
        // length.
        float max = Math.max(((float) Math.hypot((double) (this.tempPoints[0] - this.tempPoints2[0]), (double) (this.tempPoints[1] - this.tempPoints2[1]))) - 0.001f, 0.0f);
        float edgeDistance = edgeDistance(pathContext.bounds, i);
        // The scratch shape is reset to the origin so calculatePath draws in edge-local space,
        // which edgeTransforms[i] then places.
        this.tempCorner.set(0.0f, 0.0f);
        CornerTreatment cornerTreatmentFor = cornerTreatmentFor(i, pathContext.shapeAppearance);
        cornerTreatmentFor.calculatePath(max, edgeDistance, pathContext.interpolation, this.tempCorner);
        // A fresh path is needed because hasIntersection replaces its argument with the
        // intersection.
        Path path = new Path();
        this.tempCorner.applyToPath(this.edgeTransforms[i], path);
        // Edges whose treatment hides the corner path, or whose shape overlaps corner i or the
        // next corner, become their own subpath in cornerPath. All other edges extend the main
        // path directly.
        if (this.intersectEnabled && (cornerTreatmentFor.isCornerPathHidden() || hasIntersection(path, i) || hasIntersection(path, i2))) {
            path.op(path, this.edgePath, Path.Op.DIFFERENCE);
            this.tempPoints[0] = this.tempCorner.getX();
            this.tempPoints[1] = this.tempCorner.getY();
            this.edgeTransforms[i].mapPoints(this.tempPoints);
            Path path2 = this.cornerPath;
            float[] fArr = this.tempPoints;
            path2.moveTo(fArr[0], fArr[1]);
            this.tempCorner.applyToPath(this.edgeTransforms[i], this.cornerPath);
        } else {
            this.tempCorner.applyToPath(this.edgeTransforms[i], pathContext.path);
        }
        ShadowListener shadowListener = pathContext.listener;
        if (shadowListener != null) {
            shadowListener.onEdgePath(this.tempCorner, this.edgeTransforms[i], i);
        }
    }

    /**
     * Index 0 and any value outside 1 to 3 fall into the top-right branch.
     */
    private void getCornerPosition(int i, RectF rectF, PointF pointF) {
        if (i == 1) {
            pointF.set(rectF.right, rectF.bottom);
        } else if (i == 2) {
            pointF.set(rectF.left, rectF.bottom);
        } else if (i != 3) {
            pointF.set(rectF.right, rectF.top);
        } else {
            pointF.set(rectF.left, rectF.top);
        }
    }

    /**
     * Uses the same index mapping as getCornerPosition, including the top-right fallback.
     * edgeSizeFor and cornerTreatmentFor below follow the same pattern.
     */
    private RectMapper cornerSizeFor(int i, ShapeAppearanceModel shapeAppearanceModel) {
        if (i == 1) {
            return shapeAppearanceModel.getBottomRightCornerSize();
        }
        if (i == 2) {
            return shapeAppearanceModel.getBottomLeftCornerSize();
        }
        if (i != 3) {
            return shapeAppearanceModel.getTopRightCornerSize();
        }
        return shapeAppearanceModel.getTopLeftCornerSize();
    }

    private MarkerDrawer edgeSizeFor(int i, ShapeAppearanceModel shapeAppearanceModel) {
        if (i == 1) {
            return shapeAppearanceModel.getBottomRightEdgeSize();
        }
        if (i == 2) {
            return shapeAppearanceModel.getBottomLeftEdgeSize();
        }
        if (i != 3) {
            return shapeAppearanceModel.getTopRightEdgeSize();
        }
        return shapeAppearanceModel.getTopLeftEdgeSize();
    }

    private CornerTreatment cornerTreatmentFor(int i, ShapeAppearanceModel shapeAppearanceModel) {
        if (i == 1) {
            return shapeAppearanceModel.getBottomRightCornerTreatment();
        }
        if (i == 2) {
            return shapeAppearanceModel.getBottomLeftCornerTreatment();
        }
        if (i != 3) {
            return shapeAppearanceModel.getTopRightCornerTreatment();
        }
        return shapeAppearanceModel.getTopLeftCornerTreatment();
    }

    /**
     * Intersects the edge shape with corner i's placed shape and returns true when the
     * intersection has non-empty bounds. The passed path is replaced by that intersection.
     */
    private boolean hasIntersection(Path path, int i) {
        Path path2 = new Path();
        this.corners[i].applyToPath(this.cornerTransforms[i], path2);
        RectF rectF = new RectF();
        path.computeBounds(rectF, true);
        path2.computeBounds(rectF, true);
        path.op(path2, Path.Op.INTERSECT);
        path.computeBounds(rectF, true);
        if (!rectF.isEmpty() || (rectF.width() > 1.0f && rectF.height() > 1.0f)) {
            return true;
        }
        return false;
    }

    /**
     * Fills corners[i] in corner-local space through the edge-size object, passing 90 degrees, the
     * interpolation, the bounds and the corner size. It then sets cornerTransforms[i] to translate
     * to the corner and pre-rotate, so rotation is applied first.
     */
    private void computeCornerPath(PathContext pathContext, int i) {
        RectMapper cornerSizeFor = cornerSizeFor(i, pathContext.shapeAppearance);
        edgeSizeFor(i, pathContext.shapeAppearance).drawMarkerInRect(this.corners[i], 90.0f, pathContext.interpolation, pathContext.bounds, cornerSizeFor);
        float cornerAngle = cornerAngle(i);
        this.cornerTransforms[i].reset();
        getCornerPosition(i, pathContext.bounds, this.tempPoint);
        Matrix matrix = this.cornerTransforms[i];
        PointF pointF = this.tempPoint;
        matrix.setTranslate(pointF.x, pointF.y);
        this.cornerTransforms[i].preRotate(cornerAngle);
    }

    /**
     * Must run after computeCornerPath for the same i, because it maps corners[i]'s start point
     * through cornerTransforms[i]. The resulting matrix uses that mapped point as its origin and
     * keeps the same rotation.
     */
    private void computeEdgeMatrix(int i) {
        this.tempPoints[0] = this.corners[i].getStartX();
        this.tempPoints[1] = this.corners[i].getStartY();
        this.cornerTransforms[i].mapPoints(this.tempPoints);
        float cornerAngle = cornerAngle(i);
        this.edgeTransforms[i].reset();
        Matrix matrix = this.edgeTransforms[i];
        float[] fArr = this.tempPoints;
        matrix.setTranslate(fArr[0], fArr[1]);
        this.edgeTransforms[i].preRotate(cornerAngle);
    }

    /**
     * Two separate loops are needed: every corner and matrix must exist before any edge is
     * appended, since each edge reads the next corner's shape and matrix, and the edge from corner
     * 3 reads corner 0.
     */
    public void buildShapePath(ShapeAppearanceModel shapeAppearanceModel, float f, RectF rectF, ShadowListener shadowListener, Path path) {
        path.rewind();
        this.cornerPath.rewind();
        this.edgePath.rewind();
        this.edgePath.addRect(rectF, Path.Direction.CW);
        PathContext pathContext = new PathContext(shapeAppearanceModel, f, rectF, shadowListener, path);
        for (int i = 0; i < 4; i++) {
            computeCornerPath(pathContext, i);
            computeEdgeMatrix(i);
        }
        for (int i2 = 0; i2 < 4; i2++) {
            appendCornerPath(pathContext, i2);
            appendCornerEdgePath(pathContext, i2);
        }
        // Closes the main outline and then unions in any separately collected edges. The isEmpty
        // check skips the op when no edge went into cornerPath.
        path.close();
        this.cornerPath.close();
        if (!this.cornerPath.isEmpty()) {
            path.op(this.cornerPath, Path.Op.UNION);
        }
    }

    /**
     * Maps corner 0 to 90 degrees, 1 to 180, 2 to 270 and 3 to 360, turning each corner's local
     * frame a quarter turn past the one before.
     */
    private float cornerAngle(int i) {
        return (float) ((i + 1) * 90);
    }

    /**
     * Builds the same outline with no listener, so no corner or edge callbacks fire.
     */
    public void buildSimplePath(ShapeAppearanceModel shapeAppearanceModel, float f, RectF rectF, Path path) {
        buildShapePath(shapeAppearanceModel, f, rectF, null, path);
    }
}
