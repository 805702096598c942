/*
 * Linked queue that allows many producers but only one consumer. offer swaps each new node into
 * tail atomically and then links the old tail to it. poll reads items through head, which always
 * points at an already-consumed sentinel node.
 */
package com.app.core;

import java.util.concurrent.atomic.AtomicReference;

public final class LinkedQueue<T> implements TaskQueue {
    private final AtomicReference<Node<T>> tail = new AtomicReference<>();
    private final AtomicReference<Node<T>> head = new AtomicReference<>();

    public LinkedQueue() {
        // The empty sentinel is both head and tail, so isEmpty starts true.
        Node<T> sentinel = new Node<>();
        setHead(sentinel);
        exchangeTail(sentinel);
    }

    @Override
    public boolean offer(Object item) {
        // Null is rejected because poll uses null to mean "nothing available".
        if (item == null) {
            throw new NullPointerException("Null is not a valid element");
        }

        Node node = new Node<>(item);
        // Between this swap and the link below, the new node is the tail but cannot be reached
        // from head.
        Node<T> prevTail = exchangeTail(node);
        prevTail.setNext(node);
        return true;
    }

    @Override
    public T poll() {
        Node<T> currentHead = findHead();
        Node<T> headNext = currentHead.getNext();
        if (headNext != null) {
            // takeItem clears the item, so the node that becomes the new sentinel does not keep
            // the element alive.
            T item = headNext.takeItem();
            setHead(headNext);
            return item;
        }

        if (currentHead != getTail()) {
            // A producer has swapped the tail but not linked its node yet; spin until the link appears.
            Node<T> nextValidHead;
            do {
                nextValidHead = currentHead.getNext();
            } while (nextValidHead == null);

            T item = nextValidHead.takeItem();
            setHead(nextValidHead);
            return item;
        }

        return null;
    }

    Node<T> findHead() {
        return head.get();
    }

    Node<T> getHead() {
        return head.get();
    }

    Node<T> getTail() {
        return tail.get();
    }

    void setHead(Node<T> newHead) {
        head.lazySet(newHead);
    }

    Node<T> exchangeTail(Node<T> newTail) {
        return tail.getAndSet(newTail);
    }

    @Override
    public void clear() {
        // Polls until it gets null or the queue reports empty.
        while (poll() != null) {
            if (isEmpty()) {
                break;
            }
        }
    }

    @Override
    public boolean isEmpty() {
        // The queue is empty when head and tail are the same node.
        return getHead() == getTail();
    }

    /**
     * Each node is its own next pointer, so next links get atomic reads and ordered lazySet writes
     * without an extra field.
     */
    static final class Node<E> extends AtomicReference<Node<E>> {
        private E item;

        public E takeItem() {
            E value = getItem();
            setItem(null);
            return value;
        }

        Node() {
        }

        Node(E item) {
            setItem(item);
        }

        public E getItem() {
            return item;
        }

        public Node<E> getNext() {
            return get();
        }

        public void setNext(Node<E> newNext) {
            lazySet(newNext);
        }

        public void setItem(E newItem) {
            item = newItem;
        }
    }
}
