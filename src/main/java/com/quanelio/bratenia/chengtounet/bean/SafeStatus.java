/*
 * Holds several security flags and a numeric safe level, and maps that level to one of three text
 * labels held in public constants.
 */
package com.quanelio.bratenia.chengtounet.bean;

import java.io.Serializable;

public class SafeStatus implements Serializable {
    /**
     * The bind and set labels are public and are not read inside this class; only the safe_level
     * labels are used, by getSafe_levelString.
     */
    public static final String has_bind_0 = "未绑定";
    public static final String has_bind_1 = "已绑定";
    public static final String has_set_0 = "未设置";
    public static final String has_set_1 = "已设置";
    public static final String safe_level_0 = "低";
    public static final String safe_level_1 = "中";
    public static final String safe_level_2 = "高";
    private int id_bind;
    private int mobi_bind;
    private int pay_pass;
    private int safe_level;

    public int getId_bind() {
        return id_bind;
    }

    public int getMobi_bind() {
        return mobi_bind;
    }

    public int getPay_pass() {
        return pay_pass;
    }

    public int getSafe_level() {
        return safe_level;
    }

    public String getSafe_levelString() {
        String rtn;
        // Levels 0 and 1 and every unlisted value, for example -1 or 5, share the default branch
        // and give 低. Level 2 gives 中, and levels 3 and 4 give 高.
        switch (getSafe_level()) {
            case 0:
            case 1:
            default:
                rtn = safe_level_0;
                break;
            case 2:
                rtn = safe_level_1;
                break;
            case 3:
            case 4:
                rtn = safe_level_2;
                break;
        }
        return rtn;
    }

    public void setId_bind(int id_bind) {
        this.id_bind = id_bind;
    }

    public void setMobi_bind(int mobi_bind) {
        this.mobi_bind = mobi_bind;
    }

    public void setPay_pass(int pay_pass) {
        this.pay_pass = pay_pass;
    }

    public void setSafe_level(int safe_level) {
        this.safe_level = safe_level;
    }
}
