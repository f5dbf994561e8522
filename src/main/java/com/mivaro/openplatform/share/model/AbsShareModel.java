/*
 * Empty base type that the factory passes along; every shown share casts it to ShareModelImp.
 */
package com.mivaro.openplatform.share.model;

public abstract class AbsShareModel {
}
