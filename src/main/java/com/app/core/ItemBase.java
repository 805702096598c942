/*
 * Base for a named item that exposes a list of query filters.
 */
package com.app.core;

import java.util.List;

public abstract class ItemBase {

  public abstract String getName();

  public abstract List<QueryFilter> getItems();
}
