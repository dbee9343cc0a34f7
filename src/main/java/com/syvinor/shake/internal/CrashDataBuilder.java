/*
 * Turns a crash into CrashData. The thread that threw comes first, marked blamed, and carries the
 * thrown exception followed by each of its causes. After it comes one unblamed entry for every
 * live thread, with a single placeholder exception holding that thread's current stack. Both paths
 * turn stack elements into CrashFrame objects through buildFrames, which flags frames whose class
 * name starts with the package of the Context's runtime class.
 */
package com.syvinor.shake.internal;

import android.content.Context;

import com.syvinor.shake.internal.domain.models.crash.CrashData;
import com.syvinor.shake.internal.domain.models.crash.CrashException;
import com.syvinor.shake.internal.domain.models.crash.CrashFrame;
import com.syvinor.shake.internal.domain.models.crash.CrashThread;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CrashDataBuilder {

    private final Context context;

    public CrashDataBuilder(Context context) {
        this.context = context;
    }

    /**
     * The blamed thread (the one that threw) comes first; getAllStackTraces also lists it again,
     * unblamed.
     */
    public CrashData buildCrashData(Thread thread, Throwable ex) {
        List<CrashThread> threads = new ArrayList<>();

        threads.add(buildThread(thread, ex));
        // Thread.getAllStackTraces takes its snapshot at this moment, and the order of its map
        // entries is not specified.
        threads.addAll(buildThreads(Thread.getAllStackTraces()));

        return new CrashData(threads);
    }

    private List<CrashThread> buildThreads(Map<Thread, StackTraceElement[]> crashThreads) {
        List<CrashThread> crashDataThreads = new ArrayList<>();

        for (Map.Entry<Thread, StackTraceElement[]> stackFrame : crashThreads.entrySet()) {
            StackTraceElement[] elements = stackFrame.getValue();
            List<CrashFrame> frames = buildFrames(elements);

            // Live threads have no exception object, so each gets one at index 0 with an empty
            // message and type, only to carry the frames.
            CrashException crashDataException = new CrashException();
            crashDataException.setIndex(0);
            crashDataException.setBlamed(false);
            crashDataException.setMessage("");
            crashDataException.setType("");
            crashDataException.setFrames(frames);

            List<CrashException> exceptions = new ArrayList<>();
            exceptions.add(crashDataException);

            CrashThread crashDataThread = new CrashThread();
            crashDataThread.setName(stackFrame.getKey().getName());
            crashDataThread.setBlamed(false);
            crashDataThread.setExceptions(exceptions);

            crashDataThreads.add(crashDataThread);
        }

        return crashDataThreads;
    }

    private CrashThread buildThread(Thread crashThread, Throwable ex) {
        List<CrashException> exceptions = new ArrayList<>();

        // Walks the cause chain, starting at index 0 with ex itself: a RuntimeException wrapping
        // an IOException yields the RuntimeException at 0 and the IOException at 1.
        int exceptionIndex = 0;
        Throwable iterException = ex;
        do {
            StackTraceElement[] elements = iterException.getStackTrace();
            List<CrashFrame> frames = buildFrames(elements);

            CrashException crashDataException = new CrashException();
            crashDataException.setIndex(exceptionIndex);
            crashDataException.setBlamed(false);
            // getMessage can return null here, unlike the empty string used for live threads.
            crashDataException.setMessage(iterException.getMessage());
            crashDataException.setType(iterException.getClass().getName());
            crashDataException.setFrames(frames);

            exceptions.add(crashDataException);

            exceptionIndex++;
            iterException = iterException.getCause();
        } while (iterException != null);

        CrashThread crashDataThread = new CrashThread();
        crashDataThread.setName(crashThread.getName());
        // Only the thread is marked blamed; its exceptions and frames all stay unblamed.
        crashDataThread.setBlamed(true);
        crashDataThread.setExceptions(exceptions);

        return crashDataThread;
    }

    private List<CrashFrame> buildFrames(StackTraceElement[] elements) {
        List<CrashFrame> frames = new ArrayList<>();

        // Frame index 0 is the top of the stack, the most recent call.
        for (int frameIndex = 0; frameIndex < elements.length; frameIndex++) {
            StackTraceElement element = elements[frameIndex];

            CrashFrame frame = new CrashFrame();
            frame.setIndex(frameIndex);
            frame.setApplication(isAppClass(element.getClassName()));
            frame.setBlamed(false);
            frame.setFile(element.getFileName());
            // The method is stored fully qualified, for example "com.example.Foo.bar".
            frame.setMethod(element.getClassName() + "." + element.getMethodName());
            // A negative line number, reported when none is available, is kept as text such as
            // "-1".
            frame.setLine(String.valueOf(element.getLineNumber()));

            frames.add(frame);
        }

        return frames;
    }

    private boolean isAppClass(String className) {
        // getPackage can be null, and then no frame counts as application code.
        Package appPackage = context.getClass().getPackage();
        if (appPackage != null) {
            return className.startsWith(appPackage.getName());
        }

        return false;
    }
}
