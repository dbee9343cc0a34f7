package com.syvinor.shake.internal

/**
 * Base of the library's use cases: one operation, run with optional parameters.
 */
abstract class UseCase<P, R> {
    /**
     * params defaults to null, so execute() needs no argument and implementations must accept a
     * null P.
     */
    abstract fun execute(params: P? = null): R
}
