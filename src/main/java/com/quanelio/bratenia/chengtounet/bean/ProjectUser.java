/*
 * Holds one loan project's amounts, dates, rate and status codes and exposes them as formatted
 * text or as string resource ids. Amounts go through MoneyFormatter, and dates and rates go
 * through GsonProvider helpers. Status is resolved in two layers: getStatusString checks statusZ
 * first and otherwise falls through to getStatussString, which maps statuss to an R.string id.
 * Callers receive an int and must resolve it against the app's resources themselves.
 */
package com.quanelio.bratenia.chengtounet.bean;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;
import com.quanelio.bratenia.chengtounet.format.MoneyFormatter;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class ProjectUser implements Serializable {

    private static final String loanType_0 = "等额本息";
    private static final String loanType_1 = "按月付息,到期还本";
    private static final String loanType_2 = "到期换本息";

    private static final String statusZ_0 = "正常";
    private static final String statusZ_1 = "转让中";
    private static final String statusZ_2 = "已转让";
    private static final String statusZ_3 = "转让失败";

    private static final String statuss_0 = "录入保存";
    private static final String statuss_1 = "发布";
    private static final String statuss_2 = "满额";
    private static final String statuss_3 = "还款中";
    private static final String statuss_4 = "还款完成";
    private static final String statuss_5 = "流标未还款";
    private static final String statuss_6 = "流标已回款";

    private BigDecimal amount;
    private Date createTime;
    private int limit;
    private String loanDes;
    /**
     * 偿还情况
     */
    private int loanType;
    private String pid;
    private BigDecimal proAmount;
    private float rate;
    /**
     * Only the value 2 is tested, in getStatusString, where it overrides whatever statuss holds.
     */
    private int statusZ;
    /**
     * Values 0 through 6 each have their own resource id in getStatussString; any other value
     * falls back to ui_text_def.
     */
    private int statuss;

    public BigDecimal getAmount() {
        return amount;
    }

    public String getAmountFormatted() {
        return MoneyFormatter.formatWanAndUnit(getAmount());
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getCreateTimeShortString() {
        // Returns the same text as getCreateTimeString, because both call formatDateTime on
        // createTime.
        return GsonProvider.formatDateTime(getCreateTime());
    }

    public String getCreateTimeShortYMDString() {
        return GsonProvider.formatDateOnly(getCreateTime());
    }

    public String getCreateTimeString() {
        return GsonProvider.formatDateTime(getCreateTime());
    }

    public int getLimit() {
        return limit;
    }

    public String getLoanDes() {
        return loanDes;
    }

    public int getLoanType() {
        return loanType;
    }

    public String getPid() {
        return pid;
    }

    public BigDecimal getProAmount() {
        return proAmount;
    }

    public float getRate() {
        return rate;
    }

    public String getRateFormatted() {
        // Reads the same rate as getRateFormattedPer but passes it to formatPercentValue instead
        // of formatPercent.
        return GsonProvider.formatPercentValue(getRate());
    }

    public String getRateFormattedPer() {
        return GsonProvider.formatPercent(getRate());
    }

    public int getStatusString() {
        // For example, statusZ 2 with statuss 3 returns ui_text_has_transfered, while statusZ 0
        // with statuss 3 returns ui_text_repayment.
        if (getStatusZ() == 2) {
            return R.string.ui_text_has_transfered;
        } else {
            return getStatussString();
        }
    }

    public int getStatusZ() {
        return statusZ;
    }

    public int getStatuss() {
        return statuss;
    }

    public int getStatussString() {
        // Starting at the fallback id means values outside 0 to 6, such as -1 or 7, return
        // ui_text_def through the empty default branch.
        int statusStringId = R.string.ui_text_def;
        switch (getStatuss()) {
            case 0:
                statusStringId = R.string.ui_text_prepare;
                break;
            case 1:
                statusStringId = R.string.ui_text_can_bid;
                break;
            case 2:
                statusStringId = R.string.ui_text_bid_full;
                break;
            case 3:
                statusStringId = R.string.ui_text_repayment;
                break;
            case 4:
                statusStringId = R.string.ui_text_repayment_comp;
                break;
            case 5:
                statusStringId = R.string.ui_text_cannot_bid_wait_back;
                break;
            case 6:
                statusStringId = R.string.ui_text_cannot_bid_has_back;
                break;
            default:
                break;
        }
        return statusStringId;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setLoanDes(String loanDes) {
        this.loanDes = loanDes;
    }

    public void setLoanType(int loanType) {
        this.loanType = loanType;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setProAmount(BigDecimal proAmount) {
        this.proAmount = proAmount;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public void setStatusZ(int statusZ) {
        this.statusZ = statusZ;
    }

    public void setStatuss(int statuss) {
        this.statuss = statuss;
    }
}
