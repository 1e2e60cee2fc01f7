/*
 * Gson type token for Borrower that keeps a reference to the borrower info fragment given to it.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import com.google.gson.reflect.TypeToken;
import com.quanelio.bratenia.chengtounet.bean.Borrower;

class BorrowerTypeToken extends TypeToken<Borrower> {

    final FragmentProjectDetailsBorrowerInfoNew fragment;

    BorrowerTypeToken(FragmentProjectDetailsBorrowerInfoNew fragment) {
        this.fragment = fragment;
    }
}
