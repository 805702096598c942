/*
 * File acceptor that rejects every file, whatever path it is given.
 */
package com.app.core;

import java.io.File;

public class AcceptNoneFilter implements FileAcceptor {
  @Override
  public boolean accept(File pathname) {
    return false;
  }
}
