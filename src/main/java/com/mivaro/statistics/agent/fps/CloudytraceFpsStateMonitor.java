/*
 * Detects main-thread stalls by measuring the work done between consecutive Choreographer frames,
 * and reports them as ADR lag data or possible ANRs. start registers the frame callback and begins
 * stack sampling. Each doFrame stops sampling, reads the measured duration, hands long stalls with
 * their stack text and current page to background tasks, then restarts sampling. stop removes the
 * callback and halts sampling. The singleton keeps the running flag and the two feature switches
 * read in start.
 */
package com.mivaro.statistics.agent.fps;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.Choreographer;

import com.mivaro.statistics.agent.tracing.TraceMachine;
import com.mivaro.statistics.monitor.task.TaskScheduler;
import com.mivaro.statistics.monitor.StackSampler;
import com.mivaro.statistics.monitor.AnrChecker;
import com.mivaro.statistics.monitor.PageTracker;
import com.mivaro.statistics.tools.AgentConfig;
import com.mivaro.statistics.tools.LogUtil;

/**
 * 卡顿监控器
 */
@TargetApi(16)
public final class CloudytraceFpsStateMonitor implements Choreographer.FrameCallback{

  private static CloudytraceFpsStateMonitor instance;

  /**
   * Prevents double registration. It is reset when neither feature is enabled, so a later start
   * can try again.
   */
  private boolean isRun=false;

  private boolean canAdr=false;

  private boolean canAnr=false;

  private CloudytraceFpsStateMonitor(){
  }

  /**
   * Lazy, double-checked creation under the class lock.
   */
  public static CloudytraceFpsStateMonitor getInstance(){

    if(instance==null){

      synchronized(CloudytraceFpsStateMonitor.class){

        if(instance==null){

          instance=new CloudytraceFpsStateMonitor();
        }
      }
    }

    return instance;
  }

  public final void start(){

    if(!isRun){
      isRun=true;

      try{

        canAdr=AgentConfig.isAdrEnabled();

        canAnr=AnrChecker.isAnrEnabled();

        // Monitoring runs only when at least one switch is on. The switches are re-read only by a
        // start that follows a stop.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN&&(canAdr||canAnr)){
          LogUtil.logInfo("CloudyTraceFpsStateMonitor","卡顿监控启动");
          Choreographer.getInstance().postFrameCallback(this);

          StackSampler.getInstance().startSampling();
        }else{
          isRun=false;
          LogUtil.logInfo("CloudyTraceFpsStateMonitor","帧率监控未启动!（全局采样率不等于1/ADR配置拒绝）/"+"（系统低于24/ANR配置拒绝）");
        }

      }catch(Exception e){
        LogUtil.logError("CloudyTraceFpsStateMonitor.start",e);
      }
    }
  }

  public final void stop(){
    if(isRun){
      isRun=false;

      try{
        Choreographer.getInstance().removeFrameCallback(this);
        StackSampler.getInstance().stopSampling();
      }catch(Exception e){

        LogUtil.logError("CloudyTraceFpsStateMonitor.stop",e);
      }
    }
  }

  @Override
  public final void doFrame(long frameTimeNanos){
    {
      // A posted frame callback fires once, so re-posting keeps the monitor running into the next
      // frame; stop removes the pending post.
      Choreographer.getInstance().postFrameCallback(this);

      StackSampler.getInstance().stopSampling();

      long frameIntervalNanos=StackSampler.getInstance().getDuration();
      // Durations above 300 count as lag. Example: a duration of 1000 gives 1000 / 16.6 = 60.2,
      // truncated to 60 skipped frames.
      boolean isLagging=frameIntervalNanos>300;
      if(isLagging){

        long spendTime=StackSampler.getInstance().getDuration();
        double d2=StackSampler.getInstance().getDuration();
        Double.isNaN(d2);
        // 按每帧16.6ms估算跳过的帧数
        long smValue=(int)(d2/16.6);

        LogUtil.logDetail("CloudyTraceFpsStateMonitor","Skipped "+smValue+" frames！"+" duration time "+spendTime+" ms");

        // Above 5000 the stall is an ANR candidate. It is reported only when ANR checking is on
        // and is never sent as plain lag from here, so with ANR off and ADR on such a stall is
        // dropped.
        boolean isAnr=StackSampler.getInstance().getDuration()>5000;

        if(isAnr){

          if(canAnr){
            String adrStack=StackSampler.getInstance().getStackInfo();
            String anrStack=StackSampler.getInstance().getAnrStackInfo();
            // The ANR check runs as a named scheduled task. It receives both stacks so it can fall
            // back to lag reporting.
            TaskScheduler.schedule("statistics-anr-check",new AnrStackInfo(spendTime,smValue,adrStack,anrStack));
          }

        }else if(canAdr){
          {
            String adrStack=StackSampler.getInstance().getStackInfo();
            TaskScheduler.getExecutor().execute(new AdrAddTask(spendTime,smValue,adrStack));
          }
        }
      }

      // Restarting sampling here makes the next duration cover only work done after this frame.
      StackSampler.getInstance().startSampling();

    }
  }

  /**
   * Page info is captured in the constructor, on the frame thread, so it names the page that was
   * active when the lag was seen. Its first two entries are sent with the stack.
   */
  private class AdrAddTask implements Runnable{

    String[] pageInfo;
    long spendTime;
    long smValue;
    String adrStackInfo;

    AdrAddTask(long spendTime,long smValue,String adrStackInfo){
      this.spendTime=spendTime;
      this.smValue=smValue;
      this.adrStackInfo=adrStackInfo;
      this.pageInfo=PageTracker.getInstance().getPageInfo();
    }

    @Override
    public void run(){
      LogUtil.logDetail("卡顿栈信息","\n"+adrStackInfo);
      TraceMachine.syncAdrData(spendTime,smValue,pageInfo[0],pageInfo[1],adrStackInfo);
      LogUtil.logMessage("已添加卡顿数据到队列");
    }
  }

  private class AnrStackInfo implements Runnable{

    long spendTime;
    long smValue;
    String adrStackInfo;
    String anrStackInfo;
    String[] pageInfo;

    AnrStackInfo(long spendTime,long smValue,String adrStackInfo,String anrStackInfo){
      this.spendTime=spendTime;
      this.smValue=smValue;
      this.adrStackInfo=adrStackInfo;
      this.anrStackInfo=anrStackInfo;
      this.pageInfo=PageTracker.getInstance().getPageInfo();
    }

    /**
     * If AnrChecker does not confirm an unresponsive state, the stall is reported as lag instead,
     * provided the ADR switch is on.
     */
    @Override
    public void run(){
      LogUtil.logMessage("初步怀疑发生ANR，检测是否有无响应进程");

      boolean hasUnResponse=AnrChecker.getInstance().checkAnr(anrStackInfo);

      if(hasUnResponse){
        LogUtil.logMessage("分析结束，发现ANR，已添加至本地文件！");
        LogUtil.logDetail("ANR栈信息","\n"+anrStackInfo);

      }else{
        LogUtil.logMessage("分析结束, 未发现ANR进程！");

        if(canAdr){
          LogUtil.logDetail("卡顿栈信息","\n"+adrStackInfo);

          TraceMachine.syncAdrData(spendTime,smValue,pageInfo[0],pageInfo[1],adrStackInfo);
          LogUtil.logMessage("已添加卡顿数据到队列");

        }
      }
    }
  }

}
