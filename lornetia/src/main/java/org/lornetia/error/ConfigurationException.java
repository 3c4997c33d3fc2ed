package org.lornetia.error;

/**
 * Enables to globaly catch configuration exceptions.
 */
public abstract class ConfigurationException extends Exception {
}
