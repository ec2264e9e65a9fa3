/*
 * Contract for a holder whose settable override value can replace its normal instance.
 */
package com.albedor.network.providers

interface OverridableSingleton<T> {
    var override: T?
}
