/*
 * Plain bean holding version update data as strings; no field is parsed or converted here.
 */
package com.selnezo.hyg.model.result;

/**
 * 检测版本更新返回数据
 */
public class CheckVersionUpdateResult {

    private String systemversion;
    /**
     * Kept as a raw string; nothing in this class turns it into a boolean.
     */
    private String isforced;
    private String dowloadaddress;
    private String description;
    /**
     * A separate string from systemversion; the two are stored and returned independently.
     */
    private String innoversion;

    public String getSystemversion() {
        return systemversion;
    }

    public void setSystemversion(String systemversion) {
        this.systemversion = systemversion;
    }

    public String getDowloadaddress() {
        return dowloadaddress;
    }

    public void setDowloadaddress(String dowloadaddress) {
        this.dowloadaddress = dowloadaddress;
    }

    public String getIsforced() {
        return isforced;
    }

    public void setIsforced(String isforced) {
        this.isforced = isforced;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getInnoversion() {
        return innoversion;
    }

    public void setInnoversion(String innoversion) {
        this.innoversion = innoversion;
    }
}
