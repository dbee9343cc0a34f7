package com.syvinor.shake.internal;

import com.syvinor.shake.report.ShakeFile;

import java.util.ArrayList;
import java.util.List;

/**
 * The size limit is 10 * 1024 * 1024 = 10,485,760 bytes; a file of exactly that size passes.
 */
public class ReportAttachmentFilter {

    // 10Mb limit for attachment files
    private static final long FILE_SIZE_LIMIT = 1024 * 1024 * 10;

    // 10 attachments limit for attachment files
    private static final int FILES_NUMBER_LIMIT = 10;

    public ReportAttachmentFilter() {
    }

    // Filter out files that don't exist or are too big to be sent as attachments
    private List<ShakeFile> filterValidFiles(List<ShakeFile> files) {
        List<ShakeFile> validFiles = new ArrayList<>();
        // The input list must not be null; null elements are skipped.
        for (ShakeFile file : files) {
            if (file != null && file.exists() && file.size() <= FILE_SIZE_LIMIT) {
                validFiles.add(file);
            }
        }
        return validFiles;
    }

    // Take only first 10 attachment files if there are too many
    private List<ShakeFile> limitFileCount(List<ShakeFile> files) {
        // With exactly 10 files this returns a copy of the same 10. With 12 files, the 11th and
        // 12th are dropped in input order.
        if (files.size() >= FILES_NUMBER_LIMIT) {
            return new ArrayList<>(files.subList(0, FILES_NUMBER_LIMIT));
        }
        return files;
    }

    /**
     * Filtering runs before counting, so null, missing and oversize files never take up one of the
     * 10 slots.
     */
    public List<ShakeFile> prepareAttachments(List<ShakeFile> attachments) {
        return limitFileCount(filterValidFiles(attachments));
    }
}
