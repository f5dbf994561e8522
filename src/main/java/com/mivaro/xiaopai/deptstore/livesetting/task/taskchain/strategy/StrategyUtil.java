/*
 * Holds the Code enum whose ordinal() values the strategies pass to each interceptor as its
 * integer code.
 */
package com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.strategy;

public interface StrategyUtil {
        enum Code{
            /**
             * Position sets the code, so CODE_NULL holds 0 and inserting or reordering constants
             * shifts every later code.
             */
            CODE_NULL,
            CODE_CHECK_PARAM,   //参数校验
            CODE_ANCHOR_INFO,   //查询门店信息isBindRoom
            CODE_PERMISSIONS,   //直播权限校验
            CODE_ANCHOR_LIVE_STATUS,//主播直播状态校验
            CODE_ROOM_LIVE_STATUS,  //直播间直播状态校验
            CODE_CREATE_LIVE,   //创建直播
            CODE_START_LIVE,    //开播
            CODE_QUERY_STORE_INFO,//查询直播间
            CODE_RESUME_JUMP_LIVE,//恢复跳转直播间界面
            CODE_RESUME_LIVE,    //恢复开播
            CODE_GET_LIVE_INFO,  //直播信息
            CODE_JUMP_TO_LIVE    //跳转直播间
        }
    }
