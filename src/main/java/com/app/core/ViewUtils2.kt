/*
 * Null-tolerant helpers for view visibility, detaching a view, showing the soft keyboard and
 * enlarging a view's touch target.
 */
package com.app.core

import android.content.Context
import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

/**
 * UI工具类
 * 提供View相关的工具方法
 * 主要功能：
 * 1. 扩大触摸区域
 * 2. 管理键盘显示
 * 3. 将View从父容器移除
 * 4. 提供View可见性操作
 */
object ViewUtils2 {
    /**
     * Posted to the main looper, so the hit rect is read on a later main-thread turn. Each side
     * grows outward: a hit rect of (10,10,50,50) with 8 on every side becomes (2,2,58,58). The
     * parent's previous TouchDelegate is replaced.
     */
    fun expandTouchArea(view: View?, top: Int, bottom: Int, left: Int, right: Int) {
        if (view == null || view.parent !is View) {
            return
        }
        TaskRunner.instance.getMainLooperHandler().post {
            val rect = Rect()
            view.getHitRect(rect)
            rect.top -= top
            rect.bottom += bottom
            rect.left -= left
            rect.right += right
            val parent: View = view.parent as View
            parent.setTouchDelegate(TouchDelegate(rect, view))
        }
    }

    @JvmStatic
    fun removeFromParent(view: View?) {
        if (view == null || view.parent == null) {
            return
        }
        // Assumes the parent is a ViewGroup; any other ViewParent makes this cast throw.
        val parent: ViewGroup = view.parent as ViewGroup
        parent!!.removeView(view)
    }

    fun focusAndShowKeyboard(view: View?) {
        if (view == null) {
            return
        }
        view.requestFocus()
        val imm: InputMethodManager? = view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm!!.showSoftInput(view, 0)
    }

    /**
     * GONE also frees the view's layout space, unlike makeInvisible, which keeps it.
     */
    @JvmStatic
    fun hide(view: View?) {
        if (view == null) {
            return
        }
        view.setVisibility(View.GONE)
    }

    fun makeInvisible(view: View?) {
        if (view == null) {
            return
        }
        view.setVisibility(View.INVISIBLE)
    }

    @JvmStatic
    fun show(view: View?) {
        if (view == null) {
            return
        }
        view.setVisibility(View.VISIBLE)
    }
}
