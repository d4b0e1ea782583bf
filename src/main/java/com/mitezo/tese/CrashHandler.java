/*
 * Becomes the process-wide uncaught exception handler once init runs, keeping the previous handler
 * as a fallback. On a crash it starts a toast thread, fills the shared deviceInfo map with package
 * version data and the static fields of Build, then writes that map and the stack trace to a
 * timestamped file on external storage. Finally it pauses and kills the process. init must run
 * before any crash, since handleException and the toast thread read the stored context.
 */
package com.mitezo.tese;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

@SuppressLint({ "SimpleDateFormat"})
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    // Call once, here with the Application. The handler being replaced is kept so a throwable this
    // class declines can still reach it.
    public void init(Context ctx) {
        this.context = ctx;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException declines only a null throwable, so the previous handler runs only in
        // that case. Every other throwable, and a null one when no previous handler exists, ends
        // in the else branch.
        if (!this.handleException(ex) && this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // The three-second pause lets the toast thread show its message before the process
                // is killed.
                Thread.sleep(3000L);
            } catch (InterruptedException e) {
                Log.e("CrashHandler", "error : ", e);
            }

            // Killing the process and then exiting the VM ends the app here, so the crashing
            // thread never resumes.
            Process.killProcess(Process.myPid());
            System.exit(0);
        }

    }
    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return CrashHandler.instance;
    }


    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        // The toast thread starts before the collection and file writing, so its message can
        // appear while they run on this thread.
        new CrashToastThread(this).start();
        collectDeviceInfo(this.context);
        saveCrashLog(ex);
        return true;
    }


    // Both parts write into deviceInfo, so a later call overwrites same-named keys instead of
    // adding new ones. A failure in either part is logged and skipped, which can leave the map
    // partly filled.
    public void collectDeviceInfo(Context ctx) {
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                // A missing versionName is stored as the literal text null, so its log line is
                // still written.
                String versionName = packageInfo.versionName == null?"null":packageInfo.versionName;
                String versionCode = packageInfo.versionCode + "";
                this.deviceInfo.put("versionName", versionName);
                this.deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("CrashHandler", "an error occured when collect package info", e);
        }

        // Reads every declared field of Build by reflection with a null receiver, so only static
        // fields yield values. Any field that throws, including one whose value is null and so
        // fails on toString, is logged and skipped.
        Field[] fields = Build.class.getDeclaredFields();
        int count = fields.length;

        for (int index = 0; index < count; ++index) {
            Field field = fields[index];

            try {
                field.setAccessible(true);
                this.deviceInfo.put(field.getName(), field.get(null).toString());
                Log.d("CrashHandler", field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e("CrashHandler", "an error occured when collect crash info", e);
            }
        }

    }

    // Only digits and dashes, for example a stamp of six dash-separated groups, so file names
    // contain no colons or spaces.
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    // Created when the class loads, so getInstance never returns null and every caller shares this
    // one handler.
    private static CrashHandler instance = new CrashHandler();
    Context context;

    private Thread.UncaughtExceptionHandler defaultHandler;

    private Map<String, String> deviceInfo = new HashMap<String, String>();


    // Builds one text block: a key=value line per deviceInfo entry in HashMap order, then the
    // traces. Returns the file name even when storage is not mounted and nothing was written.
    // Returns null only when an exception escapes while writing.
    private String saveCrashLog(Throwable ex) {
        StringBuffer sb = new StringBuffer();
        Iterator<Map.Entry<String, String>> iterator = this.deviceInfo.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);

        // Each cause in the chain gets its own full trace appended after the main one, so a chain
        // with two causes adds two more traces.
        for (Throwable cause = ex.getCause(); cause != null; cause = cause.getCause()) {
            cause.printStackTrace(printWriter);
        }

        printWriter.close();
        String result = writer.toString();
        sb.append(result);

        try {
            long timestamp = System.currentTimeMillis();
            String time = this.dateFormat.format(new Date());
            // The millisecond count follows the formatted time, so two crashes within the same
            // second still get distinct names.
            String fileName = "crash-" + time + "-" + timestamp + ".log";
            // Nothing is written unless external storage reports mounted. The directory is created
            // on demand.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String path = Environment.getExternalStorageDirectory() + "/crash/ttj/";
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                // try-with-resources closes the stream even if write throws. getBytes uses the
                // platform default charset.
                try (FileOutputStream fos = new FileOutputStream(path + fileName)) {
                    fos.write(sb.toString().getBytes());
                }
            }

            return fileName;
        } catch (Exception e) {
            Log.e("CrashHandler", "an error occured while writing file...", e);
            return null;
        }
    }
}
