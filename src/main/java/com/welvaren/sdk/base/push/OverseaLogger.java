/*
 * Writes each push diagnostic as a JSON object of msgId, step, detail and a millisecond timestamp.
 * The singleton's setLogFile splits a path into the directory LocalLogWriter writes to and the
 * file name log appends to.
 */
package com.welvaren.sdk.base.push;

import com.welvaren.sdk.log.LocalLogWriter;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Push diagnostics: one JSON line per step, appended through LocalLogWriter to the file set by
 * PushClient.init (oversea_log.txt). Before setLogFile nothing is written.
 */
public class OverseaLogger {

    private static OverseaLogger instance;
    private String fileName;

    public static OverseaLogger getInstance() {
        if (instance == null) {
            synchronized (OverseaLogger.class) {
                if (instance == null) {
                    instance = new OverseaLogger();
                }
            }
        }
        return instance;
    }

    public void setLogFile(String absPath) {
        File file = new File(absPath);
        // The path is split in two: "/a/b/oversea_log.txt" gives the directory "/a/b/" (separator
        // added) and the name "oversea_log.txt".
        LocalLogWriter.setLogDir(file.getParent() + File.separator);
        fileName = file.getName();
    }

    public void log(String msgId, String step, String detail) {
        // If building the JSON fails, the exception is swallowed and that line is dropped without
        // any sign to the caller.
        try {
            JSONObject line = new JSONObject();
            line.put("msgId", msgId);
            line.put("step", step);
            line.put("detail", detail);
            // Milliseconds since the epoch, taken when the line is built.
            line.put("time", System.currentTimeMillis());
            LocalLogWriter.appendLine(fileName, line);
        } catch (JSONException e) {
        }
    }
}
