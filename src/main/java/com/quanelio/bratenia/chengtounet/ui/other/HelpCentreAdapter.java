/*
 * Connects the help list to the base recycler adapter: it builds HelpCentreFragment row holders
 * from layout_help_item and passes a tapped HelpMessage to the fragment's listener, which the host
 * activity supplied in onAttach.
 */
package com.quanelio.bratenia.chengtounet.ui.other;

import android.content.Context;
import android.view.View;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.BaseRecyclerViewFragment;
import com.quanelio.bratenia.chengtounet.bean.HelpMessage;

import java.util.List;

class HelpCentreAdapter extends BaseRecyclerViewFragment.BaseRecyclerViewAdapter<HelpMessage> {
   final HelpCentreFragment fragment;

   HelpCentreAdapter(HelpCentreFragment fragment, Context context, List items) {
      super(fragment, context, items);
      this.fragment = fragment;
   }

   @Override
   protected BaseRecyclerViewFragment.MyViewHolder createViewHolder(View view) {
      // Each holder looks up its question and answer text views once, when it is built from the
      // inflated row.
      return new HelpCentreFragment.ViewHolderItem(fragment, view);
   }

   @Override
   protected void onItemClick(HelpMessage item) {
      // The listener is null after onDetach(), so a click arriving later would throw.
      fragment.listener.onHelpSelected(item);
   }

   @Override
   protected int getItemLayoutId() {
      return R.layout.layout_help_item;
   }
}
