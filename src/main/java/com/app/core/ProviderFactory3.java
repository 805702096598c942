package com.app.core;

import android.content.Context;

/**
 * Provider factory.
 */
public interface ProviderFactory3 {

	/**
	 * @param context
	 *            context
	 * @param config
	 *            provider configuration
	 * @return Provider
	 */
	Provider createProvider(Context context, Provider.Config config);

}
