package com.mivaro.msop.entity.editplugin;

import com.mivaro.msop.entity.Head;

/**
 * Paging part (sn_head) of a plug-in reply.
 */
public class EP_head extends Head {
    private static final long serialVersionUID = 1L;
}
