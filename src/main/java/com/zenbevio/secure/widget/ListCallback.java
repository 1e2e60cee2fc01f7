/*
 * Callback for list loading: start and end notices, plus lists of loaded and changed items.
 */
package com.zenbevio.secure.widget;

import java.util.List;

public interface ListCallback {
    void onLoadStart();

    void onLoadEnd();

    void onItemsChanged(List items);

    void onItemsLoaded(List items);
}
