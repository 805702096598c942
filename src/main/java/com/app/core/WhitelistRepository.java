/*
 * Source of the whitelist entries, delivered as a single RxJava result.
 */
package com.app.core;

import java.util.List;
import io.reactivex.Single;

public interface WhitelistRepository {

    Single<List<WhitelistItem>> getWhitelist();

}
