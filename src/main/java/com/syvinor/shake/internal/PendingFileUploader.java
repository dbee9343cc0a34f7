/*
 * Uploads one pending report file in the background through the ticket repository. It deletes the
 * file only after a successful response, so a failure or a missing repository leaves the file for
 * a later attempt.
 */
package com.syvinor.shake.internal;

import android.os.AsyncTask;

import java.io.File;

public class PendingFileUploader extends AsyncTask<Void, Void, Boolean> {
    public interface UploadCallback {
        void onUploadFinished();
    }

    private final File file;
    private UploadCallback callback;

    public PendingFileUploader(File file) {
        this.file = file;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        if (file != null && file.exists()) {
            try {
                TicketRepository ticketRepository = ServiceRegistry.getTicketRepository();
                if (ticketRepository != null && ticketRepository.uploadFile(file).execute().isSuccessful()) {
                    file.delete();
                    return true;
                }
            } catch (Exception e) {
                // Any failure, such as a network error, is printed and turns into a false result.
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // The callback fires only after a successful upload, on the main thread.
        if (success) {
            if (callback != null) {
                callback.onUploadFinished();
            }
        }
    }
}
