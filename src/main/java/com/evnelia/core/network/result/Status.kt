/*
 * The three states a Resource can report through its flags.
 */
package com.evnelia.core.network.result

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
