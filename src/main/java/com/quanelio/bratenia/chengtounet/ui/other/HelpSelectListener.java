/*
 * Callback that OtherActivity implements to receive the help entry a user tapped.
 */
package com.quanelio.bratenia.chengtounet.ui.other;

import com.quanelio.bratenia.chengtounet.bean.HelpMessage;

public interface HelpSelectListener {
    void onHelpSelected(HelpMessage item);
}
