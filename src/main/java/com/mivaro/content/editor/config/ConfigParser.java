package com.mivaro.content.editor.config;

/**
 * Parses a config string into the config C, mapping it through an adapter.
 */
public abstract class ConfigParser<C extends IConfig, K, V, B> {

    public abstract C parseConfig(String content);

    public abstract C parseConfig(String content, ConfigAdapter<K, V, B> adapter);
}
