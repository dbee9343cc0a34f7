package com.syvinor.shake.privacy;

/**
 * {@link Filter} for network requests.
 *
 * Allows filtering network requests.
 *
 */
public interface NetworkRequestsFilter extends Filter<NetworkRequestEditor> {

    /**
     * Called for a {@link com.syvinor.shake.internal.domain.models.NetworkRequest}
     * wrapped in an editor.
     *
     * @param networkRequestEditor  request to filter
     * @return filtered request
     */
    NetworkRequestEditor filter(NetworkRequestEditor networkRequestEditor);

}
