/*
 * Shows a fixed crash toast with CrashHandler's stored context on a new thread, which must prepare
 * a Looper before Toast can show.
 */
package com.mitezo.tese;

import android.os.Looper;
import android.widget.Toast;

class CrashToastThread extends Thread {
    final CrashHandler crashHandler;

    CrashToastThread(CrashHandler handler) {
        this.crashHandler = handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        Toast.makeText(this.crashHandler.context, "很抱歉,程序出现异常,异常已发送,我们尽快修复。", Toast.LENGTH_SHORT).show();
        Looper.loop();
    }
}
