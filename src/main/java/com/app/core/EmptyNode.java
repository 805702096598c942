/*
 * Shared empty node that ends each branch of a tree. Its children and its minimum node are itself,
 * it holds no key or value, it is not red, and its size is zero. Insertion turns it into a new
 * LeafNode, while removal and newNode return it unchanged. Because of this, callers can recurse
 * into children without checking for null.
 */
package com.app.core;

import java.util.Comparator;

public class EmptyNode<K, V> implements TreeNode<K, V> {

    /**
     * A single instance serves every key and value type through the unchecked cast in getInstance.
     */
    private static final EmptyNode EMPTY = new EmptyNode<>();

    public static <A, B> EmptyNode<A, B> getInstance() {
        return EMPTY;
    }

    private EmptyNode() {
    }

    @Override
    public TreeNode<K, V> getLeft() {
        return this;
    }

    @Override
    public TreeNode<K, V> getRight() {
        return this;
    }

    @Override
    public K getKey() {
        return null;
    }

    @Override
    public V getValue() {
        return null;
    }

    @Override
    public TreeNode<K, V> newNode(K key, V value, TreeNode.Color color, TreeNode<K, V> left, TreeNode<K, V> right) {
        return this;
    }

    @Override
    public TreeNode<K, V> insert(K key, V value, Comparator<K> comparator) {
        return new LeafNode<>(key, value);
    }

    @Override
    public TreeNode<K, V> remove(K key, Comparator<K> comparator) {
        return this;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public boolean isRed() {
        return false;
    }

    @Override
    public TreeNode<K, V> getMinNode() {
        return this;
    }
}
