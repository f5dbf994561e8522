package com.mivaro.service.msop;

/**
 * A tab screen of the main TabHost that wants to hear when its tab is shown or left.
 */
public interface ITableLifeCycleInterface {
    void onLifeCycleResume();

    void onLifeCyclePause();
}
