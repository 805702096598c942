package com.app.core;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Utilidades para trabajar con Throwables.
 *
 */
public final class ThrowableUtil {

  /** La instancia de JavaLangAccess, o null si no está disponible. */
  private static final Object javaLangAccess = getJavaLangAccess();

  /** El método "getStackTraceElement" de JavaLangAccess, o null si no está disponible. */
  private static final Method stackTraceElementMethod =
      (javaLangAccess == null) ? null : lookupStackTraceElement();

  /** El método "getStackTraceDepth" de JavaLangAccess, o null si no está disponible. */
  private static final Method stackTraceDepthMethod =
      (javaLangAccess == null) ? null : lookupStackTraceDepth(javaLangAccess);

  /**
   * Only the method is looked up here, so it may be non-null even if the JavaLangAccess instance
   * has no working implementation.
   */
  private static Method lookupStackTraceElement() {
    return lookupJavaLangAccessMethod("getStackTraceElement", Throwable.class, int.class);
  }

  /* Busca la instancia del Java implementation-specific JavaLangAccess.
   *
   * @return The JavaLangAccess instance, or null if not available.
   */
  private static Object getJavaLangAccess() {
    try {
      // The null loader resolves the class through the bootstrap loader, and false keeps it from
      // being initialized.
      Class<?> shared = Class.forName("sun.misc.SharedSecrets", false, null);
      Method langAccess = shared.getMethod("getJavaLangAccess");
      return langAccess.invoke(null);
    } catch (ThreadDeath death) {
      throw death;
    } catch (Throwable t) {
      return null;
    }
  }

  private static Method lookupJavaLangAccessMethod(String name, Class<?>... parameters) {
    try {
      // Any failure, including the class being absent on this runtime, yields null instead of an
      // exception.
      Class<?> javaLangAccess = Class.forName("sun.misc.JavaLangAccess", false, null);
      return javaLangAccess.getMethod(name, parameters);
    } catch (ThreadDeath death) {
      throw death;
    } catch (Throwable t) {
      return null;
    }
  }

  private static Method lookupStackTraceDepth(Object javaLangAccess) {
    try {
      Method method = lookupJavaLangAccessMethod("getStackTraceDepth", Throwable.class);
      if (method == null) {
        return null;
      }
      // A trial call on a fresh Throwable proves the method works before it is kept. If the call
      // throws, the method is treated as unavailable.
      method.invoke(javaLangAccess, new Throwable());
      return method;
    } catch (UnsupportedOperationException | IllegalAccessException | InvocationTargetException e) {
      return null;
    }
  }

  /**
   * Relanza el Throwable si es una RuntimeException o un Error; en otro caso retorna sin hacer
   * nada.
   */
  public static void rethrowUnchecked(Throwable t) {
    // Only unchecked throwables are rethrown, so a checked exception makes this return normally.
    Preconditions.checkNotNull(t);
    if (t instanceof RuntimeException) {
      throw (RuntimeException) t;
    } else if (t instanceof Error) {
      throw (Error) t;
    }
  }

  /** Convierte un stack trace a String. */
  public static String stackTraceToString(Throwable t) {
    // A null argument throws NullPointerException here.
    StringWriter sw = new StringWriter();
    t.printStackTrace(new PrintWriter(sw));
    return sw.toString();
  }
}
