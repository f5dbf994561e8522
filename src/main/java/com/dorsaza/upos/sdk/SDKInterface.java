package com.dorsaza.upos.sdk;

/**
 * Marks the SDK's public types (managers, entities, enums).
 */
public interface SDKInterface {
}
