/*
 * Serializable holder for version check data. The forced flag is kept as a string: setForced
 * writes "1" or "0", and isForced converts the stored string through FormatUtils.strToBoolean. The
 * download address is reached through getUrl and setUrl.
 */
package com.selnezo.hyg.model.result;

import com.selnezo.hyg.util.FormatUtils;

import java.io.Serializable;

/**
 * 版本检查数据
 */
public class VersionCheckData implements Serializable {

    /**
     * Fixed serialVersionUID keeps serialized instances readable as long as this value is
     * unchanged.
     */
    private static final long serialVersionUID = -8471106924530217948L;

    private String version;
    private String systemVersion;
    /**
     * Stored as a string so both setForced and the full constructor can fill it; the constructor
     * stores whatever string it is given without normalising it.
     */
    private String isForced;
    private String description;
    private String downloadAddress;

    public VersionCheckData(){}

    public VersionCheckData(String version, String systemVersion, String isForced, String description, String downloadAddress) {
        this.version = version;
        this.systemVersion = systemVersion;
        this.isForced = isForced;
        this.description = description;
        this.downloadAddress = downloadAddress;
    }

    public String getVersion() {
        return version;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    /**
     * Converts the raw string on every call.
     */
    public boolean isForced() {
        return FormatUtils.strToBoolean(isForced);
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return downloadAddress;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setForced(boolean isForced) {
        // Normalises the flag to "1" or "0" before storing it.
        this.isForced = isForced ? "1" : "0";
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUrl(String url) {
        downloadAddress = url;
    }

    @Override
    public String toString() {
        // Prints the raw isForced string rather than the boolean from isForced().
        return "VersionCheckData{" +
                "version='" + version + '\'' +
                ", systemVersion='" + systemVersion + '\'' +
                ", isForced='" + isForced + '\'' +
                ", description='" + description + '\'' +
                ", downloadAddress='" + downloadAddress + '\'' +
                '}';
    }
}
