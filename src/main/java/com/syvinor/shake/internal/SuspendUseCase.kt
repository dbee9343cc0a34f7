package com.syvinor.shake.internal

/**
 * Base of the use cases that suspend; params may be omitted and are then null.
 */
abstract class SuspendUseCase<Params, Result> {
    /**
     * Implementations must handle null params, because callers may omit them.
     */
    abstract suspend fun execute(params: Params? = null): Result
}
