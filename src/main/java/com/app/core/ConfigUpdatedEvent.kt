package com.app.core

/**
 * Posted when remote configuration has been activated, so readers can pick up new values.
 */
class ConfigUpdatedEvent
