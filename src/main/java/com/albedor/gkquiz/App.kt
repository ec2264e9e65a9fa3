/*
 * Stores the application in globalContext before calling super.onCreate.
 */
package com.albedor.gkquiz

import android.app.Application
import com.albedor.utills.globalContext

class App : Application() {

    override fun onCreate() {
        globalContext = this
        super.onCreate()
    }
}
