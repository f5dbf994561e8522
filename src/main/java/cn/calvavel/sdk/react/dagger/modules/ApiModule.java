package cn.calvavel.sdk.react.dagger.modules;

import cn.calvavel.sdk.react.data.RestApi;
import cn.calvavel.sdk.react.data.api.StarkPluService;

import java.util.HashMap;
import java.util.Map;

import dagger.Module;
import dagger.Provides;

/**
 * Which base url each service interface of the React layer talks to.
 */
@Module
public class ApiModule {

    @Provides
    public Map<Class<?>, String> provideApiMap() {
        Map<Class<?>, String> apis = new HashMap<>();
        apis.put(StarkPluService.class, RestApi.Url.StarkPlu);
        return apis;
    }
}
