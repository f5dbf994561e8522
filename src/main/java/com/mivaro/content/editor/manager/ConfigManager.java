package com.mivaro.content.editor.manager;

import com.mivaro.content.editor.config.ConfigAdapter;
import com.mivaro.content.editor.config.ConfigParser;
import com.mivaro.content.editor.config.IConfig;

/**
 * Holds a parser and an adapter and the config they produce.
 */
public abstract class ConfigManager<C extends IConfig, K, V, B> {

    protected ConfigParser<C, K, V, B> mConfigParser;
    protected ConfigAdapter<K, V, B> mConfigAdapter;

    public abstract C getConfig();

    public abstract C parseConfig(String configStr);
}
