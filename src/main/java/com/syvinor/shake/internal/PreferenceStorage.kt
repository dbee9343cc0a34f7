package com.syvinor.shake.internal

/**
 * One stored preference value: read it, write it, or clear it so that reading gives the unset
 * value again.
 */
interface PreferenceStorage<T> {
    /**
     * The return type is nullable, so callers must handle a missing value.
     */
    fun getValue(): T?

    fun setValue(value: T)

    fun clear()
}
