/*
 * Prints labelled messages to standard output through static methods. Each method adds its own
 * fixed prefix and ends with an extra newline, so println leaves a blank line after every message.
 * The static debugEnabled flag is shared across the whole process and is read or changed through
 * isDebugEnabled and setDebugEnabled, but no method's printing depends on it.
 */
package utils;

public class DebugLog {


    /**
     * Because this field is public and static, a single value is shared by all callers. It stays
     * false until setDebugEnabled or a direct assignment changes it.
     */
    public static boolean debugEnabled = false;

    public static void logGinRummy(String string) {
        System.out.println("GIN RUMMY >>> " + string + "\n");
        if (isDebugEnabled()) {

        }
    }

    public static void logDurak(String string) {
        System.out.println("Durak >>>>> " + string + "\n");
    }

    public static void logSavanDurak(String string) {
        System.out.println("Savan Durak >>>>>>>>>>>> " + string + "\n");
    }

    public static void logDurakDebug(String string) {
        System.out.println("Durak Debug >>>>>>>>>>>> " + string + "\n");
    }

    public static void logCardDetails(String string) {
        System.out.println("card details >>>>>>>>>>>> " + string + "\n");
    }
    public static void logTurnManaging(String string) {
        System.out.println("Turn Managing >>>>>>>>>>>> " + string + "\n");
    }

    public static void log(String string) {
        System.out.println("Durak Log >>>>> " + string + "\n");
    }

    public static void logDebug(String string) {
        System.out.println("Debug >>>>>>>>>>>> " + string + "\n");
    }

    public static void logError(String string) {
        System.out.println("Error >>>>>>>>>>>> " + string + "\n");
    }

    public static void logTrace(String string) {
        System.out.println("Trace >>>>>>>>>>>> " + string + "\n");
    }

    public static void logDurakTrace(String string) {
        System.out.println("Durak Trace >>>>>>>>>>>> " + string + "\n");
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        // The class name is needed here because the parameter shadows the field. Without it, the
        // assignment would change only the parameter.
        DebugLog.debugEnabled = debugEnabled;
    }
}
