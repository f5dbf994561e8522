/*
 * Lists the per-session log directories kept in the app's log directory, newest first, together
 * with each one's upload state. Each load deletes entries older than 24 hours and any entry that
 * is not a directory. Tapping an entry that is not yet uploaded opens an UploadLogDialog for its
 * path. When the dialog reports a finished upload, the list is reloaded with that path marked as
 * uploaded.
 */
package com.mivaro.xiaopai.suningpush.livepush.log;

import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.selterel.base.androidcomponent.base.BaseActivity;
import com.selterel.coreviews.recyclerview.adapter.BaseRcvQuickAdapter;
import com.selterel.streamproxy.config.Constant;
import com.selterel.streamproxy.util.StreamUtil;
import com.selterel.utils.android.FileUtils;
import com.selterel.utils.android.PluLog;
import com.mivaro.xiaopai.suningpush.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UploadLogActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private UploadLogAdapter adapter;
    private ImageView backButton;
    private UploadLogDialog uploadLogDialog;

    /**
     * 日志文件存储目录
     */
    private String logDir;

    @Override
    public int getLayout() {
        return R.layout.activity_upload_log;
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.backBtn);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The trailing separator makes logDir a directory path under the app's storage directory.
        logDir = FileUtils.getDirPath(this, "") + Constant.LOG_DIR_PATH + File.separator;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        uploadLogDialog = new UploadLogDialog();
        uploadLogDialog.setCallback(new UploadLogDialog.Callback() {
            @Override
            public void onUploadFinished(String logFile) {
                loadLogFiles(logFile);
            }
        });
        uploadLogDialog.startDetection(this);

        adapter = new UploadLogAdapter(this);
        adapter.setOnItemClickListener(new BaseRcvQuickAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(int position, Object item) {
                // Items are pairs of absolute path and upload state, where state 1 means already
                // uploaded; taps on those items, or on a null item, are ignored.
                Pair<String, Integer> pair = (Pair<String, Integer>) item;
                if (pair == null || pair.second == 1) {
                    return;
                }

                PluLog.debug(">>>uploadLogFile:" + pair.first);
                uploadLogDialog.showDialog(UploadLogActivity.this, pair.first);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The first load has no just-uploaded path, so every state comes from getUploadState.
        loadLogFiles(null);
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    /**
     * logFile, when given, forces state 1 for the entry with that absolute path, and every other
     * entry asks UploadLogDialog for its state.
     */
    private void loadLogFiles(String logFile) {
        List<Pair<String, Integer>> logList = new ArrayList<>();
        File file = new File(logDir);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            //文件排序：从现在到以前
            Collections.sort(Arrays.asList(files), new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    // Entries are ordered by descending time parsed from their names. For example,
                    // times 2000 and 1000 give t=1000 > 0, so -1 places the 2000 entry first.
                    long t = StreamUtil.getTimeLong(o1.getName()) - StreamUtil.getTimeLong(o2.getName());
                    if (t > 0) {
                        // o1 大于 o2返回 -1 。也就是返回负数
                        return -1;
                    }
                    if (t == 0) {
                        return 0;
                    }
                    //  o1 小于 o2
                    return 1;
                }
            });
            //保留时长 24小时
            long minTime = System.currentTimeMillis() - 86400000;
            for (File cl : files) {
                long ct = StreamUtil.getTimeLong(cl.getName());
                // An entry is deleted when its name parses to a nonzero time older than 24 hours,
                // or when it is not a directory. Directories whose names parse to 0 are kept.
                if ((ct != 0 && minTime > ct) || !cl.isDirectory()) {
                    FileUtils.deleteFile(cl);
                } else {
                    int isUpload = !TextUtils.isEmpty(logFile) && logFile.equals(cl.getAbsolutePath()) ? 1
                            : UploadLogDialog.getUploadState(cl);
                    logList.add(new Pair<>(cl.getAbsolutePath(), isUpload));
                }
            }
        }
        // This always replaces the adapter data, so a missing log directory shows an empty list.
        adapter.replaceAll(logList);
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy before initData ran.
        if (uploadLogDialog != null) {
            uploadLogDialog.release();
        }
        super.onDestroy();
    }
}
