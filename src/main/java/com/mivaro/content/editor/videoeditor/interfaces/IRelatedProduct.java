/*
 * Declares a product search that reports paged results or a failure through
 * RelatedProductImpl.ProductCallback.
 */
package com.mivaro.content.editor.videoeditor.interfaces;

import com.mivaro.content.editor.videoeditor.impl.RelatedProductImpl;

public interface IRelatedProduct {
    void getSearchProduct(String s, String cur, int m, RelatedProductImpl.ProductCallback callback);
}
