package com.brarofen.eyepetizer.manager;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Component 类型可以在 Manifest 中配置
 * 可以想办法解析 cmdline 判断所在进程
 * android:process 就会把 component运行在另外的进程中
 * 当 component 运行在以“：”开头的进程时，
 * 它将作为该应用程序私有的一个全局进程；
 * 而当该组件的进程名以小写字母开头时，它就可以与其他应用程序的组件共享该进程
 */
public class ProcessManager {

    public enum ProcessType {MainProcess, OtherProcess}

    /**
     * Defaults to OtherProcess, so isMainProcess() stays false until detectProcessType() has run
     * and matched the package name.
     */
    private ProcessType processType = ProcessType.OtherProcess;

    ProcessManager() {}

    private static class InstanceHolder {
        final static ProcessManager INSTANCE = new ProcessManager();
    }

    public static ProcessManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Takes the process name from /proc/<pid>/cmdline. If the read fails or gives an empty name,
     * the name comes from Application.getProcessName() (API 28 and up); without a name from
     * either, processType keeps its previous value.
     */
    public void detectProcessType() {
        // 获取当前进程号
        String processName = null;
        int pid = android.os.Process.myPid();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String line = reader.readLine();
            if (!TextUtils.isEmpty(line)) {
                // cmdline ends in NUL bytes, and trim() removes them because they sort below
                // space. Without it the equals check below never matches.
                processName = line.trim();
            }
        } catch (Throwable throwable) {
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
            }
        }

        if (TextUtils.isEmpty(processName) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
        }
        if (TextUtils.isEmpty(processName)) {
            return;
        }

        // Only the exact package name counts as main. A process whose name has a ":" suffix after
        // it is OtherProcess.
        if ("com.brarofen.eyepetizer".equals(processName)) {
            processType = ProcessType.MainProcess;
        } else {
            processType = ProcessType.OtherProcess;
        }
    }

    public boolean isMainProcess() {
        return processType == ProcessType.MainProcess;
    }
}
