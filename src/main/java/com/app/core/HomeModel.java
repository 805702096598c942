/*
 * A final home model that passes its page source and two schedulers straight to BaseHomeModel.
 */
package com.app.core;

import io.reactivex.Scheduler;

public final class HomeModel extends BaseHomeModel {
    public HomeModel(HomePage homePageFactory, Scheduler diskScheduler, Scheduler foregroundScheduler) {
        super(homePageFactory, diskScheduler, foregroundScheduler);
    }
}
