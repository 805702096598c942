/*
 * ARouter provider contract that reports whether a tutorial should appear and builds its view for
 * a given parent ViewGroup.
 */
package com.drasavik.lib_tutorial.service;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface TutorialService extends IProvider {

    boolean shouldShow();

    View createTutorialView(ViewGroup viewGroup);

}
