/*
 * Measures an object's size as the byte length of its Java serialization, stream header included,
 * through one shared instance.
 */
package com.syvinor.shake.internal;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

public final class SizeCalculator {

    public static final SizeCalculator instance = new SizeCalculator();

    private SizeCalculator() {
    }

    /**
     * Null and any failure, such as a field that cannot be serialized, both return 0, so 0 does
     * not mean empty.
     */
    public final int serializedSize(Object obj) {
        if (obj == null) {
            return 0;
        }

        int result;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(obj);
            objectOutputStream.flush();
            objectOutputStream.close();
            result = byteArrayOutputStream.toByteArray().length;
        } catch (Exception ignore) {
            result = 0;
        }

        return result;
    }
}
