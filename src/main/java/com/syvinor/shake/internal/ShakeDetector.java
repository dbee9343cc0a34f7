/*
 * Detects shakes from the accelerometer. Each event counts as strong when its squared magnitude
 * exceeds the squared threshold, and is added to ShakeWindow, a linked list of recent samples
 * whose nodes are taken from and returned to NodePool, so steady operation does not allocate. When
 * the window holds enough strong samples over a long enough span, it is cleared and the listener
 * is called on the sensor callback thread.
 */
package com.syvinor.shake.internal;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {

    public interface ShakeListener {
        void onShake();
    }

    public static class ShakeWindow {

        /**
         * 250 ms, in the nanosecond units of SensorEvent timestamps.
         */
        private static final long REQUIRED_SPAN = 250_000_000L;

        private final NodePool pool = new NodePool();
        private Sample oldest;
        private Sample newest;
        private int count;
        private int positiveCount;

        void add(long timestamp, boolean down) {
            // The cutoff is 500 ms before the new sample; expire never removes a sample once three
            // or fewer remain.
            long cutoff = timestamp - 500_000_000;
            expire(cutoff);

            Sample node = pool.obtain();
            node.timestamp = timestamp;
            node.down = down;
            node.next = null;

            if (newest != null) {
                newest.next = node;
            }
            newest = node;
            if (oldest == null) {
                oldest = node;
            }

            count++;
            if (down) {
                positiveCount++;
            }
        }

        boolean isShake() {
            // An empty window, or one made up only of strong samples, is never a shake.
            if (newest == null || oldest == null || count == positiveCount) {
                return false;
            }

            long span = newest.timestamp - oldest.timestamp;
            if (span < REQUIRED_SPAN) {
                return false;
            }

            // About three quarters of count: 10 samples need 2 + 5 = 7 strong ones, and 4 samples
            // need 1 + 2 = 3.
            int threshold = (count >> 2) + (count >> 1);
            return positiveCount >= threshold;
        }

        void clear() {
            Sample node = oldest;
            while (node != null) {
                Sample next = node.next;
                pool.recycle(node);
                node = next;
            }
            oldest = null;
            newest = null;
            count = 0;
            positiveCount = 0;
        }

        void expire(long threshold) {
            while (count >= 4 && oldest != null) {
                Sample current = oldest;
                // Testing the difference against zero stays correct even if the nanosecond values
                // overflow; samples at or after the cutoff are kept.
                if (threshold - current.timestamp <= 0) {
                    break;
                }

                if (current.down) {
                    positiveCount--;
                }
                count--;
                oldest = current.next;
                if (oldest == null) {
                    newest = null;
                }
                pool.recycle(current);
            }
        }
    }

    public static class Sample {
        long timestamp;
        boolean down;
        Sample next;
    }

    public static class NodePool {
        private Sample head;

        Sample obtain() {
            Sample sample = head;
            if (sample == null) {
                return new Sample();
            }
            head = sample.next;
            return sample;
        }

        void recycle(Sample sample) {
            sample.next = head;
            head = sample;
        }
    }

    private final ShakeListener listener;
    /**
     * Zero until setSensitivity runs, so before then any event with nonzero magnitude counts as
     * strong.
     */
    private double threshold = 0;
    private final ShakeWindow window = new ShakeWindow();
    private Sensor sensor;
    private SensorProvider sensorManager;

    public ShakeDetector(ShakeListener listener) {
        this.listener = listener;
    }

    public boolean start(SensorProvider sensorManager) {
        // Already started: reports success without registering a second time.
        if (sensor != null) {
            return true;
        }

        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        if (sensor != null) {
            this.sensorManager = sensorManager;
            sensorManager.registerSensorListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST);
        }

        // false means no default accelerometer exists and nothing was registered.
        return sensor != null;
    }

    public void setSensitivity(double value) {
        // Clamped before scaling, so 5000 becomes 1000 and gives a threshold of 25.0.
        if (value > 1000) value = 1000;
        if (value < 1) value = 1;

        threshold = scaleThreshold(value);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        boolean down = isAboveThreshold(event);
        long timestamp = event.timestamp;
        window.add(timestamp, down);
        if (window.isShake()) {
            Logger.debug(
                    "Shake detected (" + window.positiveCount + "/" + window.count + ")"
            );
            // Cleared before notifying, so the next shake must build up from an empty window.
            window.clear();
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Stops detection: unregisters and resets state; does nothing when already stopped.
     */
    public void stop() {
        if (sensor != null) {
            sensorManager.unregisterSensorListener(this, sensor);
            sensorManager = null;
            sensor = null;
            window.clear();
        }
    }

    private boolean isAboveThreshold(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        // Comparing squares avoids a square root: with a threshold of 12.5, x²+y²+z² must exceed
        // 156.25.
        double magnitude = x * x + y * y + z * z;
        double scaledThreshold = threshold;
        return magnitude > scaledThreshold * scaledThreshold;
    }

    // Maps the sensitivity range 1..1000 linearly onto a threshold of 12.5..25.0
    private double scaleThreshold(double input) {
        final double INPUT_MIN = 1.0;
        final double INPUT_MAX = 1000.0;
        final double OUTPUT_MIN = 12.5;
        final double OUTPUT_MAX = 25.0;

        // For example, an input of 500.5 gives 499.5 × 12.5 / 999 + 12.5 = 18.75.
        return ((input - INPUT_MIN) * (OUTPUT_MAX - OUTPUT_MIN) / (INPUT_MAX - INPUT_MIN)) + OUTPUT_MIN;
    }

}
