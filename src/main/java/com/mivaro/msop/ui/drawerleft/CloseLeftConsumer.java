/*
 * A stateless singleton callback that closes the left drawer. It casts its argument to
 * OnFragmentCallBack and calls onCloseLeft. The drawer fragment passes it to Optional.ifPresent so
 * nothing runs when no host callback is attached.
 */
package com.mivaro.msop.ui.drawerleft;

import com.mivaro.msop.ui.drawerleft.contact.OnFragmentCallBack;
import com.mivaro.openplatform.framework.utils.function.Consumer;

public final class CloseLeftConsumer implements Consumer {
    public static final CloseLeftConsumer INSTANCE = new CloseLeftConsumer();

    private CloseLeftConsumer() {
    }

    public final void accept(Object callBack) {
        ((OnFragmentCallBack) callBack).onCloseLeft();
    }
}
