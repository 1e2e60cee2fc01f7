package com.quanelio.bratenia.chengtounet.ui.userInfo.account;

import android.content.Context;
import android.support.v7.widget.RecyclerView$ViewHolder;
import android.view.View;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.BaseRecyclerViewFragment$MyViewHolder;
import com.quanelio.bratenia.chengtounet.bean.ProjectUser;

import java.util.List;

/**
 * Binds one ProjectUser row. The list must hold ProjectUser objects, or the cast in bind throws.
 */
public class InvestRecordsFragment$ViewHolderItem extends BaseRecyclerViewFragment$MyViewHolder {

    public final TextView titleView;
    public final TextView rateView;
    public final TextView investTimeView;
    public final TextView amountView;
    public final TextView limitView;
    public final TextView statusView;
    final InvestRecordsFragment fragment;
    public InvestRecordsFragment$ViewHolderItem(InvestRecordsFragment fragment, View itemView) {
        super(fragment, itemView);
        this.fragment = fragment;
        titleView = (TextView) itemView.findViewById(R.id.invest_record_item_title);
        rateView = (TextView) itemView.findViewById(R.id.invest_record_item_rate_year);
        investTimeView = (TextView) itemView.findViewById(R.id.invest_record_item_invest_time);
        amountView = (TextView) itemView.findViewById(R.id.invest_record_item_invest_amount);
        limitView = (TextView) itemView.findViewById(R.id.invest_record_item_limit_time);
        statusView = (TextView) itemView.findViewById(R.id.textView_status);
    }

    @Override
    public void bind(Context context, RecyclerView$ViewHolder holder, List list, int position) {
        ProjectUser projectUser = (ProjectUser) list.get(position);


        titleView.setText(projectUser.getLoanDes());
        rateView.setText(projectUser.getRateFormattedPer());
        investTimeView.setText(projectUser.getCreateTimeShortYMDString());
        amountView.setText(projectUser.getAmountFormatted());
        // The string resource must hold exactly one format placeholder that accepts the type
        // getLimit returns. For example, a resource "%s months" with a limit of 6 shows "6
        // months".
        limitView.setText(String.format(fragment.a(R.string.ui_text_month_value), projectUser.getLimit()));
        statusView.setText(projectUser.getStatusString());

    }
}
