/*
 * Subclass of MdAppImpl, constructed with a null argument, whose initializeLogic and setForeground
 * bodies are empty.
 */
package com.mivaro.xiaopai.sop.init;

import com.selterel.tga.core.MdAppImpl;

public class LzSdkMdImpl extends MdAppImpl {

    protected LzSdkMdImpl() {
        super(null);
    }

    protected void initializeLogic() {

    }

    public void setForeground(boolean foreground) {

    }


}
