/*
 * Declares a task whose run may throw any checked exception.
 */
package com.mivaro.event.util;

public abstract interface AsyncExecutor$RunnableEx
{
  public abstract void run()
    throws Exception;
}
