/*
 * Resolves an agent string once and caches it in a static field and in the default
 * SharedPreferences under "app_agent". On first use it scans the installed APK's zip entries for a
 * name starting with "agent" and keeps the text after the first underscore.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.ralnorix.kankan.common.ContextProvider;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class AppAgent {
    public static String agent;

    public static String getAgent() {
        if (agent == null) {
            Context context = ContextProvider.getAppContext();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            agent = prefs.getString("app_agent", null);
            // The value from readAgentFromApk is stored even when it is "", so later calls find a
            // non-null preference and the APK is never scanned again.
            if (agent == null) {
                agent = readAgentFromApk(context);
                prefs.edit().putString("app_agent", agent).apply();
            }
        }
        return agent;
    }

    public static String readAgentFromApk(Context context) {
        // sourceDir is the path of the installed APK file, which is opened as a zip.
        String apkPath = context.getApplicationInfo().sourceDir;

        String agentText = null;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(apkPath);
            Enumeration enumeration = zipFile.entries();
            while (enumeration.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) enumeration.nextElement();
                String entryName = entry.getName();
                // The first matching entry in enumeration order wins, and the loop stops there.
                if (entryName.startsWith("agent")) {
                    agentText = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            // An IO failure leaves agentText null, so the method ends by returning "".
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (!TextUtils.isEmpty(agentText)) {
            String[] values = agentText.split("_");
            // At least one underscore is needed. For entry "agent_abc_1" the split gives
            // ["agent","abc","1"], and substring(6) returns "abc_1", keeping the later
            // underscores; "agent_" splits to ["agent"] and yields "".
            if (values != null && values.length >= 2) {
                return agentText.substring(values[0].length() + 1);
            }
        }
        return "";
    }
}
