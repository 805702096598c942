package com.app.core

import android.widget.Toast

/**
 * Short notices to the user.
 */
object Analytics2 {
    @JvmStatic
    fun showShortToast(resId: Int) {
        Toast.makeText(AppContextHolder.getContext(), resId, Toast.LENGTH_SHORT).show()
    }
}
