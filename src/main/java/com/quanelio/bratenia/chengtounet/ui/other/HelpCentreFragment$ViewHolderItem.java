package com.quanelio.bratenia.chengtounet.ui.other;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.BaseRecyclerViewFragment$MyViewHolder;
import com.quanelio.bratenia.chengtounet.bean.HelpMessage;

import java.util.List;

/**
 * Binds one help entry: the question goes to the title view and the answer to the memo view.
 */
public class HelpCentreFragment$ViewHolderItem extends BaseRecyclerViewFragment$MyViewHolder {
    public final TextView questionView, answerView;

    public HelpCentreFragment$ViewHolderItem(HelpCentreFragment outerClass, View view) {
       super(outerClass, view);

       questionView = (TextView) view.findViewById(R.id.textView_help_question);
       answerView = (TextView) view.findViewById(R.id.textView_help_answer);
    }

   @Override
   public void bind(Context context, RecyclerView.ViewHolder holder, List items, int position) {
      // Items must be HelpMessage instances, otherwise this cast throws.
      HelpMessage msg = (HelpMessage)items.get(position);

      questionView.setText(msg.getTitle());
      answerView.setText(msg.getMemo());
   }

}
