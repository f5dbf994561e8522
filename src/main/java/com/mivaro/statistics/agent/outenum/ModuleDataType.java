/*
 * Stages of a module load; setModuleInitTimeData uses the constant's name as the category suffix.
 */
package com.mivaro.statistics.agent.outenum;

/**
 * 模块加载过程中上报的时间点。
 */
public enum ModuleDataType {
    viewStart,
    viewEnd,
    moduleEnd
}
