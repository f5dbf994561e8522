package com.mivaro.content.editor.config;

/**
 * Marker for a parsed configuration (ServiceConfig).
 */
public interface IConfig {
}
