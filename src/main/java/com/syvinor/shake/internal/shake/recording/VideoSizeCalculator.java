/*
 * Picks recording dimensions from the full display size and the high-quality camcorder profile.
 * Each getter runs the whole computation again, so width and height come from separate reads.
 * fitVideoSize scales the display by a percentage, 100 here. When a profile is known, it either
 * fits the profile to the display's aspect ratio or, if the profile is at least as large, takes
 * the display size.
 */
package com.syvinor.shake.internal.shake.recording;

import android.content.Context;
import android.content.res.Configuration;
import android.media.CamcorderProfile;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class VideoSizeCalculator {

    private final Context context;

    public VideoSizeCalculator(Context context) {
        this.context = context;
    }

    private static final class VideoSize {
        private final int width;

        private final int height;

        VideoSize(int width, int height, int frameRate, int densityDpi) {
            this.width = width;
            this.height = height;
        }
    }

    private VideoSize computeVideoSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics gives the full display size, including the system bars.
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        int displayWidth = metrics.widthPixels;
        int displayHeight = metrics.heightPixels;
        int densityDpi = metrics.densityDpi;

        boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        // When no profile is returned, -1 marks the missing dimensions and the frame rate falls
        // back to 30.
        final CamcorderProfile profile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
        return fitVideoSize(
                displayWidth,
                displayHeight,
                densityDpi,
                isLandscape,
                (profile != null) ? profile.videoFrameWidth : -1,
                (profile != null) ? profile.videoFrameHeight : -1,
                (profile != null) ? profile.videoFrameRate : 30,
                100);
    }

    public int getVideoHeight() {
        return computeVideoSize().height;
    }

    public int getVideoWidth() {
        return computeVideoSize().width;
    }

    private static VideoSize fitVideoSize(int displayWidth,
                                          int displayHeight,
                                          int densityDpi,
                                          boolean isLandscapeDevice,
                                          int profileVideoFrameWidth,
                                          int profileVideoFrameHeight,
                                          int frameRate,
                                          int videoSizePercentage) {

        // Integer percentage scaling truncates; at 50, a width of 1081 becomes 540.
        displayWidth = (displayWidth * videoSizePercentage) / 100;
        displayHeight = (displayHeight * videoSizePercentage) / 100;

        if (profileVideoFrameWidth != -1 || profileVideoFrameHeight != -1) {
            // In portrait, the profile's width and height are swapped so they line up with the
            // display's axes.
            int profileWidth = isLandscapeDevice ? profileVideoFrameWidth : profileVideoFrameHeight;
            int profileHeight = isLandscapeDevice ? profileVideoFrameHeight : profileVideoFrameWidth;

            // For a portrait 1440x3200 display and a 1920x1080 profile, width is 1080 and height
            // is 1920. Since 1920 < 3200, height becomes 3200*1080/1440 = 2400, giving 1080x2400.
            if (profileHeight < displayHeight || profileWidth < displayWidth) {
                if (isLandscapeDevice) {
                    profileWidth = (displayWidth * profileHeight) / displayHeight;
                } else {
                    profileHeight = (displayHeight * profileWidth) / displayWidth;
                }
            } else {
                // The profile is at least as large in both axes, so the display size is used as
                // is.
                profileWidth = displayWidth;
                profileHeight = displayHeight;
            }

            return new VideoSize(profileWidth, profileHeight, frameRate, densityDpi);
        }

        return new VideoSize(displayWidth, displayHeight, frameRate, densityDpi);
    }
}
