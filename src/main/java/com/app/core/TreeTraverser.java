package com.app.core;

public class TreeTraverser {
    /**
     * Walks the tree depth-first, starting at {@code handler2}, notifying the visitor
     * when entering and when leaving each element.
     *
     * @param handler visitor notified on entering and leaving each element.
     * @param handler2 the element the walk starts and ends at.
     */
    public static void traverse(final TreeVisitor handler,
                                final ElementHandle handler2) {
        ElementHandle current = handler2;
        int depth = 0;
        // Iterative walk, so deep trees do not grow the call stack; a null start does nothing.
        while (current != null) {
            handler.head(current, depth);

            if (current.childCount() > 0) {
                current = current.child(0);
                ++depth;
            } else {
                // Climbs while no sibling exists, closing each level, but never above the start
                // element.
                while (current.nextSibling() == null && depth > 0) {
                    handler.tail(current, depth);
                    current = current.parent();
                    --depth;
                }
                handler.tail(current, depth);
                // Stopping at the start element keeps the walk off its siblings.
                if (current == handler2) {
                    break;
                }
                current = current.nextSibling();
            }
        }
    }

}
