/*
 * Dialog button listener that closes its dialog whichever button was pressed.
 */
package com.drasavik.allinone

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
