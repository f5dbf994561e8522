/*
 * Lists the per-session log directories kept under the app's external files log folder and lets
 * the user report one of them through UploadLogDialog. initView finds the views and builds
 * logDirPath, and initData relies on both being set first. initData then creates the dialog,
 * starts a background network diagnosis, wires the adapter and loads the list. loadLogFiles sorts
 * the folder's entries newest first, deletes anything stale, and gives the adapter (path, flag)
 * pairs. The dialog's callback runs loadLogFiles again after a successful report so that the row
 * shows as uploaded.
 */
package com.mivaro.video.common.log;

import android.content.Intent;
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
import com.mivaro.video.common.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UploadLogActivity extends BaseActivity {
    private ImageView backButton;
    private RecyclerView recyclerView;
    private UploadLogAdapter logAdapter;
    private UploadLogDialog uploadDialog;
    private String logDirPath;
    private String pushStreamUrl;

    /**
     * Each pair holds an absolute directory path and an upload flag, where 1 means already
     * reported. hasUploadedDir is the session directory that the dialog has just reported. It is
     * forced to 1 without checking marker files, so the row updates at once.
     */
    private void loadLogFiles(String hasUploadedDir) {
        List<Pair<String, Integer>> logDirs = new ArrayList<>();
        File dir = new File(logDirPath);
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            // Sorting the Arrays.asList view sorts the backing array in place, so the loop below
            // walks the entries newest first.
            Collections.sort(Arrays.asList(files), new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    // The sign of the long difference is returned instead of the difference
                    // itself, because that value might not fit in an int.
                    long time = StreamUtil.getTimeLong(o1.getName()) - StreamUtil.getTimeLong(o2.getName());
                    if (time > 0) {
                        return -1;
                    } else if (time == 0) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });
            // The cutoff is 86,400,000 ms before now.
            long twentyFourHoursAgo = System.currentTimeMillis() - 24 * 60 * 60 * 1000;
            for (File file : files) {
                long time = StreamUtil.getTimeLong(file.getName());
                // A directory is kept if its name's timestamp is within the last 24 hours, or if
                // its name parses to 0. Any other entry is deleted recursively, including plain
                // files and directories stamped 30 hours ago.
                if ((time == 0 || twentyFourHoursAgo <= time) && file.isDirectory()) {
                    int flag = !TextUtils.isEmpty(hasUploadedDir) && hasUploadedDir.equals(file.getAbsolutePath()) ? 1 : UploadLogDialog.hasUploaded(file);
                    logDirs.add(new Pair<>(file.getAbsolutePath(), flag));
                } else {
                    FileUtils.deleteRecursively(file);
                }
            }
        }
        // This also runs when the folder is not a directory, and then it clears the list to empty.
        logAdapter.replaceAll(logDirs);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_upload_log;
    }

    @Override
    protected void initData(Bundle bundle) {
        Intent intent = getIntent();
        // When the extra is absent, pushStreamUrl stays null and the dialog falls back to its
        // default push host.
        if (intent.hasExtra("push_stream_url")) {
            pushStreamUrl = intent.getStringExtra("push_stream_url");
        }
        uploadDialog = new UploadLogDialog();
        uploadDialog.setCallback(new UploadLogDialog.Callback() {
            @Override
            public void finish(String hasUploadedDir) {
                loadLogFiles(hasUploadedDir);
            }
        });
        //开始网络诊断
        uploadDialog.startNetDetection(UploadLogActivity.this, null, pushStreamUrl);

        logAdapter = new UploadLogAdapter(this);
        logAdapter.setOnItemClickListener(new BaseRcvQuickAdapter.OnItemClickListener2<Pair<String, Integer>>() {
            @Override
            public void onItemClick(int adapterPosition, Pair<String, Integer> data) {
                // Rows flagged 1 ignore taps. Any other row opens the confirm dialog for that
                // session path.
                if (data != null && data.second != 1) {
                    PluLog.error(">>>uploadLogFile:" + data.first);
                    uploadDialog.showUploadDialog(UploadLogActivity.this, data.first, data.second, pushStreamUrl);
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(logAdapter);

        // On the first load, flags come only from the marker check in UploadLogDialog.hasUploaded.
        loadLogFiles(null);
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UploadLogActivity.this.finish();
            }
        });
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.backBtn);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // The path ends with a separator, and loadLogFiles lists this folder.
        logDirPath = FileUtils.getExternalFilesDirPath(UploadLogActivity.this, "") + Constant.LOG_DIR_PATH + File.separator;
    }

    @Override
    protected void onDestroy() {
        // release dismisses the dialogs, disposes any pending upload, stops detection and
        // unregisters the report callback.
        if (uploadDialog != null)
            uploadDialog.release();

        super.onDestroy();
    }
}
