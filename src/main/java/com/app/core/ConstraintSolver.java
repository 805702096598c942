/*
 * Places layout widgets directly from the widgets their anchors point at. sortWidgets walks out
 * from each non-optimizable widget along anchor targets and helper children, marking each widget
 * visited. It leaves every widget it never reached in unsortedWidgets. applyAll then places each
 * of those with solveWidget, which recursively places any unsolved target widget first. Chain sets
 * and root lists are kept per orientation, type 0 for horizontal and 1 for vertical. sortWidgets
 * must run before applyAll, because applyAll reads only unsortedWidgets.
 */
package com.app.core;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ConstraintSolver {
    int widthMeasure = -1;
    int heightMeasure = -1;
    public boolean optimized = false;
    public final int[] resolvedSizes = new int[] { -1, -1 };
    List<Widget> horizontalRoots = new ArrayList<>();
    List<Widget> verticalRoots = new ArrayList<>();
    HashSet<Widget> horizontalChains = new HashSet<>();
    HashSet<Widget> verticalChains = new HashSet<>();
    List<Widget> sortedWidgets = new ArrayList<>();
    List<Widget> unsortedWidgets = new ArrayList<>();

    public List<Widget> widgets;
    ConstraintSolver(List<Widget> widgetList)
    {
        ConstraintSolver self = this;
        self.widgets = widgetList;
    }

    /**
     * Places one optimizable, non-fixed widget from its anchors, solving each unsolved target
     * owner first by recursion. Fixed widgets return without setting solved, and non-optimizable
     * widgets are not touched.
     */
    private void solveWidget(Widget widget) {

        if (widget.optimizable) {
            if (widget.isFixed()) {
                return;
            }

            // The right anchor wins over the left; have records which one supplied the target, and
            // that decides how margins apply below.
            Anchor target = widget.rightAnchor.target;
            boolean have = (target != null);

            if (!have) {
                target = widget.leftAnchor.target;
            }

            int right = 0;
            if (target != null) {
                Widget to = target.owner;

                if (!to.solved) {
                    solveWidget(to);
                }

                Anchor.Side side = target.side;
                // Only a target on the owner's right or left edge yields a position; any other
                // side leaves right at 0.
                if (side == Anchor.Side.RIGHT) {
                    right = to.x + to.getWidth();
                }
                else {
                    if (side == Anchor.Side.LEFT) {
                        right = target.owner.x;
                    }
                }
            }

            // Example: a left target on an owner's right edge, with x 100 and width 50, gives 150;
            // left margin 8 and width 40 then give right 198 and bounds 158 to 198. Right-anchored
            // to an owner's left edge at 300 with margin 10 gives 250 to 290.
            if (have) {
                right -= widget.rightAnchor.getMargin();
            }
            else {
                right += widget.leftAnchor.getMargin() + widget.getWidth();
            }

            widget.setHorizontalBounds(right - widget.getWidth(), right);

            // A baseline target overrides the top and bottom anchors: the widget is placed, marked
            // solved and returns.
            target = widget.baselineAnchor.target;
            have = (target != null);

            if (have)
            {
                Widget to = target.owner;

                if (!to.solved)
                {
                    solveWidget(to);
                }

                // Aligns the baselines: an owner at y 20 with baseline 12, and this widget's own
                // baseline of 10, give top 22.
                int top = to.y + to.baselineOffset - widget.baselineOffset;
                widget.setVerticalBounds(top, top + widget.height);
                widget.solved = true;

                return;
            }

            // Same scheme vertically: the bottom anchor is preferred over the top one, and either
            // the bottom margin is subtracted or the top margin plus the height is added.
            target = widget.bottomAnchor.target;

            if (target != null) {
                have = true;
            }
            else
            {
                have = false;
            }

            if (!have) {
                target = widget.topAnchor.target;
            }

            // starts from zero when no vertical target resolves a position
            int bottom = 0;
            if (target != null) {
                Widget to = target.owner;

                if (!to.solved) {
                    solveWidget(to);
                }

                Anchor.Side side = target.side;
                if (side == Anchor.Side.BOTTOM) {
                    bottom = to.y + to.getHeight();
                }
                else {
                    if (side == Anchor.Side.TOP) {
                        bottom = target.owner.y;
                    }
                }
            }
            if (have) {
                bottom -= widget.bottomAnchor.getMargin();
            }
            else {
                bottom += widget.topAnchor.getMargin() + widget.getHeight();
            }

            widget.setVerticalBounds(bottom - widget.getHeight(), bottom);
            widget.solved = true;
        }
    }
    /**
     * Depth-first collection of a widget and everything its anchors reach. visited is set before
     * recursing, so shared or cyclic references add each widget once. Fixed widgets are added but
     * not explored.
     */
    private void sortWidget(ArrayList<Widget> list, Widget widget) {
        if (widget.visited)
        {
            return;
        }
        list.add(widget);
        widget.visited = true;

        if (widget.isFixed()) {
            return;
        }

        if (widget instanceof HelperWidget) {
            HelperWidget helper = (HelperWidget) (widget);
            int childCount = helper.childCount;
            for (int i = 0; i < childCount; i++) {
                sortWidget(list, helper.children[i]);
            }
        }
        int anchorCount = widget.anchors.length;
        for (int i = 0; i < anchorCount; i++) {
            Anchor k = widget.anchors[i].target;
            if (k != null) {
                Widget f = k.owner;
                // Anchors pointing at the parent are not followed, so the parent never joins the
                // list through its children.
                if (f != widget.getParent()) {
                    sortWidget(list, f);
                }
            }
        }
    }
    /**
     * Type 0 is horizontal and 1 is vertical; any other type is ignored.
     */
    void addChain(Widget widget, int type)
    {
        if (type == 0)
        {
            horizontalChains.add(widget);
            return;
        }
        else
        {
            if (type == 1)
            {
                verticalChains.add(widget);
            }
        }
    }
    /**
     * Returns the stored list itself; types other than 0 and 1 give null.
     */
    public List<Widget> getRoots(int type)
    {
        if (type == 0)
        {
            return horizontalRoots;
        }
        else
        {
            if (type == 1)
            {
                return verticalRoots;
            }
        }

        return null;
    }
    /**
     * Same type mapping as getRoots, with null for other types.
     */
    Set<Widget> getChains(int type)
    {
        if (type == 0)
        {
            return horizontalChains;
        }
        else
        {
            if (type == 1)
            {
                return verticalChains;
            }
        }

        return null;
    }
    List<Widget> sortWidgets()
    {
        // A non-empty result is returned as is on later calls, without walking again.
        if (!sortedWidgets.isEmpty())
        {
            return sortedWidgets;
        }

        for (int i = 0, size = widgets.size(); i < size; i++)
        {
            Widget widget = widgets.get(i);

            // Walks start only at non-optimizable widgets; optimizable ones enter sortedWidgets
            // only when reached through anchors.
            if (!widget.optimizable)
            {
                // The cast holds because sortedWidgets is created as an ArrayList.
                sortWidget((ArrayList<Widget>) sortedWidgets, widget);
            }
        }

        // unsortedWidgets becomes every widget the walks never reached, which is the set applyAll
        // places.
        unsortedWidgets.clear();
        unsortedWidgets.addAll(widgets);
        unsortedWidgets.removeAll(sortedWidgets);

        return sortedWidgets;
    }
    /**
     * Relies on sortWidgets having filled unsortedWidgets; before that the list is empty and
     * nothing is placed.
     */
    void applyAll()
    {
        int count = unsortedWidgets.size();
        for (int i = 0; i < count; i++) {
            solveWidget(unsortedWidgets.get(i));
        }
    }

    ConstraintSolver(List<Widget> widgetList, boolean optimized)
    {
        this.widgets = widgetList;
        this.optimized = optimized;
    }
}
