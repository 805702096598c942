package com.app.core

/** Posted when the user confirms the dialog about an m3u8 task that already exists. */
class ChoiceConfirmedEvent(val choice: Int)
