package com.syvinor.shake.report;

import java.util.List;

/**
 * Supplies the files to attach when a report is built.
 */
public interface ShakeReportData {
    /**
     * An entry may point at a file that does not exist; its size is then 0.
     */
    List<ShakeFile> attachedFiles();
}
