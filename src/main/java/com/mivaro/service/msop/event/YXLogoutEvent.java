package com.mivaro.service.msop.event;

/**
 * Posted by the chat when its account is signed out, so that the app signs out too.
 */
public class YXLogoutEvent {
}
