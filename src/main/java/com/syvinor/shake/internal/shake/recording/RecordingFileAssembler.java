package com.syvinor.shake.internal.shake.recording;

import com.syvinor.shake.internal.Logger;
import com.syvinor.shake.internal.helpers.RecordingFileFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.mp4parser.Container;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.AppendTrack;
import org.mp4parser.muxer.tracks.ClippedTrack;

/**
 * Joins the recorded MP4 segments into one file limited to the last 15 seconds, then deletes the
 * segments.
 */
public class RecordingFileAssembler {

    private final RecordingDirectory directory;

    public RecordingFileAssembler(RecordingDirectory directory) {
        this.directory = directory;
    }

    public void finalizeRecording(String path) {
        try {
            // The segment list is taken before merging, so those same files are deleted even if
            // saving fails.
            File[] outputFiles = directory.listFiles(new RecordingFileFilter());

            List<Movie> movies = loadSegments();
            // With no readable segments, nothing is written to the path, but the segments are
            // still deleted.
            if (movies.size() > 0) {
                Movie result = mergeSegments(movies);
                saveMovie(result, path);
            }

            if (outputFiles != null) {
                for (File file : outputFiles) file.delete();
            }

        } catch (Exception error) {
            Logger.debugWithError("Failed to finalize recording", error);
        }
    }

    private void saveMovie(Movie movie, String path) {
        try {
            Container outer = new DefaultMp4Builder().build(movie);

            // On an exception before close, the stream stays open; the error is only logged.
            FileChannel fc = new FileOutputStream(path).getChannel();
            outer.writeContainer(fc);
            fc.close();
        } catch (Exception ex) {
            Logger.debugWithError("Failed to save movie.", ex);
        }
    }

    private List<Movie> loadSegments() {
        List<Movie> movies = new ArrayList<>();
        try {
            File[] outputFiles = directory.listFiles(new RecordingFileFilter());

            if (outputFiles != null && outputFiles.length > 0) {
                // Segment names hold their start time, so name order is recording order.
                Arrays.sort(outputFiles);
                for (File outputFile : outputFiles) {
                    try {
                        Movie video = MovieCreator.build(outputFile.getAbsolutePath());
                        movies.add(video);
                    } catch (Throwable ex) {
                        Logger.debugWithError("Failed to create movie from corrupted file.", ex);
                        outputFile.delete();
                    }
                }
            }
        } catch (Exception ex) {
            Logger.debugWithError("Failed to build movies.", ex);
        }
        return movies;
    }

    private Movie mergeSegments(List<Movie> movies) throws IOException {
        List<Track> videoTracks = new LinkedList<>();

        for (Movie m : movies) {
            for (Track t : m.getTracks()) {
                // Only video tracks are joined, end to end, in recording order.
                if (t.getHandler().equals("vide")) videoTracks.add(t);
            }
        }
        Movie result = new Movie();
        if (!videoTracks.isEmpty()) {
            result.addTrack(new AppendTrack(videoTracks.toArray(new Track[0])));
        }

        List<Track> tracks = result.getTracks();
        result.setTracks(new LinkedList<>());


        double startTime = 0;
        double endTime = 0;
        double maxLength = 15.0; // in seconds.


        for (Track track : tracks) {
            for (int i = 0; i < track.getSampleDurations().length; i++) {
                long delta = track.getSampleDurations()[i];


                // Sums the whole duration in seconds; for example, 450 samples of 3000 ticks at a
                // 90000 timescale make 15 s.
                endTime += (double) delta / (double) track.getTrackMetaData().getTimescale();
            }
        }
        // Keeps only the last 15 seconds; for example, 40 s of footage gives a start at 25 s, and
        // anything 15 s or shorter starts at 0.
        startTime = Math.max(0d, endTime - maxLength);


        boolean timeCorrected = false;

        // Here we try to find a track that has sync samples. Since we can only start decoding
        // at such a sample we SHOULD make sure that the start of the new fragment is exactly
        // such a frame
        for (Track track : tracks) {
            if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
                if (timeCorrected) {
                    // This exception here could be a false positive in case we have multiple tracks
                    // with sync samples at exactly the same positions.
                    throw new RuntimeException("The startTime has already been corrected by another track with SyncSample. Not Supported.");
                }
                // The start moves back to the sync sample at or before it, so decoding can begin
                // on a keyframe; the end moves to the first sync sample after it, if there is one.
                startTime = findSyncSampleTime(track, startTime, false);
                endTime = findSyncSampleTime(track, endTime, true);

                timeCorrected = true;
            }
        }


        for (Track track : tracks) {
            long currentSample = 0;
            double currentTime = 0;
            double lastTime = -1;
            long startSample = -1;
            long endSample = -1;

            for (int i = 0; i < track.getSampleDurations().length; i++) {
                long delta = track.getSampleDurations()[i];


                // Ends up as the last sample whose start time is at or before startTime.
                if (currentTime > lastTime && currentTime <= startTime) {
                    // current sample is still before the new starttime
                    startSample = currentSample;
                }
                if (currentTime > lastTime && currentTime <= endTime) {
                    // current sample is still before the new endtime
                    endSample = currentSample;
                }
                lastTime = currentTime;
                currentTime += (double) delta / (double) track.getTrackMetaData().getTimescale();
                currentSample++;
            }
            // A clip that reaches the track's end keeps its last sample, as the end index is
            // exclusive.
            if (currentSample > 0 && currentTime <= endTime) {
                endSample = currentSample;
            }
            // Equal indices mean no usable clip range, so the track is kept whole.
            if (startSample == endSample) {
                result.addTrack(track);
            } else {
                result.addTrack(new ClippedTrack(track, startSample, endSample));
            }
        }
        return result;
    }

    /**
     * Returns the last sync-sample time before the target, or the first one after it when
     * allowEquals is set. Past the last sync sample, it returns that sample's time, or the target
     * itself when allowEquals is set.
     */
    private double findSyncSampleTime(Track track, double startTime, boolean allowEquals) {
        double previous = 0;
        double[] syncSampleTimes = new double[track.getSyncSamples().length];

        double currentTime = 0;
        long currentSample = 0;

        for (int i = 0; i < track.getSampleDurations().length; i++) {
            long delta = track.getSampleDurations()[i];

            // Sync-sample numbers are sorted and start at 1, which makes the binary search valid.
            if (Arrays.binarySearch(track.getSyncSamples(), currentSample + 1) >= 0) {
                // samples always start with 1 but we start with zero therefore +1
                syncSampleTimes[Arrays.binarySearch(track.getSyncSamples(), currentSample + 1)] = currentTime;
            }
            currentTime += (double) delta / (double) track.getTrackMetaData().getTimescale();
            currentSample++;

        }

        for (double timeOfSyncSample : syncSampleTimes) {
            if (timeOfSyncSample > startTime) {
                if (allowEquals) {
                    return timeOfSyncSample;
                }
                return previous;
            }
            previous = timeOfSyncSample;
        }
        return allowEquals ? startTime : syncSampleTimes[syncSampleTimes.length - 1];
    }
}
