/*
 * Wraps a ComponentBase as a zero-argument function, so its closeBrowser method can be passed
 * wherever a () -> Unit callback is expected.
 */
package com.app.core

import kotlin.jvm.internal.FunctionReference

internal class CloseBrowserReference(receiver: Any?) : FunctionReference(0, receiver,
    ComponentBase::class.java, "closeBrowser", "closeBrowser()V", 0), () -> Unit  {
  override fun invoke() {
    closeBrowser()
  }
  fun closeBrowser() {
    (receiver as ComponentBase).closeBrowser()
  }
}
