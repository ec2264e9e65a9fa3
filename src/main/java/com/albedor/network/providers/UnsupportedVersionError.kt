/*
 * Throwable that handleError in BaseActivityWithPresenter answers by forcing an app update.
 */
package com.albedor.network.providers

class UnsupportedVersionError : Throwable("Version not supported")
