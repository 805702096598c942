/*
 * Dialog button listener whose click handler does nothing at all.
 */
package com.drasavik.allinone

import android.content.DialogInterface

internal object NoOpClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
    }
}
