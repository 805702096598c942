/*
 * Maps a view's bounds into the coordinate space of an ancestor ViewGroup, accounting for each
 * level's position, scroll offset and transformation matrix. getDescendantRect seeds the rect with
 * the view's own size. computeDescendantRect builds the combined matrix, maps the rect and rounds
 * it back to integers.
 */
package com.app.core;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class ViewTransforms {
    private static final ThreadLocal<Matrix> matrixCache = new ThreadLocal<>();
    private static final ThreadLocal<RectF> rectCache = new ThreadLocal<>();

    public static void getDescendantRect(ViewGroup stopAt, View view, Rect outRect) {
        outRect.set(0, 0, view.getWidth(), view.getHeight());
        computeDescendantRect(stopAt, view, outRect);
    }

    private static void transformMatrixToAncestor(ViewParent ancestor, View child, Matrix matrix) {
        ViewParent parent = child.getParent();

        // Recursing before applying the pre-operations means the outermost level is applied to
        // points last. The ancestor's own scroll is not subtracted because the walk stops below
        // it. If ancestor is not actually above child, the walk continues up to the first parent
        // that is not a View.
        if (parent instanceof View && parent != ancestor) {
            View parentView = (View) parent;
            transformMatrixToAncestor(ancestor, parentView, matrix);
            matrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
        }

        matrix.preTranslate(child.getLeft(), child.getTop());

        if (!child.getMatrix().isIdentity()) {
            matrix.preConcat(child.getMatrix());
        }
    }

    static void computeDescendantRect(ViewGroup ancestor, View descendant, Rect result) {
        Matrix matrix = matrixCache.get();
        // Each thread reuses one Matrix and one RectF to avoid allocation. The matrix is reset
        // because it still holds the previous call's transform.
        if (matrix == null) {
            matrix = new Matrix();
            matrixCache.set(matrix);
        } else {
            matrix.reset();
        }

        transformMatrixToAncestor(ancestor, descendant, matrix);

        RectF tmp = rectCache.get();
        if (tmp == null) {
            tmp = new RectF();
            rectCache.set(tmp);
        }

        tmp.set(result);
        matrix.mapRect(tmp);

        // Adding 0.5 before the int cast rounds positive coordinates to the nearest integer: 10.4
        // gives 10 and 10.6 gives 11.
        result.set(
                (int) (tmp.left + 0.5f),
                (int) (tmp.top + 0.5f),
                (int) (tmp.right + 0.5f),
                (int) (tmp.bottom + 0.5f)
        );
    }
}
