/*
 * Stand-in for Tinker's com.tencent.tinker.lib.tinker.Tinker (hot-patch library, not served): the
 * app's patch state and the parts TinkerInstaller installs. No patch is ever loaded here, and the
 * patch directory is only ever cleaned.
 */
package com.tencent.tinker.lib.tinker;

import android.content.Context;

import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.listener.PatchListener;
import com.tencent.tinker.lib.patch.AbstractPatch;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.reporter.LoadReporter;
import com.tencent.tinker.lib.reporter.PatchReporter;
import com.tencent.tinker.lib.service.AbstractResultService;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;

import java.io.File;

public class Tinker {

    private static Tinker instance;

    private final Context context;
    private final File patchDirectory;
    LoadReporter loadReporter;
    PatchReporter patchReporter;
    PatchListener patchListener;
    Class<? extends AbstractResultService> resultServiceClass = DefaultTinkerResultService.class;
    AbstractPatch upgradePatch = new UpgradePatch();

    private Tinker(Context context) {
        this.context = context;
        // Lies under getFilesDir() here; Tinker's patch directory sits directly in the app's data
        // directory.
        this.patchDirectory = new File(context.getFilesDir(), "tinker");
        loadReporter = new DefaultLoadReporter(context);
        patchReporter = new DefaultPatchReporter(context);
        patchListener = new DefaultPatchListener(context);
    }

    /**
     * Creates the instance on first call; Tinker's with throws TinkerRuntimeException when called
     * before install.
     */
    public static synchronized Tinker with(Context context) {
        if (instance == null) {
            instance = new Tinker(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public File getPatchDirectory() {
        return patchDirectory;
    }

    public LoadReporter getLoadReporter() {
        return loadReporter;
    }

    public PatchReporter getPatchReporter() {
        return patchReporter;
    }

    public PatchListener getPatchListener() {
        return patchListener;
    }

    public Class<? extends AbstractResultService> getResultServiceClass() {
        return resultServiceClass;
    }

    public AbstractPatch getUpgradePatch() {
        return upgradePatch;
    }

    /** Whether a patch was loaded at start: never here, as there is no patch loader. */
    public boolean isTinkerLoaded() {
        return false;
    }

    public TinkerLoadResult getTinkerLoadResultIfPresent() {
        return new TinkerLoadResult();
    }

    /** Space the patch directory takes, in kilobytes. */
    public long getTinkerRomSpace() {
        return size(patchDirectory) / 1024;
    }

    /** Deletes every patch file kept. */
    public void cleanPatch() {
        delete(patchDirectory);
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
