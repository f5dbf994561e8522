package com.mivaro.msop.entity.editplugin;

import com.mivaro.msop.entity.ErrorEntity;

/**
 * Error part (sn_error) of a plug-in reply.
 */
public class EP_error extends ErrorEntity {
    private static final long serialVersionUID = 1L;
}
