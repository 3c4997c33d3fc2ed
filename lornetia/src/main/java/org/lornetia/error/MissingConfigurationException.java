package org.lornetia.error;

/**
 * Specifies missing configuration that prevent program from behaving properly.
 */
public final class MissingConfigurationException extends ConfigurationException {
}
