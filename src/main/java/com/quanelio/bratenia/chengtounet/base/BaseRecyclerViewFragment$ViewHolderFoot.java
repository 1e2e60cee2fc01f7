package com.quanelio.bratenia.chengtounet.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;

import java.util.List;

public class BaseRecyclerViewFragment$ViewHolderFoot extends BaseRecyclerViewFragment$MyViewHolder {
    public final View footView;
    final BaseRecyclerViewFragment fragment2;
    public final TextView footText;
    public final ProgressBar progressBar;


    public BaseRecyclerViewFragment$ViewHolderFoot(BaseRecyclerViewFragment fragment,View footView) {
        super(fragment,footView);
        this.fragment2 = fragment;
        this.footView = footView;
        footText = (TextView) footView.findViewById(R.id.foot);
        progressBar = (ProgressBar) footView.findViewById(R.id.progressBar);
    }

    @Override
    public void bind(Context context, RecyclerView.ViewHolder viewHolder,
                     List items, int position) {
        this.footText.setText("");
        this.progressBar.setVisibility(View.GONE);
    }
}
