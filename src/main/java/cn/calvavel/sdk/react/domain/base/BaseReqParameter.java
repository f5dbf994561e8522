package cn.calvavel.sdk.react.domain.base;

/**
 * Base of the React layer's use case parameters.
 */
public class BaseReqParameter {
}
