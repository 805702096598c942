/*
 * RecyclerView item decoration that reserves space on each side of an item and paints a coloured
 * bar into that space. Subclasses supply per-position side settings through getItemConfig.
 * getItemOffsets converts each visible side's size from dp to pixels and sets it as the item's
 * inset. onDraw then walks the attached children and paints one filled rectangle per visible side,
 * using the same conversion, so each bar's thickness matches the gap reserved for it. One shared
 * Paint is recoloured before every rectangle.
 */
package com.app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseIndicatorAdapter extends RecyclerView.ItemDecoration {

    /**
     * Kept only for the dp-to-pixel conversions.
     */
    private Context context;
    /**
     * Reused for every bar; each draw helper sets the colour just before drawRect, so no colour
     * carries over between sides.
     */
    private Paint paint;

    public BaseIndicatorAdapter(Context context) {
        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Fill style makes drawRect paint solid bars rather than outlines.
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams layoutParams =
                (RecyclerView.LayoutParams) view.getLayoutParams();
        // The layout position, not the adapter position, is what getItemConfig receives in both
        // offset and draw passes.
        int position = layoutParams.getViewLayoutPosition();
        IndicatorDrawable indicatorDrawable = getItemConfig(position);
        // A null config falls back to a freshly built IndicatorBuilder default for this item's
        // insets.
        if (indicatorDrawable == null) {
            IndicatorBuilder indicatorBuilder = new IndicatorBuilder();
            indicatorDrawable = indicatorBuilder.build();
        }
        // A side contributes its converted size only when visible; a hidden side adds 0 to that
        // edge.
        int left =
                indicatorDrawable.getLeftSide().isVisible()? DensityUtils.dpToPx(context,indicatorDrawable.getLeftSide().getSize()):0;
        int top =
                indicatorDrawable.getTopSide().isVisible()? DensityUtils.dpToPx(context,indicatorDrawable.getTopSide().getSize()):0;
        int right =
                indicatorDrawable.getRightSide().isVisible()? DensityUtils.dpToPx(context,indicatorDrawable.getRightSide().getSize()):0;
        int bottom =
                indicatorDrawable.getBottomSide().isVisible()? DensityUtils.dpToPx(context,indicatorDrawable.getBottomSide().getSize()):0;
        // RecyclerView adds these insets around the child, which is the space the draw helpers
        // later paint into outside the child's bounds.
        outRect.set(left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only children currently attached to the parent are visited, so off-screen items get no
        // bars.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams =
                    (RecyclerView.LayoutParams) childView.getLayoutParams();
            int position = layoutParams.getViewLayoutPosition();
            IndicatorDrawable indicatorDrawable = getItemConfig(position);
            // For each visible side, size, start offset and end offset are converted from dp to
            // pixels before the matching helper draws; hidden sides are skipped.
            if (indicatorDrawable.getLeftSide().isVisible()) {
                int width = DensityUtils.dpToPx(context,indicatorDrawable.getLeftSide().getSize());
                int offsetStart = DensityUtils.dpToPx(context,indicatorDrawable.getLeftSide().getStartOffset());
                int offsetEnd = DensityUtils.dpToPx(context,indicatorDrawable.getLeftSide().getEndOffset());
                drawLeftDivider(childView, c, parent, indicatorDrawable.getLeftSide().getColor(), width, offsetStart, offsetEnd);
            }

            if (indicatorDrawable.getTopSide().isVisible()) {
                int height = DensityUtils.dpToPx(context,indicatorDrawable.getTopSide().getSize());
                int offsetStart = DensityUtils.dpToPx(context,indicatorDrawable.getTopSide().getStartOffset());
                int offsetEnd = DensityUtils.dpToPx(context,indicatorDrawable.getTopSide().getEndOffset());
                drawTopDivider(childView, c, parent, indicatorDrawable.topSide.getColor(), height, offsetStart, offsetEnd);
            }

            if (indicatorDrawable.getRightSide().isVisible()) {
                int width = DensityUtils.dpToPx(context,indicatorDrawable.getRightSide().getSize());
                int offsetStart = DensityUtils.dpToPx(context,indicatorDrawable.getRightSide().getStartOffset());
                int offsetEnd = DensityUtils.dpToPx(context,indicatorDrawable.getRightSide().getEndOffset());
                drawRightDivider(childView, c, parent, indicatorDrawable.getRightSide().getColor(), width, offsetStart, offsetEnd);
            }

            if (indicatorDrawable.getBottomSide().isVisible()) {
                int height = DensityUtils.dpToPx(context,indicatorDrawable.getBottomSide().getSize());
                int offsetStart = DensityUtils.dpToPx(context,indicatorDrawable.getBottomSide().getStartOffset());
                int offsetEnd = DensityUtils.dpToPx(context,indicatorDrawable.getBottomSide().getEndOffset());
                drawBottomDivider(childView, c, parent, indicatorDrawable.getBottomSide().getColor(), height, offsetStart, offsetEnd);
            }
        }
    }

    /**
     * Subclasses return the side settings for the item at this layout position.
     */
    public abstract IndicatorDrawable getItemConfig(int position);


    private void drawLeftDivider(View childView, Canvas canvas, RecyclerView parent, int color, int width, int offsetStart, int offsetEnd) {
        // An offset of 0 or less extends the bar by its own width beyond the child's margin edge;
        // a positive offset pulls that end inward instead. E.g. width 4, offsetStart 0, offsetEnd
        // 6: top = childTop - topMargin - 4, bottom = childBottom + bottomMargin - 6.
        int offsetStartDelta = offsetStart <= 0 ? -width : offsetStart;
        int offsetEndDelta = offsetEnd <= 0 ? width : -offsetEnd;
        RecyclerView.LayoutParams layoutParams =
                (RecyclerView.LayoutParams) childView.getLayoutParams();

        //左-上-右-下
        int left = childView.getLeft() - layoutParams.leftMargin;
        int top = childView.getTop() - layoutParams.topMargin + offsetStartDelta;
        int bottom = childView.getBottom() + layoutParams.bottomMargin + offsetEndDelta;
        // The variable named right is the smaller x, so drawRect receives it as its left edge; the
        // bar fills the width-wide strip just left of the child's left margin.
        int right = left - width;

        paint.setColor(color);
        canvas.drawRect(right, top, left, bottom, paint);

    }

    /**
     * Same end-offset rule as the left bar, applied along x; the bar fills the height-high strip
     * directly above the child's top margin.
     */
    private void drawTopDivider(View childView, Canvas canvas, RecyclerView parent, int color, int height, int offsetStart, int offsetEnd) {
        int offsetStartDelta = offsetStart <= 0 ? -height : offsetStart;
        int offsetEndDelta = offsetEnd <= 0 ? height : -offsetEnd;
        RecyclerView.LayoutParams layoutParams =
                (RecyclerView.LayoutParams) childView.getLayoutParams();

        int left = childView.getLeft() - layoutParams.leftMargin + offsetStartDelta;
        int right = childView.getRight() + layoutParams.rightMargin + offsetEndDelta;
        int bottom = childView.getTop() - layoutParams.topMargin;
        int top = bottom - height;

        paint.setColor(color);
        canvas.drawRect(left, top, right, bottom, paint);
    }

    /**
     * Same end-offset rule along y; the bar starts at the child's right margin edge and extends
     * width pixels to the right.
     */
    private void drawRightDivider(View childView, Canvas canvas, RecyclerView parent, int color, int width, int offsetStart, int offsetEnd) {
        int offsetStartDelta = offsetStart <= 0 ? -width : offsetStart;
        int offsetEndDelta = offsetEnd <= 0 ? width : -offsetEnd;
        RecyclerView.LayoutParams layoutParams =
                (RecyclerView.LayoutParams) childView.getLayoutParams();

        //左-上-右-下
        int left = childView.getRight() + layoutParams.rightMargin;
        int top = childView.getTop() - layoutParams.topMargin + offsetStartDelta;
        int bottom = childView.getBottom() + layoutParams.bottomMargin + offsetEndDelta;
        int right = left + width;
        paint.setColor(color);
        canvas.drawRect(left, top, right, bottom, paint);
    }

    /**
     * Same end-offset rule along x; the bar starts at the child's bottom margin edge and extends
     * height pixels downward.
     */
    private void drawBottomDivider(View childView, Canvas canvas, RecyclerView parent, int color, int height, int offsetStart, int offsetEnd) {
        int offsetStartDelta = offsetStart <= 0 ? -height : offsetStart;
        int offsetEndDelta = offsetEnd <= 0 ? height : -offsetEnd;
        RecyclerView.LayoutParams layoutParams =
                (RecyclerView.LayoutParams) childView.getLayoutParams();

        //左-上-右-下
        int left = childView.getLeft() - layoutParams.leftMargin + offsetStartDelta;
        int right = childView.getRight() + layoutParams.rightMargin + offsetEndDelta;
        int top = childView.getBottom()+layoutParams.bottomMargin ;
        int bottom =top + height;

        paint.setColor(color);
        canvas.drawRect(left, top, right, bottom, paint);
    }


}
