package com.syvinor.shake.internal.domain.models;

/**
 * A black-box sample that knows when it was taken.
 */
public interface TimeOccurred {
    /**
     * Implementations return the stored text unparsed; callers that compare or sort samples must
     * parse it themselves.
     */
    String getTimeOccurred();
}
