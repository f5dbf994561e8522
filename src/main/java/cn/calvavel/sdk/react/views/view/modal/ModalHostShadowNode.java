/*
 * Shadow node whose added children are sized to the modal host: after the base insertion, each
 * child's style width and height come from the x and y of the size point ModalHostHelper returns.
 */
package cn.calvavel.sdk.react.views.view.modal;

import android.graphics.Point;

import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.ReactShadowNodeImpl;

/**
 * Special implementation of {@link ReactShadowNodeImpl} for {@link ModalHostView}.
 */
class ModalHostShadowNode extends LayoutShadowNode {

  public ModalHostShadowNode() {
    super();
  }

  private ModalHostShadowNode(ModalHostShadowNode node) {
    super(node);
  }

  @Override
  public ModalHostShadowNode mutableCopy() {
    // Goes through the private copy constructor so copies keep this subclass's child-sizing
    // behavior.
    return new ModalHostShadowNode(this);
  }

  @Override
  public void addChildAt(ReactShadowNodeImpl child, int i) {
    super.addChildAt(child, i);

    // Each child fills the whole modal host area
    Point modalHostSize = ModalHostHelper.getModalHostSize(getThemedContext());
    child.setStyleWidth(modalHostSize.x);
    child.setStyleHeight(modalHostSize.y);
  }
}
