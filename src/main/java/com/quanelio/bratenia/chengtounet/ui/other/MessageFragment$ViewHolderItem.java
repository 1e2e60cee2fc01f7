package com.quanelio.bratenia.chengtounet.ui.other;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.BaseRecyclerViewFragment$MyViewHolder;
import com.quanelio.bratenia.chengtounet.bean.NoticMessage;

import java.util.List;

/**
 * Binds one notice row, showing its title and its publish time as text.
 */
public class MessageFragment$ViewHolderItem extends BaseRecyclerViewFragment$MyViewHolder {
    public final TextView titleView, timeView;

    public MessageFragment$ViewHolderItem(MessageFragment outerClass, View view) {
       super(outerClass, view);

       titleView = (TextView) view.findViewById(R.id.textView_message_title);
       timeView = (TextView) view.findViewById(R.id.textView_message_time);
    }

    @Override
    public void bind(Context context, RecyclerView.ViewHolder holder, List items, int position) {
        // The item list must hold NoticMessage objects.
        NoticMessage msg = (NoticMessage)items.get(position);

        titleView.setText(msg.getTitle());
        timeView.setText(msg.getPubdateString());

    }
}
