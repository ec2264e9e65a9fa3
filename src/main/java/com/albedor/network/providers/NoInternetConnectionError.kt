/*
 * Throwable meaning the device has no connection; handleError routes it to networkError.
 */
package com.albedor.network.providers

class NoInternetConnectionError : Throwable("No internet connection")
