package org.lornetia.error;

/**
 * Provides a way to notify errors in the configuration (i.e. invalid data).
 */
public final class InvalidConfigurationException extends ConfigurationException {
}
