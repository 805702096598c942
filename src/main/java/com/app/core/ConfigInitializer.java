/*
 * A function object queued by DownloadManager3.registerCallbacks. Invoking it reads
 * DownloadRepository.INSTANCE on whatever thread TaskRunner.runAsync uses, then returns Unit.
 */
package com.app.core;

import com.ixtetro.DownloadRepository;

final class ConfigInitializer extends Lambda implements Function0 {
        public static final ConfigInitializer INSTANCE = new ConfigInitializer();

        public final void initConfig() {
                // Touching the instance forces the repository to initialize.
                DownloadRepository repository = DownloadRepository.INSTANCE;
        }

        ConfigInitializer() {
                super(0);
        }

        @Override
        public Object invoke() {
                initConfig();
                return Unit.INSTANCE;
        }
}
