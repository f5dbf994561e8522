/*
 * Lists the per-session log folders under the app's external log directory and lets the user
 * report each one. loadLogList sorts the directory's entries newest first, deletes plain files and
 * folders more than a day old, and feeds path and uploaded-flag pairs to UploadLogAdapter. Tapping
 * a row not yet uploaded opens UploadLogDialog; when it finishes, the list is rebuilt with that
 * path marked uploaded. logDirPath is set in initView and read by loadLogList from initData, so
 * initView has to run first.
 */
package com.mivaro.xiaopai.sop.livepush.log;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selterel.base.androidcomponent.base.BaseActivity;
import com.selterel.coreviews.recyclerview.adapter.BaseRcvQuickAdapter;
import com.selterel.streamproxy.config.Constant;
import com.selterel.streamproxy.util.StreamUtil;
import com.selterel.utils.android.FileUtils;
import com.selterel.utils.android.PluLog;
import com.mivaro.xiaopai.sop.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 根据目录获取本地日志文件 支持上报
 */

public class UploadLogActivity extends BaseActivity {
    private ImageView backBtn;
    private RecyclerView recyclerView;

    private UploadLogDialog uploadLogDialog;
    private UploadLogAdapter adapter;
    private String logDirPath;

    /**
     * When filePath equals a child's absolute path, that row's flag is forced to 1; otherwise the
     * flag comes from UploadLogDialog.checkUploaded.
     */
    private void loadLogList(String filePath) {
        List<Pair<String, Integer>> datas = new ArrayList<>();
        //读取本地日志路径
        final File directory = new File(logDirPath);
        if (directory.isDirectory()) {
            final File[] files = directory.listFiles();
            //排序
            Collections.sort(Arrays.asList(files), new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    long diff = StreamUtil.getTimeLong(o1.getName())
                            - StreamUtil.getTimeLong(o2.getName());
                    if (diff > 0) {
                        return -1;
                    } else if (diff == 0) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });
            // One day in milliseconds: 24 × 3,600,000 = 86,400,000; entries whose name time is
            // earlier than now minus this are removed.
            long intervalTimes = 24 * (60 * 60 * 1000);
            long current = System.currentTimeMillis() - intervalTimes;
            for (File child : files) {
                long dirTimes = StreamUtil.getTimeLong(child.getName());
                // Deletes any non-directory, and any directory whose name time is nonzero and over
                // a day old; a name that yields 0 is kept regardless of age.
                if ((dirTimes != 0 && current > dirTimes) || !child.isDirectory()) {
                    FileUtils.deleteRecursively(child);
                    continue;
                }
                int isUploaded = 0;
                if (!TextUtils.isEmpty(filePath) && filePath.equals(child.getAbsolutePath())) {
                    isUploaded = 1;
                } else {
                    isUploaded = UploadLogDialog.checkUploaded(child);
                }
                datas.add(new Pair(child.getAbsolutePath(), isUploaded));
            }
        }
        // Replaces the whole list, so when the path is not a directory the list is emptied.
        adapter.replaceAll(datas);
    }

    @Override
    public int getLayout() {
        return R.layout.sop_activity_upload_log;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        uploadLogDialog = new UploadLogDialog();
        uploadLogDialog.setCallback(new UploadLogDialog.Callback() {
            @Override
            public void finish(String filePath) {
                // Rebuilding with the finished path marks that row uploaded even before
                // checkUploaded would report it, and also reruns the cleanup.
                loadLogList(filePath);
            }
        });
        uploadLogDialog.startNetDetection(this, null);

        adapter = new UploadLogAdapter(this);
        adapter.setOnItemClickListener(new BaseRcvQuickAdapter.OnItemClickListener2<Pair<String, Integer>>() {
            @Override
            public void onItemClick(int position, Pair<String, Integer> timePair) {
                // Rows already flagged 1 cannot be uploaded again.
                if (timePair == null || timePair.second == 1) {
                    return;
                }
                PluLog.error(">>>uploadLogFile:" + timePair.first);
                uploadLogDialog.showDialog(UploadLogActivity.this, timePair.first, timePair.second);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        loadLogList(null);
    }

    @Override
    protected void initListener() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        backBtn = (ImageView) findViewById(R.id.backBtn);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Built here because loadLogList, called from initData, reads it.
        logDirPath = FileUtils.getExternalFilesDirPath(this, "") + Constant.LOG_DIR_PATH + File.separator;
    }

    @Override
    protected void onDestroy() {
        if (uploadLogDialog != null) {
            uploadLogDialog.release();
        }
        super.onDestroy();
    }
}
