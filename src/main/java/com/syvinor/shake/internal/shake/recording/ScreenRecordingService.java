/*
 * Foreground service that records the screen through MediaProjection into the directory's video
 * path. onStartCommand stores the result code, projection intent and directory from the intent,
 * builds helpers, and posts a message so capture starts on the handler's looper. When the recorder
 * reaches its 15-second limit, it is torn down, and a background task assembles the recorded files
 * into the video path and starts a new capture. onDestroy marks the service destroyed, stops
 * capture and queues saveRecording. saveRecording assembles the files, copies the result to the
 * app's media directory and reports the copy's path to the controller.
 */
package com.syvinor.shake.internal.shake.recording;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Surface;

import com.syvinor.shake.internal.FileUtils;
import com.syvinor.shake.internal.Logger;
import com.syvinor.shake.internal.MediaDirectories;
import com.syvinor.shake.internal.ServiceRegistry;

import java.io.File;

public class ScreenRecordingService extends Service {
    
    private int resultCode;
    private Intent data;
    private MediaRecorder mediaRecorder;
    private MediaProjection mediaProjection;
    private VirtualDisplay virtualDisplay;
    private RecordingHandler handler;
    private RecordingDirectory directory;
    private MediaDirectories outputFiles;
    private RecordingFileAssembler fileAssembler;
    private RecordingController controller;
    /**
     * Read inside synchronized startCapture, so a capture queued by the handler or by
     * restartRecording does nothing once onDestroy has run.
     */
    private volatile boolean destroyed;
    
    @Override
    public void onCreate() {
        // Going foreground in onCreate answers the startForegroundService call made by
        // RecordingController.
        startForegroundNotification();
    }
    
    @Override
    public void onDestroy() {
        Logger.debug("Recording service onDestroy()");
        destroyed = true;
        stopMediaRecording();
        saveRecording();
        stopSelf();
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // These keys match those written in RecordingController.launchService.
        resultCode = intent.getIntExtra("EXTRA_RESULT_CODE", 0);
        data = intent.getParcelableExtra("EXTRA_DATA");
        directory = (RecordingDirectory) intent.getSerializableExtra("EXTRA_DIRECTORY");
        
        // The no-argument Handler binds to the current thread's looper, the main looper here, so
        // startCapture runs on the main thread after this method returns.
        handler = new RecordingHandler();
        outputFiles = new MediaDirectories(this);
        fileAssembler = new RecordingFileAssembler(directory);
        controller = ServiceRegistry.getRecordingController();
        
        Message msg = handler.obtainMessage();
        msg.arg1 = startId;
        handler.sendMessage(msg);
        
        // If the system kills service after onStartCommand() returns, recreate the service and redeliver the intent
        return Service.START_REDELIVER_INTENT;
    }
    
    private final class RecordingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Uses the fields from the most recent start command, not values carried in the
            // message.
            startCapture(resultCode, data);
        }
    }
    
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    private void restartRecording() {
        // AsyncTask.execute runs on AsyncTask's serial executor, so this task and saveRecording's
        // task run one at a time in queue order.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                String videoPath = directory.getVideoPath();
                fileAssembler.finalizeRecording(videoPath);
                // If onDestroy ran in the meantime, the destroyed check makes this call a no-op.
                startCapture(resultCode, data);
            }
        });
    }
    
    private void startForegroundNotification() {
        ScreenRecordingNotifications notifications = new ScreenRecordingNotifications(this);
        int NOTIFICATION_ID = 23;
        // From Android Q, the media-projection service type is passed so the service may hold a
        // projection while in the foreground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(
                NOTIFICATION_ID,
                notifications.buildNotification(),
                ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            startForeground(
                NOTIFICATION_ID,
                notifications.buildNotification());
        }
        
    }
    
    // Runs on main thread
    private synchronized void stopMediaRecording() {
        try {
            if (mediaRecorder != null) {
                try {
                    // MediaRecorder.stop throws when nothing valid was recorded; catching it here
                    // lets the projection, recorder and display still be released.
                    mediaRecorder.stop();
                } catch (Exception error) {
                    Logger.debugWithError("Failed to stop recorder", error);
                }
            }
            
            if (mediaProjection != null) {
                mediaProjection.stop();
            }
            
            if (mediaRecorder != null) {
                mediaRecorder.release();
            }
            
            if (virtualDisplay != null) {
                virtualDisplay.release();
            }
            
        } catch (Exception error) {
            Logger.debugWithError("Failed to stop recording", error);
        }
        
    }
    
    /**
     * Shares the monitor with stopMediaRecording, so a capture cannot be set up while teardown
     * runs.
     */
    private synchronized void startCapture(int resultCode, Intent data) {
        if (destroyed) {
            return;
        }
        Logger.debug("Started recording");
        try {
            MediaProjectionManager mediaProjectionManager =
                    (MediaProjectionManager) getApplicationContext()
                            .getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            
            // Start recorder
            mediaRecorder = new MediaRecorder();
            int densityDpi = Resources.getSystem().getDisplayMetrics().densityDpi;
            VideoSizeCalculator sizeCalculator = new VideoSizeCalculator(this);
            int width = sizeCalculator.getVideoWidth();
            int height = sizeCalculator.getVideoHeight();
            String videoPath = directory.getVideoPath();
            
            // MediaRecorder needs this order: source before output format; encoder, size and rate
            // after it; then output file, then prepare.
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            // The recorder runs at 2,000,000 bits per second and 30 frames per second, with a
            // 15,000 ms (15 s) cap that triggers the info listener below.
            mediaRecorder.setVideoEncodingBitRate(2000000);
            mediaRecorder.setVideoSize(width, height);
            mediaRecorder.setVideoFrameRate(30);
            mediaRecorder.setMaxDuration(15000);
            mediaRecorder.setOutputFile(videoPath);
            mediaRecorder.prepare();
            
            mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
            // The recorder's input surface exists only after prepare; the virtual display renders
            // the screen into it at the same width and height.
            Surface surface = mediaRecorder.getSurface();
            virtualDisplay = mediaProjection.createVirtualDisplay(
                    "SCREEN_RECORDING_DISPLAY",
                    width, height, densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION,
                    surface, null, null);
            
            mediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder recorder, int what, int arg1) {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        stopMediaRecording();
                        restartRecording();
                    }
                }
            });
            
            mediaRecorder.start();
        } catch (Exception error) {
            // A failure is only logged, and nothing retries it.
            Logger.debugWithError("Start failed", error);
        }
    }
    
    private void saveRecording() {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                String videoPath = directory.getVideoPath();
                fileAssembler.finalizeRecording(videoPath);
                
                // Copy video to app directory
                String copiedPath = outputFiles.createVideoPath();
                // The copy is taken after finalizeRecording has written the assembled video to
                // videoPath.
                File originalFile = new File(videoPath);
                File copiedFile = new File(copiedPath);
                FileUtils.copyFile(originalFile, copiedFile, false);
                // The listener is called on this background thread, with the copy's path.
                controller.finishRecording(copiedPath);
            }
        });
    }
}
