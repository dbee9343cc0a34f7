package com.syvinor.shake.internal.domain.models.deviceinfo;

/**
 * The kind of network the device is on, with the text reports carry.
 */
public enum NetworkType {
    WIFI("wifi"),
    NONE("none");

    /**
     * The lowercase text written into reports, not the constant's name.
     */
    private final String value;

    NetworkType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
