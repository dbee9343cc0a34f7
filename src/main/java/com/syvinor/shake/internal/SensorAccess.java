/*
 * Wraps the system SensorManager behind SensorProvider, forwarding sensor lookup and ShakeDetector
 * registration directly to it.
 */
package com.syvinor.shake.internal;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

public class SensorAccess {

    private final SensorManager sensorManager;

    public SensorAccess(Context context) {
        // Fetched once per instance; every provider created later shares this manager.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public SensorProvider createSensorProvider() {
        return new SensorProvider() {
            @Override
            public Sensor getDefaultSensor(int sensorType) {
                // Null when the device has no sensor of that type.
                return sensorManager.getDefaultSensor(sensorType);
            }

            @Override
            public void registerSensorListener(ShakeDetector listener, Sensor sensor, int rate) {
                // The rate is passed unchanged as the SensorManager sampling delay.
                sensorManager.registerListener(listener, sensor, rate);
            }

            @Override
            public void unregisterSensorListener(ShakeDetector listener, Sensor sensor) {
                sensorManager.unregisterListener(listener, sensor);
            }
        };
    }
}
