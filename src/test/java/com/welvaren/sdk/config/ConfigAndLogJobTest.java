/*
 * Checks three small configuration and logging paths. SdkConfigManager reads local data, and with
 * nothing shipped both region flags are false. RegionConfig.parse turns string flags into booleans
 * and keeps its defaults on null input. LocalLogWriter appends one line per JSON object to a file
 * under a directory it creates.
 */
package com.welvaren.sdk.config;

import static org.junit.Assert.*;

import android.app.Application;
import com.welvaren.sdk.log.LocalLogWriter;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfigAndLogJobTest {
    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void localConfigWithoutShippedDataReadsFalse() {
        SdkConfigManager m = SdkConfigManager.getInstance();
        // Nothing is shipped for the test application, so both flags must fall back to false.
        m.loadLocalData(app);
        assertFalse(m.isOnlyShowVietnam());
        assertFalse(m.isUseNewVietnamLogo());
    }

    @Test
    public void regionFlagsTrueOnlyForTrueText() throws Exception {
        // Only the text "TRUE", compared without case, turns a flag on. "yes" leaves it false.
        RegionConfig c = new RegionConfig().parse(new JSONObject("{\"onlyShowVietnam\":\"TRUE\",\"useNewVietnamLogo\":\"yes\"}"));
        assertTrue(c.onlyShowVietnam);
        assertFalse(c.useNewVietnamLogo);
        // Parsing null leaves the defaults in place, and useNewVietnamLogo defaults to true.
        assertTrue(new RegionConfig().parse(null).useNewVietnamLogo);
    }

    @Test
    public void logWriterCreatesDirAndAppendsLines() throws Exception {
        File dir = new File(app.getCacheDir(), "logs");
        // The directory does not exist yet, so the writer must create it. The path is passed with
        // a trailing separator.
        LocalLogWriter.setLogDir(dir.getPath() + File.separator);
        LocalLogWriter.appendLine("a.txt", new JSONObject("{\"n\":1}"));
        LocalLogWriter.appendLine("a.txt", new JSONObject("{\"n\":2}"));
        List<String> lines = Files.readAllLines(new File(dir, "a.txt").toPath());
        // Each line is the JSON text followed by "-ssjj-". Two lines after two calls show the
        // writer appends rather than overwrites.
        assertEquals("{\"n\":1}-ssjj-", lines.get(0));
        assertEquals(2, lines.size());
    }
}
