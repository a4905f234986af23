/*
 * Computes the running Java major version once, at class load, from the java.version property. It
 * tries the dotted form first, then the leading digits, and uses 6 when both fail.
 */
package app.util;

public final class JavaVersion {
    public static final int majorJavaVersion = determineMajorJavaVersion();

    private static int determineMajorJavaVersion() {
        return getMajorJavaVersion(System.getProperty("java.version"));
    }

    private static int getMajorJavaVersion(final String javaVersion) {
        int version = parseDotted(javaVersion);
        if (version == -1) {
            version = extractBeginningInt(javaVersion);
        }
        if (version == -1) {
            return 6; // fallback when the version cannot be parsed
        }
        return version;
    }

    /**
     * Covers both numbering schemes: "1.8.0" gives 8 and "17.0.1" gives 17. "9-ea" fails parseInt
     * and returns -1.
     */
    private static int parseDotted(final String javaVersion) {
        try {
            String[] parts = javaVersion.split("[._]");
            int firstVer = Integer.parseInt(parts[0]);
            if (firstVer == 1 && parts.length > 1) {
                return Integer.parseInt(parts[1]);
            } else {
                return firstVer;
            }
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Collects digits up to the first non-digit, so "9-ea" gives 9. With no leading digit the
     * string is empty, parseInt rejects it, and the result is -1.
     */
    private static int extractBeginningInt(final String javaVersion) {
        try {
            StringBuilder num = new StringBuilder();
            for (int i = 0; i < javaVersion.length(); i++) {
                char c = javaVersion.charAt(i);
                if (Character.isDigit(c)) {
                    num.append(c);
                } else {
                    break;
                }
            }
            return Integer.parseInt(num.toString());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
