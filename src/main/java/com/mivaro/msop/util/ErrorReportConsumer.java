/*
 * A single shared Consumer that passes each exception it receives to
 * ImageLoadUtils.ImageLoadCallback.handleError and does nothing else.
 */
package com.mivaro.msop.util;

import com.mivaro.openplatform.framework.utils.function.Consumer;

public final class ErrorReportConsumer implements Consumer<Exception> {

  public static final ErrorReportConsumer INSTANCE = new ErrorReportConsumer();

  private ErrorReportConsumer() {}

  @Override
  public final void accept(Exception error) {
    ImageLoadUtils.ImageLoadCallback.handleError(error);
  }
}
