/*
 * Host callback for the details screen closing or a project being chosen.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import com.quanelio.bratenia.chengtounet.bean.ProjectBean;

public interface ProjectListener {

    void onClose();

    void onProjectSelected(ProjectBean project);

}
