package com.mivaro.businessgrowth.astrolabe.model;

import java.io.Serializable;

/**
 * The main tab labels of the astrolabe answer ({@code MainTabResult.tabs}).
 */
public class AstroTabModel implements Serializable {
}
