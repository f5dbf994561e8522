package cn.calvavel.sdk.react.views.view.modal;

import com.facebook.react.uimanager.LayoutShadowNode;

/**
 * React Native's modal, whose children are laid out by ModalHostShadowNode to fill the screen.
 */
public class ReactModalHostManager extends com.facebook.react.views.modal.ReactModalHostManager {

    @Override
    public LayoutShadowNode createShadowNodeInstance() {
        return new ModalHostShadowNode();
    }

    @Override
    public Class<? extends LayoutShadowNode> getShadowNodeClass() {
        return ModalHostShadowNode.class;
    }
}
