/*
 * Hosts either the notice list or the help list in a single screen, chosen by an int extra named
 * FLAG: 0 shows MessageFragment under the message title, and 1 shows HelpCentreFragment under the
 * help title. As the listener for both fragments, it opens a tapped entry's URL in a web view, and
 * its title bar back button goes through BackClickListener.
 */
package com.quanelio.bratenia.chengtounet.ui.other;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.BaseActivity;
import com.quanelio.bratenia.chengtounet.bean.HelpMessage;
import com.quanelio.bratenia.chengtounet.bean.NoticMessage;

public class OtherActivity extends BaseActivity implements HelpSelectListener, NoticSelectListener {
    /**
     * Static, so it outlives each activity: when the intent has no FLAG extra, onCreate reuses the
     * tab from the previous launch, or -1 the first time.
     */
    public static int selectedTab = -1;
    /**
     * Null until showTab adds a fragment; onDestroy sets it back to null.
     */
    private Fragment currentFragment;

    private void updateTitle(int mode) {
        // Any mode other than 0 or 1 leaves the title empty.
        String title = "";
        switch (mode) {
            case 0:
                title = getString(R.string.ui_text_message_title);
                break;
            case 1:
                title = getString(R.string.ui_text_more_help_title);
                break;
        }
        TextView textView = (TextView) findViewById(R.id.text_title);
        textView.setText(title);
    }

    private void showTab(int position) {
        // One transaction adds the fragment if this activity has none yet and then shows it; for a
        // position other than 0 or 1, it is committed with nothing in it.
        FragmentTransaction fragmentTransaction = this.fragmentManager.beginTransaction();
        switch (position) {
            case 0:
                if (currentFragment == null) {
                    currentFragment = MessageFragment.newInstance();
                    // The fragment's getId() value, turned into a string, is used as the transaction
                    // tag.
                    fragmentTransaction.add(R.id.frameLayout, currentFragment, currentFragment.getId() + "");
                }
                fragmentTransaction.show(currentFragment);
                break;
            case 1:
                if (currentFragment == null) {
                    currentFragment = HelpCentreFragment.newInstance();
                    fragmentTransaction.add(R.id.frameLayout, currentFragment, currentFragment.getId() + "");
                }
                fragmentTransaction.show(currentFragment);
                break;
        }

        //提交事务
        fragmentTransaction.commit();
    }

    private void initTitleBar() {
        findViewById(R.id.button_back).setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void onHelpSelected(HelpMessage item) {
        // Help entries open under their own title, while notices pass an empty title.
        openWebView(item.getTitle(), item.getUrl());
    }

    @Override
    public void onNoticSelected(NoticMessage item) {
        openWebView("", item.getUrl());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other);

        // The title and the tab both use the same value, so a FLAG of 0 gives the message title
        // together with MessageFragment.
        selectedTab = getIntent().getIntExtra("FLAG", selectedTab);

        initTitleBar();
        updateTitle(selectedTab);
        showTab(selectedTab);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        currentFragment = null;
    }
}
