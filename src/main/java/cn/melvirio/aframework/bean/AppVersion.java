package cn.melvirio.aframework.bean;

/**
 * Android version record returned by the version endpoint (filled by fastjson).
 */
public class AppVersion {

    /** Version code of the newest build. */
    public int AndroidVersion;
    /** True when the update is forced. */
    public boolean AndroidIsUpdate;
    public String AndroidTitle;
    public String AndroidContents;
    /** Download path, relative to the admin host. */
    public String AndroidFilePath;
}
