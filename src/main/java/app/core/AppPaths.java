/*
 * Static path and URL prefixes for the app. The derived paths are built from basePath when the
 * class initializes, so assigning basePath later leaves the images, cache, logs and download paths
 * with their first prefix.
 */
package app.core;

public class AppPaths {

    public static String basePath = "";
    public static String externalPath;
    public static String imagesPath = basePath + "images/";
    public static String cachePath = basePath + "cache/";
    public static String logsPath = basePath + "logs/";

    static {
        new StringBuilder().append(basePath).append("files/");
    }

    public static String downloadPath = basePath + "download/";
    public static String uploadPath = "";
    public static String webRoot = "";

    public static String tempPath = "";

    public static String sharePath = "";

    public static String imageMogrifyParams = "?imageMogr2/auto-orient/";
}
