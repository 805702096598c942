/*
 * Presents a ProtoList as a String list that reads through to it and refuses changes made through
 * the wrapper. get, size and both iterator kinds delegate to the wrapped list. addBytes and every
 * mutating iterator method throw UnsupportedOperationException, and AbstractList supplies throwing
 * defaults for add, set and remove.
 */
package com.app.core;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public class ReadOnlyStringList extends AbstractList<String>
        implements ProtoList, RandomAccess {
  private final ProtoList delegate;

  public ReadOnlyStringList(ProtoList delegate) {
    this.delegate = delegate;
  }

  @Override
  public String get(int index) {
    // The cast assumes the delegate holds a String at index; any other element type throws
    // ClassCastException.
    return (String) delegate.get(index);
  }

    @Override
  public List<?> asList() {
    return delegate.asList();
  }

  @Override
  public Object getRaw(int index) {
    return delegate.getRaw(index);
  }

  @Override
  public ProtoList asStringList() {
    // Returns itself because it already exposes String elements, so no further wrapper is built.
    return this;
  }

  @Override
  public void addBytes(com.google.protobuf.OooOOO0 element) {
    throw new UnsupportedOperationException();
  }

  @Override
  public Iterator<String> iterator() {
    // Each new iterator takes a fresh iterator from the delegate and forwards to it, so each
    // traversal starts over from the delegate.
    return new Iterator<String>() {
      Iterator<String> delegateIterator = delegate.iterator();

      @Override
      public boolean hasNext() {
        return delegateIterator.hasNext();
      }

      @Override
      public String next() {
        return delegateIterator.next();
      }

      @Override
      public void remove() {
        throw new UnsupportedOperationException();
      }
    };
  }

  @Override
  public ListIterator<String> listIterator(final int index) {
    return new ListIterator<String>() {
      // The start index goes straight to the delegate, so the delegate's own bounds check decides
      // what an out-of-range index does.
      ListIterator<String> delegateIterator = delegate.listIterator(index);

      @Override
      public void add(String object) {
        throw new UnsupportedOperationException();
      }

      @Override
      public boolean hasNext() {
        return delegateIterator.hasNext();
      }

      @Override
      public boolean hasPrevious() {
        return delegateIterator.hasPrevious();
      }

      @Override
      public String next() {
        return delegateIterator.next();
      }

      @Override
      public int nextIndex() {
        return delegateIterator.nextIndex();
      }

      @Override
      public String previous() {
        return delegateIterator.previous();
      }

      @Override
      public int previousIndex() {
        return delegateIterator.previousIndex();
      }

      @Override
      public void remove() {
        throw new UnsupportedOperationException();
      }

      @Override
      public void set(String object) {
        throw new UnsupportedOperationException();
      }
    };
  }

  @Override
  public int size() {
    return delegate.size();
  }
}
