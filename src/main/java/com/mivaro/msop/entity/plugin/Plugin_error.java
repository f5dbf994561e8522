package com.mivaro.msop.entity.plugin;

import com.mivaro.msop.entity.ErrorEntity;

/**
 * Error part (sn_error) of a plug-in reply.
 */
public class Plugin_error extends ErrorEntity {
    private static final long serialVersionUID = 1L;
}
