package com.albedor.network.providers

abstract class Provider<T> : OverridableSingleton<T> {

    var original: T? = null

    override var override: T? = null

    /**
     * Returns overriding instance, original instance, or it creates new instance.
     */
    fun get(): T {
        // The override wins even when an original is cached; clearing it brings back the cached
        // original.
        return override
            ?: original
            ?: create().apply { original = this }
    }

    /**
     * Returns overriding instance, original instance, or it creates new instance when you
     * call [Lazy.value].
     */
    fun lazyGet() = lazy { get() }

    abstract fun create(): T
}
