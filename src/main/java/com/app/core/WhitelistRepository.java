package com.app.core;

import java.util.List;

public interface WhitelistRepository {

    /**
     * Supplies the stored whitelist entries as one asynchronous result.
     */
    Single<List<WhitelistItem>> getWhitelist();

}
