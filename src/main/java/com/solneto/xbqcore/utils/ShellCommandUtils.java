package com.solneto.xbqcore.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helpers that run shell commands to read system properties, kernel info and dangerous permissions.
 */
public class ShellCommandUtils {

    /**
     * The /system/bin/getprop command gets a list of each system property value
     * on its device. The output is a list of output lines in the following
     * format: [ro.secure]:[1]
     * <p/>
     * - The first section of the line, the text inside the square brackets, is
     * the name of the system property.
     * - The second section of the line, the characters inside the hard brackets,
     * is the value of the system property.
     * <p/>
     * So this approach return map contains all property keys as map's key and
     * property value as map's value.
     *
     * @return return all system property value in form of map.
     */
    public static Map<String, String> getPropMap() {
        ShellUtils.CommandResult commandResult =
                ShellUtils.execCommand("/system/bin/getprop", false);
        Map<String, String> propMap = new HashMap<String, String>();

        if (commandResult.result == 0) {
            // Captures the name and value inside each bracket pair; a value that contains "]" is
            // cut short at that bracket.
            Pattern r = Pattern.compile("\\[([^\\]]*)]\\:\\s*\\[([^\\]]*)]");
            Matcher m = r.matcher(commandResult.successMsg);

            while (m.find()) {
                StringBuilder key = new StringBuilder(m.group(1));
                StringBuilder value = new StringBuilder(m.group(2));
                // A repeated property name overwrites the earlier value.
                propMap.put(key.toString(), value.toString());
            }
            return propMap;
        } else {
            return new HashMap<String, String>();
        }

    }

    /**
     * The /system/bin/getprop command gets a list of each system property value
     * on its device. The output is a list of output lines in the following
     * format: [ro.secure]:[1]
     * <p/>
     * - The first section of the line, the text inside the square brackets, is
     * the name of the system property.
     * - The second section of the line, the characters inside the hard brackets,
     * is the value of the system property.
     * <p/>
     * So this approach return all matched property lines contained in a List,
     * to query property value, you can do like this:
     * getProp(yourKeyString);
     *
     * @return return all system property lines contained in a list.
     */
    public static List<String> getPropList() {
        ShellUtils.CommandResult commandResult =
                ShellUtils.execCommand("/system/bin/getprop", false);
        List<String> propList = new ArrayList<String>();

        if (commandResult.result == 0) {
            Pattern r = Pattern.compile("\\[([^\\]]*)]\\:\\s*\\[([^\\]]*)]");
            Matcher m = r.matcher(commandResult.successMsg);

            while (m.find()) {
                propList.add(m.group());
            }
        }
        return propList;
    }

    /**
     * Runs /system/bin/getprop with the given property name.
     *
     * @return the command output, or an empty string if the command fails.
     */
    public static String getProp(String propName) {
        ShellUtils.CommandResult commandResult =
                ShellUtils.execCommand(String.format("/system/bin/getprop %s", propName), false);

        if (commandResult.result == 0) return commandResult.successMsg;
        else return "";
    }

    /**
     * Execute 'cat /proc/version' to get the cpu kernel version. So the process content is
     * something like this: Linux version 3.1.10-qc-01754-g11da200 (android@xxxx-desktop) (gcc
     * version 4.6.x-google 20120106 (prerelease) (GCC) ) #1 SMP PREEMPT Thu Dec 27 01:02:09 CST
     * 2012
     *
     * @return the third space-separated token of the output, or "Unvailable".
     */
    public static String getOsKernel() {
        ShellUtils.CommandResult commandResult =
                ShellUtils.execCommand("cat /proc/version", false);
        if (commandResult.result == 0) {
            String[] procInfo = commandResult.successMsg.split(" ");
            // Returns the third token, e.g. "3.1.10-qc-01754-g11da200" for the sample output; the
            // misspelling "Unvailable" differs from formatKernel's "Unavailable".
            return procInfo.length > 2 ? procInfo[2] : "Unvailable";
        } else {
            return "Unvailable";
        }
    }

    /**
     * Formats the content of /proc/version, which looks something like this:
     * Linux version 3.1.10-qc-01754-g11da200 (android@xxxx-desktop) (gcc
     * version 4.6.x-google 20120106 (prerelease) (GCC) ) #1 SMP PREEMPT Thu Dec 27 01:02:09 CST
     * 2012
     *
     * @return version, builder, build number and date on separate lines, or "Unavailable".
     */
    public static String formatKernel(String kernelVersion) {

        String PROC_VERSION_REGEX =
                "Linux version (\\S+) \\((\\S+?)\\) (?:\\(gcc.+? \\)) (#\\d+) (?:.*?)?((Sun|Mon|Tue|Wed|Thu|Fri|Sat).+)";

        Matcher m = Pattern.compile(PROC_VERSION_REGEX).matcher(kernelVersion);
        // matches() requires the whole string to fit, so a trailing newline from the shell output
        // makes this fail unless it is trimmed.
        if (!m.matches()) {
            return "Unavailable";
        } else if (m.groupCount() < 4) {
            return "Unavailable";
        } else {
            return (new StringBuilder(m.group(1))).append("\n").append(
                    m.group(2)).append(" ").append(m.group(3)).append("\n")
                    .append(m.group(4)).toString();
        }
    }
    public static List<String> getAllDangerPermissions() {
        ShellUtils.CommandResult result = ShellUtils.execCommand("pm list permissions -d -g", false);
        if (result.result == 0) {
            LogUtils.d(ShellCommandUtils.class.getName(), result.successMsg);
            String PERMISSION_REGEX =
                    "permission\\:(([a-z]+\\.)+permission\\.[A-Z_]+)";

            Matcher m = Pattern.compile(PERMISSION_REGEX).matcher(result.successMsg);
            List<String> permissions = new ArrayList<>();
            while (m.find()) {
                permissions.add(m.group(1));
            }
            return permissions;
        } else {
            return new ArrayList<>();
        }
    }
}
