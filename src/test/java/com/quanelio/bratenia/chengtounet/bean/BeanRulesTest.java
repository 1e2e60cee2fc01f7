/*
 * Plain JUnit checks of rules the bean classes compute from their fields: project status and
 * countdown, invest record status, quota texts, banner link, bid type label, and a push message
 * that survives Java serialization.
 */
package com.quanelio.bratenia.chengtounet.bean;

import static org.junit.Assert.assertEquals;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.Date;

public class BeanRulesTest {

    @Test
    public void projectStatusTextAndCountdownFollowTheTimes() {
        ProjectBean project = new ProjectBean();
        project.setStatus(1);
        project.setPubtime(new Date(1000000));
        // With status 1, a current time one millisecond past pubtime gives the bidding label, and
        // a time equal to pubtime gives the preview label, so the comparison is strict.
        project.setTimenow(new Date(1000001));
        assertEquals("投标中", project.getStatusString());
        project.setTimenow(new Date(1000000));
        assertEquals("预告标", project.getStatusString());
        project.setStatus(9);
        assertEquals("", project.getStatusString());

        // The countdown is exptime minus timenow: 1005000 − 1000000 = 5000 ms, while an exptime
        // already past (999000) gives 0 rather than a negative value.
        project.setExptime(new Date(1005000));
        assertEquals(5000, project.getDownTime());
        project.setExptime(new Date(999000));
        assertEquals(0, project.getDownTime());
    }

    @Test
    public void investRecordStatusTransferredFirstThenByStatuss() {
        ProjectUser record = new ProjectUser();
        // A statusZ of 2 wins over statuss; only with statusZ 1 does statuss 3 choose repayment,
        // and statuss 9 falls to the default.
        record.setStatuss(3);
        record.setStatusZ(2);
        assertEquals(R.string.ui_text_has_transfered, record.getStatusString());
        record.setStatusZ(1);
        assertEquals(R.string.ui_text_repayment, record.getStatusString());
        record.setStatuss(9);
        assertEquals(R.string.ui_text_def, record.getStatusString());
    }

    @Test
    public void rechargeQuotaMissingOrZero() {
        RechargeQuota quota = new RechargeQuota();
        // Only the one-day quota is set, to zero. The unset single quota reports a format error,
        // while zero reads as no limit.
        quota.setOneDayQuota(new BigDecimal("0.00"));
        assertEquals("数据格式有误", quota.getSingleQuotaString());
        assertEquals("无限额", quota.getOneDayQuotaString());
    }

    @Test
    public void bannerUrlIsItsLinkAddress() {
        Banner banner = GsonProvider.getGson().fromJson("{\"isurl\":\"1\",\"url\":\"http://www.lending.example/news/show.aspx?id=1\"}", Banner.class);
        assertEquals("http://www.lending.example/news/show.aspx?id=1", banner.getUrl());
    }

    @Test
    public void bidInvestTypeLabelFollowsTheStoredType() {
        Bid bid = new Bid();
        bid.setInvestType("1");
        assertEquals("自动投标", bid.getInvestType());
        bid.setInvestType("0");
        assertEquals("手动投标", bid.getInvestType());
    }

    @Test
    public void pushMessageTravelsSerializedAndKeepsItsExtras() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // This is a round trip through ObjectOutputStream and back; reading pid from the copy's
        // extras shows the JSON extras string was kept and can still be parsed.
        new ObjectOutputStream(bytes).writeObject(new PMBPushMessage("新项目上线", "示例稳盈第12期开始投标", "{\"msgType\":\"0\",\"pid\":\"1\"}", "0"));
        PMBPushMessage copy = (PMBPushMessage) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("1", copy.getExtrasObj().getPid());
    }
}
