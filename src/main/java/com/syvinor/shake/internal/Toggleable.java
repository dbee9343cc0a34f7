/*
 * Contract with an enable operation and a disable operation, nothing more.
 */
package com.syvinor.shake.internal;

public interface Toggleable {
    void enable();

    void disable();
}
