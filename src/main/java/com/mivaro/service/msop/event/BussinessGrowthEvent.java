package com.mivaro.service.msop.event;

/**
 * Posted by the growth tabs: 10011 reopens the growth tab, 10012 jumps to the messages tab.
 */
public class BussinessGrowthEvent {
    public int eventType;
}
