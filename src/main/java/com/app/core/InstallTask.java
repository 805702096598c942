/*
 * Starts an install of the requested modules and languages through a remote install service.
 * doInstall merges both collections into one list with modules first, records event 2 in the
 * session log, fetches the service from the installer's provider, and calls startInstall with the
 * package name, the list and a bundle built from the session log. A TaskResultCallback bound to
 * the stored completion source receives the reply.
 */
package com.app.core;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Collection;
import java.util.List;

/**
 * Starts an install session for a list of modules and languages.
 */
final class InstallTask extends BaseTask {
  final Collection languages;
  final InstallManager installer;
  final Collection moduleNames;
  final EventLog sessionState;
  /**
   * Set from the constructor's last argument, not the source handed to super; only this one is
   * completed by doInstall.
   */
  final TaskCompletionSource completionSource;

  InstallTask(
          InstallManager InstallManagerImpl,
          TaskCompletionSource completionSource,
          Collection modules,
          Collection languages,
          EventLog sessionState,
          TaskCompletionSource installTaskCompletionSource) {
    super(completionSource);
    this.installer = InstallManagerImpl;
    this.moduleNames = modules;
    this.languages = languages;
    this.sessionState = sessionState;
    this.completionSource = installTaskCompletionSource;
  }

  @Override
  protected final void doInstall() {

    List modules = InstallManager.modulesToList(moduleNames);
    modules.addAll(InstallManager.languagesToList(languages));
    try {
      sessionState.addEvent(2);
      InstallService service = (InstallService) installer.serviceProvider.get();
      String packageName = InstallManager.getPackageName(installer);
      Bundle createBundle = InstallManager.createBundle(sessionState);
      service.startInstall(
              packageName, modules, createBundle, new TaskResultCallback(installer, completionSource));
    } catch (RemoteException e) {
      InstallManager.getLogger()
              .logError(e, "startInstall(%s,%s)", new Object[] {moduleNames, languages});
      // A failed remote call fails the source with a wrapped RuntimeException; trySetException
      // leaves an already completed source unchanged.
      completionSource.trySetException(new RuntimeException(e));
    }
  }
}
