/*
 * Carries one UpdatePlugin under updatePlugin; unlike the eagerly built bodies elsewhere, this
 * field starts null until setUpdatePlugin runs.
 */
package com.mivaro.msop.entity.editplugin;

import java.io.Serializable;

public class EP_body implements Serializable {
	private static final long serialVersionUID = -3225912422805773770L;
	
    //应用编辑实体
    private UpdatePlugin updatePlugin;

	public UpdatePlugin getUpdatePlugin() {
		return updatePlugin;
	}

	public void setUpdatePlugin(UpdatePlugin updatePlugin) {
		this.updatePlugin = updatePlugin;
	}

	
}
