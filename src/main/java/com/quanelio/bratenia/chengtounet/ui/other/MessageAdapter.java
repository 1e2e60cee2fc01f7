/*
 * Connects the notice list to the base recycler adapter: it builds MessageFragment row holders
 * from layout_message_item and passes a tapped NoticMessage to the fragment's listener, which the
 * host activity supplied in onAttach.
 */
package com.quanelio.bratenia.chengtounet.ui.other;

import android.content.Context;
import android.view.View;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.BaseRecyclerViewFragment;
import com.quanelio.bratenia.chengtounet.bean.NoticMessage;

import java.util.List;

class MessageAdapter extends BaseRecyclerViewFragment.BaseRecyclerViewAdapter<NoticMessage> {
   final MessageFragment fragment;

   MessageAdapter(MessageFragment fragment, Context context, List items) {
      super(fragment, context, items);
      this.fragment = fragment;
   }

   @Override
   protected BaseRecyclerViewFragment.MyViewHolder createViewHolder(View view) {
      // Each holder finds its title and time text views once, when it is created from the inflated
      // row.
      return new MessageFragment.ViewHolderItem(fragment, view);
   }

   @Override
   protected void onItemClick(NoticMessage item) {
      // The listener is null once onDetach() has run.
      fragment.listener.onNoticSelected(item);
   }

   @Override
   protected int getItemLayoutId() {
         return R.layout.layout_message_item;
   }
}
