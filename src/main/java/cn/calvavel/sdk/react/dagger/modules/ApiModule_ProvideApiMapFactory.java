/*
 * Wraps ApiModule.provideApiMap() as a Factory for a map keyed by Class with String values. Each
 * get() returns whatever map the module builds and refuses a null one with a NullPointerException.
 */
package cn.calvavel.sdk.react.dagger.modules;

import dagger.internal.Factory;

import java.util.Map;

public final class ApiModule_ProvideApiMapFactory implements Factory<Map<Class<?>, String>> {
  private final ApiModule module;

  public ApiModule_ProvideApiMapFactory(ApiModule module) {
    this.module = module;
  }

  @Override
  public Map<Class<?>, String> get() {
    Map<Class<?>, String> classStringMap = module.provideApiMap();
    if (classStringMap == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return classStringMap;
  }

  public static Factory<Map<Class<?>, String>> create(ApiModule module) {
    return new ApiModule_ProvideApiMapFactory(module);
  }
}
