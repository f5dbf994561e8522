/*
 * Keeps one start token per module, returned by CloudytraceStatisticsProcessor.moduleStart, and
 * reports lifecycle events against that token. startModule stores the token under the module name.
 * finishModule then reports request, parse and response times taken from a VolleyManager, followed
 * by a view-start event. endModuleInit reports view end and then module end, and the module-end
 * step removes the token. Each report is skipped when no token is stored, so startModule must run
 * first. The token map is static and belongs to the single eagerly created instance.
 */
package com.mivaro.openplatform.sdk.net.utils;

import android.text.TextUtils;

import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.statistics.CloudytraceStatisticsProcessor;
import com.mivaro.statistics.agent.outenum.ModuleDataType;

import java.util.HashMap;
import java.util.Map;

public class ModuleStatistic {
	/**
	 * Maps module name to start token; all reads go through the synchronized getStartData.
	 */
	private static Map<String, String> moduleStartData;
	private static ModuleStatistic instance = new ModuleStatistic();

	private ModuleStatistic() {
		// Assigns the static map; this runs once, when the eager singleton field is initialised.
		moduleStartData = new HashMap<String, String>();
	}

	public static ModuleStatistic getInstance() {
		return instance;
	}

	private synchronized String getStartData(String module) {
		return moduleStartData.get(module);
	}

	public synchronized void endModuleInit(String module) {
		// 结束module统计的流程由结束加载view及通知moduleEnd组成
		try{
			// View end must be reported before module end, because reportModuleEnd removes the
			// token and reportViewEnd would then find nothing.
			getInstance().reportViewEnd(module);
			getInstance().reportModuleEnd(module);
		} catch (Exception e) {
			
		}
	}

	public synchronized void reportModuleEnd(String module) {
		// 结束module统计的flag是发送module结束信息
		String startData = getStartData(module);
		if (!TextUtils.isEmpty(startData)) {
			CloudytraceStatisticsProcessor.setModuleInitTimeData(
					ModuleDataType.moduleEnd, startData);
			// Removing the token turns a repeated end call into a no-op.
			moduleStartData.remove(module);
		}
	}

	public synchronized void startModule(String module, String template) {
		// 开始module统计，通知moduleStart
		// 参数为空则抛异常(内部捕获)
		try{
			// An empty module or template throws, and the exception is swallowed below, so no
			// token is stored and every later report for that module is skipped.
			if (TextUtils.isEmpty(module)||TextUtils.isEmpty(template)) {
				throw new RuntimeException("param is invalid");
			}
			// Restarting a module discards its previous token, so later reports use the new one.
			if (moduleStartData.containsKey(module)) {
				moduleStartData.remove(module);
			}
			String temp = CloudytraceStatisticsProcessor.moduleStart(module,
					template);
			moduleStartData.put(module, temp);
		} catch (Exception e) {
			
		}
	}

	public void reportModuleTime(String module, VolleyManager mCloudytrace) {
		// 上报module耗时
		long requestStartTime = 0;
		long requestFinishTime = 0;
		long parseStartTime = 0;
		long parseFinishTime = 0;
		long responseStartTime = 0;
		long responseEndTime = 0;
		String temp = getStartData(module);
		if (!TextUtils.isEmpty(temp)) {
			if (mCloudytrace != null) {
				requestStartTime = mCloudytrace.getRequestStartTime();
				requestFinishTime = mCloudytrace.getRequestFinishTime();
				parseStartTime = mCloudytrace
						.getParseStartTime();
				parseFinishTime = mCloudytrace
						.getParseFinishTime();
				responseStartTime = mCloudytrace.getResponseStartTime();
				responseEndTime = mCloudytrace.getResponseEndTime();
			}
			// A zero start time, which includes the case of a null manager, is replaced by the
			// current time for both start and finish, so the reported request duration is 0; the
			// parse and response values stay 0 in that case.
			if (requestStartTime == 0) {
				// 未记录请求开始时间时用当前时间代替
				requestStartTime = System.currentTimeMillis();
				requestFinishTime = requestStartTime;
			}
			CloudytraceStatisticsProcessor.setModuleTime(temp, requestStartTime,
					requestFinishTime, parseStartTime, parseFinishTime,
					responseStartTime, responseEndTime);
		}
	}

	public synchronized void finishModule(String module, VolleyManager mCloudytrace) {
		try{
			// Timings are reported before the view-start event, and both use the token that is
			// still stored.
			getInstance().reportModuleTime(module, mCloudytrace);
			getInstance().reportViewStart(module);
		} catch (Exception e) {
			
		}
	}

	public void reportViewEnd(String module) {
		// 结束加载view
		String startData = getStartData(module);
		if (!TextUtils.isEmpty(startData)) {
			CloudytraceStatisticsProcessor.setModuleInitTimeData(
					ModuleDataType.viewEnd, startData);
		}
	}

	public void reportViewStart(String module) {
		// 开始加载view
		String startData = getStartData(module);
		if (!TextUtils.isEmpty(startData)) {
			CloudytraceStatisticsProcessor.setModuleInitTimeData(
					ModuleDataType.viewStart, startData);
		}
	}
}
