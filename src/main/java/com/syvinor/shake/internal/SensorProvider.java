/*
 * Sensor lookup and listener registration for a ShakeDetector, implemented over SensorManager by
 * SensorAccess.
 */
package com.syvinor.shake.internal;

import android.hardware.Sensor;

public interface SensorProvider {

    Sensor getDefaultSensor(int sensorType);

    void registerSensorListener(ShakeDetector listener, Sensor sensor, int rate);

    void unregisterSensorListener(ShakeDetector listener, Sensor sensor);

}
