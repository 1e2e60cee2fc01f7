package com.quanelio.bratenia.chengtounet.ui.userInfo.account;

import android.content.Context;
import android.support.v7.widget.RecyclerView$ViewHolder;
import android.view.View;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.BaseRecyclerViewFragment$MyViewHolder;
import com.quanelio.bratenia.chengtounet.bean.Capital;

import java.util.List;

/**
 * Binds one Capital row. The list must hold Capital objects, or the cast in bind throws.
 */
@SuppressWarnings("unused")
public class AccountRecordsFragment$ViewHolderItem extends BaseRecyclerViewFragment$MyViewHolder {
    public final TextView timeView;
    public final TextView typeView;
    public final TextView infoView;
    final AccountRecordsFragment fragment;
    public AccountRecordsFragment$ViewHolderItem(AccountRecordsFragment fragment, View itemView) {
        super(fragment, itemView);
        this.fragment = fragment;
        timeView = (TextView) itemView.findViewById(R.id.textView_time);
        typeView = (TextView) itemView.findViewById(R.id.textView_type_edit);
        infoView = (TextView) itemView.findViewById(R.id.textView_info_edit);
    }

    @Override
    public void bind(Context context, RecyclerView$ViewHolder holder, List list, int position) {
        // The position must lie inside the list; this method does not check it.
        Capital capital = (Capital) list.get(position);
        timeView.setText(capital.getCreateTimeString());
        typeView.setText(capital.getrTypeString());
        infoView.setText(capital.getrMoneyFormatted());
    }
}
