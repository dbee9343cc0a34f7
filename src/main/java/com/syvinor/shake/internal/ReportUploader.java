/*
 * Saves bug reports as report.object files in one folder per report under the app's private
 * reports directory, and uploads them. The screenshot, video and attached files go first, and
 * their local entries are replaced by remote URLs; then the report itself is submitted. sendReport
 * saves and uploads one report on an AsyncTask, and syncReports uploads every stored report. A
 * failure while online goes to scheduleRetry, which starts a HandlerThread that posts a delayed
 * retry to the main handler. The delay doubles each round and is kept per report path in
 * retryCounts. A report folder is deleted after a successful submit or a 403 response.
 */
package com.syvinor.shake.internal;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.syvinor.shake.internal.domain.models.RemoteShakeFile;
import com.syvinor.shake.internal.domain.models.RemoteUrl;
import com.syvinor.shake.internal.domain.models.ShakeReport;
import com.syvinor.shake.report.ShakeFile;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import kotlin.Unit;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class ReportUploader {

    /**
     * Maps a report's absolute path to the last retry delay in seconds, not a count of attempts;
     * scheduleRetry doubles the stored value each round.
     */
    private static final Map<String, Long> retryCounts = new HashMap<>();
    /**
     * RetryRunnable posts delayed retries here, and clearPendingUploads removes all of them at
     * once.
     */
    final static Handler mainHandler = new Handler();

    private final Context context;
    private static final ReportStorage reportStore = new ReportStorage();
    /**
     * Holds only the most recently started retry thread; each scheduleRetry call overwrites it.
     */
    static RetryWorkerThread retryThread;

    /**
     * uploadReportFile calls emit on this after each successful submit, so it must be set before
     * any upload succeeds.
     */
    public static UploadState uploadState;

    public ReportUploader(Context context) {
        this.context = context;
    }

    public void sendReport(ShakeReport report, Toggleable actionButton) {
        // Uses the application from ShakeStore rather than the context given to the constructor.
        new SendReportTask(ShakeStore.getApplication(),report, actionButton).execute();
    }

    public void syncReports() {
        // Pending retries are cancelled and their delays reset before the sync tries every stored
        // report again.
        clearPendingUploads(context);
        new SyncTicketsTask(context).execute();
    }

    private static boolean uploadReportFile(File reportFile) {
        // report
        ShakeReport report = reportStore.loadReport(reportFile);
        // A report.object that cannot be loaded yields false, and the caller may then schedule a
        // retry.
        if (report == null) return false;

        // uploadRepo
        TicketRepository uploadRepo = ServiceRegistry.getTicketRepository();
        if (uploadRepo == null) return false;

        // local screenshot upload
        if (!TextUtils.isEmpty(report.getLocalScreenshot())) {
            File screenshotFile = new File(report.getLocalScreenshot());

            try {
                Response<RemoteUrl> response = uploadRepo.uploadFile(screenshotFile).execute();
                // A failed screenshot or video upload returns false without rewriting
                // report.object, so the next attempt uploads that media again.
                if (!response.isSuccessful()) return false;

                // Clearing the local path lets a later attempt skip this upload, but only once the
                // report is saved again further down, through discardReport.
                report.setLocalScreenshot("");
                report.setRemoteScreenshot(response.body().getUrl());
            } catch (IOException exc) {
                return false;
            }
        }

        // local video upload
        if (!TextUtils.isEmpty(report.getLocalVideo())) {
            File videoFile = new File(report.getLocalVideo());

            try {
                Response<RemoteUrl> response = uploadRepo.uploadFile(videoFile).execute();
                if (!response.isSuccessful()) return false;

                report.setLocalVideo("");
                report.setRemoteVideo(response.body().getUrl());
            } catch (IOException exc) {
                return false;
            }
        }

        // local files upload
        try {
            // Each uploaded file is removed from the local list and its URL added to the remote
            // list. A partly finished report that discardReport rewrites therefore retries only
            // the files that are still local.
            ListIterator<ShakeFile> local = report.getLocalFiles().listIterator();
            ListIterator<RemoteShakeFile> remote = report.getRemoteFiles().listIterator();

            while (local.hasNext()) {
                ShakeFile localFile = local.next();

                Response<RemoteUrl> response = uploadRepo.uploadFile(localFile.getFile()).execute();
                if (!response.isSuccessful()) return discardReport(reportFile, report);

                String remoteUrl = response.body().getUrl();

                local.remove();
                // ListIterator.add inserts at the cursor, which starts at 0 and moves past each
                // insert, so new URLs go in upload order ahead of any remote files already
                // present.
                remote.add(new RemoteShakeFile(remoteUrl));
            }
        } catch (IOException exc) {
            return discardReport(reportFile, report);
        }

        // report upload
        Call<ResponseBody> reportUploadCall = uploadRepo.submitReport(report);
        // A null call yields false and leaves the stored report as it is.
        if (reportUploadCall == null) {
            return false;
        }

        try {
            Response<ResponseBody> reportUploadResponse = reportUploadCall.execute();
            if (reportUploadResponse.isSuccessful()) {
                FileUtils.deleteRecursively(reportFile.getParentFile(), false);
                uploadState.emit();
                FetchTicketsUseCase fetchTicketsUseCase = ServiceRegistry.getFetchTicketsUseCase();
                // A ticket refresh runs only when the use case is registered, and null is passed
                // as its argument.
                if (fetchTicketsUseCase != null) fetchTicketsUseCase.execute(null);
                return true;
            }

            // A 403 response sets the archived flag and deletes the folder, returning true so that
            // no caller schedules a retry.
            if (reportUploadResponse.code() == 403) {
                return markArchived(reportFile);
            }

            return discardReport(reportFile, report);
        } catch (IOException exc) {
            return discardReport(reportFile, report);
        }
    }

    private static void scheduleRetry(File reportFile) {
        String reportFilePath = reportFile.getAbsolutePath();

        // The stored delay, or the 5-second default, is doubled before use. The first retry waits
        // 10 s; when it fails RetrySendTask stores 10, so the next retry waits 20 s, then 40 s.
        long retryDelay = retryCounts.get(reportFilePath) != null ?
                retryCounts.get(reportFilePath) :
                RetryRunnable.DEFAULT_RETRY_DELAY_SEC;

        retryDelay = retryDelay * RetryRunnable.BACKOFF_MULTIPLIER;

        // custom handler thread
        retryThread = new RetryWorkerThread(RetryRunnable.THREAD_NAME);
        RetryRunnable retryRunnable = new RetryRunnable(retryDelay, reportFilePath);

        // start retry thread
        retryThread.start();
        // initHandler must follow start, because getLooper returns a looper only once the thread
        // is running, and post needs the handler that initHandler creates.
        retryThread.initHandler();
        retryThread.post(retryRunnable);
    }

    private void clearPendingUploads(Context context) {
        int pendingReportsCount = countReports(context);
        // With no report folders nothing is cancelled, so any pending retries and stored delays
        // are left in place.
        if (pendingReportsCount > 0) {
            Logger.debug("Stopping all pending report upload tasks and resetting retries count.");
            mainHandler.removeCallbacksAndMessages(null);
            if (retryThread != null) {
                retryThread.quit();
            }
            retryCounts.clear();
        }
    }

    private static boolean markArchived(File reportFile) {
        ShakeStore.setArchived(true);
        PreferenceHelper.putBoolean(
                ShakeStore.getApplication(),
                "is_archived",
                true
        );
        FileUtils.deleteRecursively(reportFile.getParentFile(), false);
        return true;
    }

    // saves report into a new report directory
    public void saveReport(ShakeReport report) {
        File reportDir = createReportDir(context);
        reportStore.copyReportFiles(report, reportDir);
    }

    // deletes the report file and saves the report object again in its directory
    private static boolean discardReport(File reportFile, ShakeReport report) {
        // Always returns false. The report object, with whatever upload progress it holds, is
        // written back into its own folder for the next attempt.
        File reportDir = reportFile.getParentFile();
        //noinspection ResultOfMethodCallIgnored
        reportFile.delete();
        reportStore.copyReportFiles(report, reportDir);

        return false;
    }

    private static File createReportDir(Context context) {
        File reportDir = new File(getReportsDir(context), "report" + FileUtils.getCurrentTimeMillis());
        //noinspection ResultOfMethodCallIgnored
        reportDir.mkdirs();

        return reportDir;
    }

    private static int countReports(Context context) {
        // A null context counts as no reports.
        if (context == null) return 0;

        // One folder is kept per saved report, so the entry count is the pending count; a null
        // listFiles result counts as 0.
        File[] reports = getReportsDir(context).listFiles();
        return reports != null ? reports.length : 0;
    }

    public List<ShakeReport> listReports() {
        List<ShakeReport> reports = new ArrayList<>();

        File[] dirs = getReportsDir(context).listFiles();
        if (dirs == null) {
            return reports;
        }

        for (File dir : dirs) {
            File reportFile = new File(dir, "report.object");
            // Folders whose report.object cannot be loaded are skipped instead of failing the
            // whole list.
            ShakeReport report = reportStore.loadReport(reportFile);
            if (report != null) {
                reports.add(report);
            }
        }

        return reports;
    }

    public static File getReportsDir(Context mContext) {
        // getDir creates a private directory named app_reports under the app's data directory.
        File bugReportsDir = mContext.getDir("reports", Context.MODE_PRIVATE);
        //noinspection ResultOfMethodCallIgnored
        bugReportsDir.mkdirs();

        return bugReportsDir;
    }

    private static class SyncTicketsTask extends AsyncTask<Void, Void, Void> {
        private final WeakReference<Context> contextRef;

        SyncTicketsTask(Context context) {
            // The weak reference lets the context be collected while the task waits, and
            // doInBackground stops early if it is gone.
            contextRef = new WeakReference<>(context);
        }

        @Override
        protected Void doInBackground(Void... params) {
            Logger.info("Syncing tickets...");

            if (contextRef.get() == null) {
                return null;
            }

            Logger.debug("Pending reports: " + ReportUploader.countReports(contextRef.get()));

            // Each folder's report.object is uploaded in turn on this background thread; folders
            // without one are skipped.
            for (File dir : ReportUploader.getReportsDir(contextRef.get()).listFiles()) {
                File file = new File(dir, "report.object");
                if (!file.exists()) {
                    continue;
                }

                boolean isSuccess = ReportUploader.uploadReportFile(file);

                // Retries are scheduled only while connected; reports that fail offline stay on
                // disk until the next sync.
                if (!isSuccess && HeaderMapConverter.isConnected(contextRef.get())) {
                    Logger.info("Failed uploading report.");
                    ReportUploader.scheduleRetry(file);
                }
                if (isSuccess) {
                    Logger.info("Report uploaded successfully.");
                }
            }

            return null;
        }
    }

    private static class SendReportTask extends AsyncTask<Void, Void, Boolean> {
        private final WeakReference<Context> contextRef;
        private final ShakeReport report;
        private final Toggleable listener;

        SendReportTask(Context context, ShakeReport report, Toggleable listener) {
            this.contextRef = new WeakReference<>(context);
            this.report = report;
            this.listener = listener;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return send();
        }

        public boolean send() {
            Logger.info("Sending report...");
            Logger.debug(report.toString());

            if (contextRef != null && contextRef.get() != null) {
                File reportDir = ReportUploader.createReportDir(contextRef.get());
                // save report in report dir
                File reportFile = ReportUploader.reportStore.copyReportFiles(report, reportDir);

                // Being offline also counts as success: the report stays saved in its folder for a
                // later syncReports, and the listener is enabled.
                if (ReportUploader.uploadReportFile(reportFile) || !HeaderMapConverter.isConnected(contextRef.get())) {
                    return true;
                }

                // An online failure schedules a retry and returns false, which disables the
                // listener.
                ReportUploader.scheduleRetry(reportFile);
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);

            if (success) {
                Logger.info("Report uploaded successfully.");

                if (this.listener != null) {
                    this.listener.enable();
                }
            } else {
                if (this.listener != null) {
                    this.listener.disable();
                }

                Logger.info("Failed uploading report.");
            }
        }
    }

    /**
     * Runs one retry upload. On failure it stores the delay it was started with, which
     * scheduleRetry doubles for the next round; on success it drops the path from retryCounts.
     */
    static class RetrySendTask extends AsyncTask<Void, Void, Boolean> {
        private final String reportPath;
        private final Long retryDelay;

        RetrySendTask(String reportPath, Long nextRetryDelay) {
            this.reportPath = reportPath;
            this.retryDelay = nextRetryDelay;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Logger.info("Retrying sending report...");
            return ReportUploader.uploadReportFile(new File(reportPath));
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);

            if (!success) {
                Logger.info("Failed uploading report.");

                retryCounts.put(reportPath, retryDelay);
                ReportUploader.scheduleRetry(new File(reportPath));
            } else {
                Logger.info("Report uploaded successfully.");

                // report uploaded successfully -> remove it from retries map
                retryCounts.remove(reportPath);
            }
        }
    }

    static class RetryWorkerThread extends HandlerThread {
        /**
         * Set by initHandler; calling post before that throws a NullPointerException.
         */
        private Handler handler;

        public RetryWorkerThread(String name) {
            super(name);
        }

        public void post(Runnable runnable) {
            handler.post(runnable);
        }

        public void initHandler() {
            handler = new Handler(getLooper());
        }
    }
}
