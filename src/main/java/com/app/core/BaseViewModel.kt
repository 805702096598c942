package com.app.core

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * Base of the list's view models: an AndroidViewModel, so ViewModelProvider's default factory
 * builds it with the Application.
 */
open class BaseViewModel(application: Application) : AndroidViewModel(application)
