/*
 * Subclasses TypeToken so that Gson parses JSON into a ProjectT for the pay-cast screen.
 */
package com.quanelio.bratenia.chengtounet.ui;

import com.google.gson.reflect.TypeToken;
import com.quanelio.bratenia.chengtounet.bean.ProjectT;

class ProjectTypeToken extends TypeToken<ProjectT> {
    final PayCastActivity activity;

    ProjectTypeToken(PayCastActivity activity) {
        this.activity = activity;
    }
}
