/*
 * Keeps one static TaskManager for start-live requests, shared by the whole process. It registers
 * DirectStartLiveStrategy, TrailerStartLiveStrategy and ResumeLiveStrategy under the keys 1, 2 and
 * 3 when the class is first loaded. Callers pass a built LiveSettingRequest and one of those keys
 * to execute, and release calls cancel on that same manager.
 */
package com.mivaro.xiaopai.deptstore.livesetting.task;

import com.mivaro.video.common.task.TaskManager;
import com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.LiveSettingRequest;
import com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.strategy.DirectStartLiveStrategy;
import com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.strategy.ResumeLiveStrategy;
import com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.strategy.TrailerStartLiveStrategy;

public class StartLiveTaskManager {

    public static final TaskManager<LiveSettingRequest> taskManager = new TaskManager<>();

    static {
        taskManager.addStrategy(1,new DirectStartLiveStrategy());
        taskManager.addStrategy(2,new TrailerStartLiveStrategy());
        taskManager.addStrategy(3,new ResumeLiveStrategy());
    }

    public static void release(){
        taskManager.cancel();
    }


    public static void execute(LiveSettingRequest request, int strategy){
        taskManager.execute(request, strategy);
    }

}
