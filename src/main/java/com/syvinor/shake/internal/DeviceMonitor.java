/*
 * Samples device state in the background and keeps about the last minute of samples for a black
 * box report. updateSampling starts or cancels two fixed-rate tasks on one executor, depending on
 * the black box feature flag. The fast task runs every 500 ms and records memory, app memory and
 * disk use. The slow task runs every 2000 ms and records battery, network and orientation. Each
 * sample is appended to a capped list and the whole list is written back to SharedPrefsStore.
 * getBlackBox reads those lists on the caller's thread and trims each one to the minute before its
 * newest sample.
 */
package com.syvinor.shake.internal;

import android.content.Context;

import com.syvinor.shake.internal.domain.models.AppMemoryUsage;
import com.syvinor.shake.internal.domain.models.BatteryUsage;
import com.syvinor.shake.internal.domain.models.BlackBox;
import com.syvinor.shake.internal.domain.models.DiskUsage;
import com.syvinor.shake.internal.domain.models.MemoryUsage;
import com.syvinor.shake.internal.domain.models.NetworkUsage;
import com.syvinor.shake.internal.domain.models.Orientation;
import com.syvinor.shake.internal.domain.models.TimeOccurred;
import com.syvinor.shake.internal.domain.models.deviceinfo.DeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DeviceMonitor {

    private final FeatureFlagProvider featureFlagProvider;
    private final Context context;

    /**
     * Runs of one fixed-rate task never overlap each other, so the fast and slow tasks each write
     * their own three lists one sample at a time.
     */
    private final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(6);
    private ScheduledFuture<?> slowFuture;
    private ScheduledFuture<?> fastFuture;

    private final DeviceInfo deviceInfo;

    /**
     * Copy-on-write lists let getBlackBox copy them while the sampling threads add and remove
     * entries. Each write copies the backing array, which stays small because of the 120 and 30
     * entry caps.
     */
    private final CopyOnWriteArrayList<MemoryUsage> memoryUsages;
    private final CopyOnWriteArrayList<AppMemoryUsage> appMemoryUsages;
    private final CopyOnWriteArrayList<DiskUsage> diskUsages;
    private final CopyOnWriteArrayList<BatteryUsage> batteryUsages;
    private final CopyOnWriteArrayList<NetworkUsage> networkUsages;
    private final CopyOnWriteArrayList<Orientation> orientations;

    public DeviceMonitor(Context context, FeatureFlagProvider featureFlagProvider) {
        this.context = context;
        this.featureFlagProvider = featureFlagProvider;

        deviceInfo = new DeviceInfo(context);

        // The lists start from the values saved earlier, so the first black box after a restart
        // can hold samples taken before it.
        memoryUsages = SharedPrefsStore.loadList(context, "KEY_MEMORY_USAGES", MemoryUsage.class);
        appMemoryUsages = SharedPrefsStore.loadList(context, "KEY_APP_MEMORY_USAGES", AppMemoryUsage.class);
        diskUsages = SharedPrefsStore.loadList(context, "KEY_DISK_USAGES", DiskUsage.class);
        batteryUsages = SharedPrefsStore.loadList(context, "KEY_BATTERY_USAGES", BatteryUsage.class);
        networkUsages = SharedPrefsStore.loadList(context, "KEY_NETWORK_USAGES", NetworkUsage.class);
        orientations = SharedPrefsStore.loadList(context, "KEY_ORIENTATIONS", Orientation.class);
    }

    /**
     * Restarts only a schedule that was never started or was cancelled, so repeated updateSampling
     * calls with the flag on do not add duplicate tasks.
     */
    private void ensureSchedulesRunning() {
        if (fastFuture == null || fastFuture.isCancelled()) {
            startFastSampling();
        }
        if (slowFuture == null || slowFuture.isCancelled()) {
            startSlowSampling();
        }
    }

    private void cancelSchedules() {
        if (slowFuture != null && !slowFuture.isCancelled()) {
            // cancel(false) lets a sample already running finish, including its save, instead of
            // interrupting it.
            slowFuture.cancel(false);
        }
        if (fastFuture != null && !fastFuture.isCancelled()) {
            fastFuture.cancel(false);
        }
    }

    private void startFastSampling() {
        // Initial delay 0 takes a sample at once; at 500 ms the 120-entry caps hold 120 × 0.5 s =
        // 60 s, the same span as the one-minute window in recentSamples.
        fastFuture = executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // All three samples from one run carry the same timestamp.
                String timestamp = DateUtils.currentTimestamp();
                recordMemory(timestamp);
                recordAppMemory(timestamp);
                recordDisk(timestamp);
            }
        }, 0L, 500L, TimeUnit.MILLISECONDS);
    }

    private void startSlowSampling() {
        // At 2000 ms the 30-entry caps hold 30 × 2 s = 60 s of battery, network and orientation
        // samples.
        slowFuture = executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                String timestamp = DateUtils.currentTimestamp();
                recordBattery(timestamp);
                recordNetwork(timestamp);
                recordOrientation(timestamp);
            }
        }, 0L, 2000L, TimeUnit.MILLISECONDS);
    }

    public void updateSampling() {
        if (featureFlagProvider.isBlackBoxEnabled()) {
            ensureSchedulesRunning();
        } else {
            cancelSchedules();
        }
    }

    public BlackBox getBlackBox() {
        // Returns null while the flag is off, even when stored samples exist.
        if (!featureFlagProvider.isBlackBoxEnabled()) {
            return null;
        }

        List<MemoryUsage> mem = recentSamples(memoryUsages);
        List<AppMemoryUsage> appMem = recentSamples(appMemoryUsages);
        List<DiskUsage> disk = recentSamples(diskUsages);
        List<BatteryUsage> batt = recentSamples(batteryUsages);
        List<NetworkUsage> net = recentSamples(networkUsages);
        List<Orientation> orient = recentSamples(orientations);

        return new BlackBox(mem, appMem, disk, batt, net, orient);
    }

    private void recordNetwork(String timestamp) {
        // Once 30 entries are reached the oldest is dropped before the new one is appended, so the
        // list never grows past 30. The full list is saved after every sample, replacing the
        // stored copy.
        if (networkUsages.size() >= 30) networkUsages.remove(0);
        NetworkUsage networkUsage = new NetworkUsage(
                deviceInfo.getNetworkType(), deviceInfo.getSSID(), timestamp
        );
        networkUsages.add(networkUsage);
        SharedPrefsStore.saveList(context, new ArrayList<>(networkUsages), "KEY_NETWORK_USAGES");
    }

    private void recordOrientation(String timestamp) {
        if (orientations.size() >= 30) orientations.remove(0);
        Orientation orientation = new Orientation(deviceInfo.getOrientation(), timestamp);
        orientations.add(orientation);
        SharedPrefsStore.saveList(context, new ArrayList<>(orientations), "KEY_ORIENTATIONS");
    }

    private void recordAppMemory(String timestamp) {
        // Same drop-oldest, append and save sequence as recordNetwork, with a cap of 120 for the
        // fast-sampled lists.
        if (appMemoryUsages.size() >= 120) appMemoryUsages.remove(0);
        AppMemoryUsage appMemoryUsage = new AppMemoryUsage(deviceInfo.getAppUsedMemory(), timestamp);
        appMemoryUsages.add(appMemoryUsage);
        SharedPrefsStore.saveList(context, new ArrayList<>(appMemoryUsages), "KEY_APP_MEMORY_USAGES");
    }

    private void recordDisk(String timestamp) {
        if (diskUsages.size() >= 120) diskUsages.remove(0);
        DiskUsage diskUsage = new DiskUsage(deviceInfo.getUsedDiskSpace(), timestamp);
        diskUsages.add(diskUsage);
        SharedPrefsStore.saveList(context, new ArrayList<>(diskUsages), "KEY_DISK_USAGES");
    }

    private void recordMemory(String timestamp) {
        if (memoryUsages.size() >= 120) memoryUsages.remove(0);
        MemoryUsage memoryUsage = new MemoryUsage(deviceInfo.getUsedMemory(), timestamp);
        memoryUsages.add(memoryUsage);
        SharedPrefsStore.saveList(context, new ArrayList<>(memoryUsages), "KEY_MEMORY_USAGES");
    }

    /**
     * Keeps the entries at most one minute older than the list's newest entry, measured from that
     * entry's timestamp rather than the current time.
     */
    private <T extends TimeOccurred> List<T> recentSamples(List<T> data) {
        List<T> result = new ArrayList<>();
        // Works on a copy so the empty check, the last element and the loop all see the same
        // contents while a sampling task changes the list.
        List<T> dataSnapshot = new ArrayList<>(data);

        if (dataSnapshot.isEmpty()) {
            return result;
        }

        T latestEntry = dataSnapshot.get(dataSnapshot.size() - 1);
        long latestMillis = DateUtils.parseToMillis(latestEntry.getTimeOccurred());
        // For example, a newest entry at 100000 ms gives a window start of 40000 ms: an entry at
        // 40000 is kept and one at 39999 is dropped.
        long windowMillis = latestMillis - TimeUnit.MINUTES.toMillis(1);

        for (T entry : dataSnapshot) {
            long entryMillis = DateUtils.parseToMillis(entry.getTimeOccurred());
            if (entryMillis >= windowMillis) {
                result.add(entry);
            }
        }

        return result;
    }

    private void recordBattery(String timestamp) {
        if (batteryUsages.size() >= 30) batteryUsages.remove(0);
        BatteryUsage batteryUsage = new BatteryUsage(
                deviceInfo.getBatteryStatus(), deviceInfo.getBatteryLevel(), timestamp
        );
        batteryUsages.add(batteryUsage);
        SharedPrefsStore.saveList(context, new ArrayList<>(batteryUsages), "KEY_BATTERY_USAGES");
    }
}
