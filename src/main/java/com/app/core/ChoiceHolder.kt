package com.app.core

/** The choice a confirm dialog posts: 1 for an existing task, 2 for one in state 11. */
class ChoiceHolder {
    var choice: Int = 0
}
