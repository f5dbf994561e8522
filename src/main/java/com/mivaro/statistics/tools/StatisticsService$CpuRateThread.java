/*
 * Runs a background sampler while the owning service's running flag is set. Each round it
 * snapshots process and total CPU time, memory figures and CPU info, sleeps one minute, then
 * computes this process's share of CPU over that minute. Each sample becomes a RunDataBean
 * appended to the static cpuSamples list, which switchMode(2) averages and clears. An interrupt
 * during the sleep loops back to re-check the flag, so clearing running and then interrupting ends
 * the thread without adding a sample.
 */
package com.mivaro.statistics.tools;

import android.os.Debug;

import com.mivaro.statistics.beans.RunDataBean;
import com.mivaro.statistics.beans.RunDataBean.RunDataStats;
import com.mivaro.statistics.device.SystemInfo;

final class StatisticsService$CpuRateThread extends Thread
{

    final StatisticsService service;

    public final void run()
    {
        while (service.running)
        {
            try
            {
                float f = SystemInfo.getTotalCpuTime();
                float f1 = SystemInfo.getProcessCpuTime();
                StatisticsService statisticsservice = service;
                Debug.MemoryInfo memoryinfo = new Debug.MemoryInfo();
                Debug.getMemoryInfo(memoryinfo);
                Logger.log((new StringBuilder("---getAppMemory called---appMemory=")).append(memoryinfo.getTotalPss()).toString());
                statisticsservice.appMemory = memoryinfo.getTotalPss();
                StatisticsService.cpuInfo = SystemInfo.getCpuInfo(service.context);
                String as[] = SystemInfo.getMemoryInfo(service.context);
                service.deviceStat = as[0];
                service.memoryStat = as[1];
                Thread.sleep(60000L);
                float f2 = SystemInfo.getTotalCpuTime();
                // Process CPU delta as a percentage of total CPU delta; for example 30 process
                // ticks against 600 total gives 5.0. Equal totals make this a float division by
                // zero, which yields Infinity or NaN rather than throwing.
                float f3 = ((SystemInfo.getProcessCpuTime() - f1) * 100F) / (f2 - f);
                RunDataBean rundatabean = new RunDataBean();
                RunDataStats rundatastats = rundatabean.getStats();
                rundatastats.setCpuRate(f3);
                rundatastats.setAppMemory(service.appMemory);
                rundatastats.setMemoryStat(service.memoryStat);
                rundatastats.setCpuUsage(((f2 - f) * 100F) / 60000F);
                // Checked again after the minute so that a sample finished after shutdown is
                // dropped and the loop ends through the break below.
                if (service.running)
                {
                    StatisticsService.cpuSamples.add(rundatabean);
                    continue;
                }
            }
            catch (InterruptedException interruptedexception)
            {
                continue;
            }
            break;
        }
    }

    StatisticsService$CpuRateThread(StatisticsService statisticsservice)
    {
        service = statisticsservice;
    }
}
