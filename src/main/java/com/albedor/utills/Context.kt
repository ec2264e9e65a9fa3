/*
 * Holds a process-wide Context; reading it before assignment throws IllegalStateException.
 */
package com.albedor.utills

import android.content.Context
import kotlin.properties.Delegates

var globalContext: Context by Delegates.notNull()
