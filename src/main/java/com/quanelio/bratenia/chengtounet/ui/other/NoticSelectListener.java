/*
 * Callback that OtherActivity implements to receive the notice a user tapped.
 */
package com.quanelio.bratenia.chengtounet.ui.other;

import com.quanelio.bratenia.chengtounet.bean.NoticMessage;

public interface NoticSelectListener {
    void onNoticSelected(NoticMessage item);
}
