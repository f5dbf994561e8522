/*
 * Runs video merging and thumbnail extraction as AsyncTasks on the shared thread pool, using the
 * slkmedia MediaMerger and MediaInfo engines. The constructor resolves a base directory and
 * creates log and cache folders under it. It publishes the cache paths in static fields that both
 * tasks read, so a MediaProcess must be constructed before either task builds an output path.
 * mergeVideo and extractThumbnails first try shortcuts that answer the callback at once and return
 * null. Otherwise they start a task whose background thread starts the engine and sleeps in 100 ms
 * steps until the engine's listener clears a volatile running flag. The task then stops and
 * releases the engine and reports progress and a result code on the main thread.
 */
package com.zalnera.editersdk;

import android.content.Context;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.SystemClock;
import android.slkmedia.mediaprocesser.MediaEffect;
import android.slkmedia.mediaprocesser.MediaInfo;
import android.slkmedia.mediaprocesser.MediaMaterial;
import android.slkmedia.mediaprocesser.MediaMerger;
import android.slkmedia.mediaprocesser.MediaProcesserListener;
import android.slkmedia.mediaprocesser.MediaProduct;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MediaProcess {

    /**
     * Weak reference to the application context. mergeVideo starts no task once it has been
     * cleared.
     */
    private WeakReference<Context> contextRef;
    private String basePath;
    /**
     * These are static, so every new MediaProcess overwrites the paths that all tasks read. They
     * are null until the first constructor call.
     */
    public static String imageCachePath;
    public static String videoCachePath;
    public static String audioCachePath;

    public MediaProcess(Context context, String basePath)
    {
        this.basePath = basePath;
        contextRef = new WeakReference<Context>(context.getApplicationContext());
        initDirectories(context);

    }

    private void initDirectories(Context context) {
        // A null or empty base path falls back to the external storage root when it is mounted,
        // and otherwise to the parent of the app's files directory.
        if(basePath == null || basePath.isEmpty())
        {
            String root = "";
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                root = Environment.getExternalStorageDirectory().getPath();
            } else {
                root = context.getFilesDir().getParent();
            }
            this.basePath = root;

        }
        // Each folder is created only when missing, so constructing again reuses the existing
        // caches.
        File file = new File(basePath);
        if(!file.exists()) {
            file.mkdirs();
        }
        File logDir = new File(file.getAbsolutePath() + "/log");
        if(!logDir.exists()) {
            logDir.mkdirs();
        }

        imageCachePath = file.getAbsolutePath() + "/imagecache";
        File imageCacheDir = new File(imageCachePath);
        if(!imageCacheDir.exists()) {
            imageCacheDir.mkdirs();
        }
        videoCachePath = file.getAbsolutePath() + "/videocache";
        File videoCacheDir = new File(videoCachePath);
        if(!videoCacheDir.exists()) {
            videoCacheDir.mkdirs();
        }
        audioCachePath = file.getAbsolutePath() + "/audiocache";
        File audioCacheDir = new File(audioCachePath);
        if(!audioCacheDir.exists()) {
            audioCacheDir.mkdirs();
        }
    }

    public String hashName(String name) {
        // The decimal text of String.hashCode maps the same video path to the same thumbnail
        // folder on every call. Different paths can share a value, and a null name throws
        // NullPointerException.
        int i = name.hashCode();
        return String.valueOf(i);
    }

    /**
     * Reuses the folder when it already holds exactly number entries: it reports them
     * synchronously with code 0 and returns null. Otherwise it starts a MediaInfoAsyncTask that
     * writes into the same folder. File.list gives no ordering, so cached paths may not come back
     * in generation order.
     */
    public AsyncTask extractThumbnails(String videoPath, int startPos, int interval, int number, ThumbResultCallack callack)
    {
        String path = videoPath;
        String output = imageCachePath + "/thumb_" + hashName(path);
        File file = new File(output);
        if(!file.exists())
        {
            file.mkdirs();
        }
        else {
            // The filter accepts every name, so any file in the folder counts toward the match.
            // For example, number 10 with 10 files present returns the cache.
            String[] imageList = file.list(new FilenameFilter() {
                @Override
                public boolean accept(File file, String name) {
                    return true;
                }
            });
            // A count mismatch, such as a folder left part-filled by an earlier run, falls through
            // and extracts into the existing folder again.
            if(imageList!=null && imageList.length == number)
            {
                ArrayList<String> thumbnailPaths = new ArrayList<>();
                for (String imagePath : imageList) {
                    thumbnailPaths.add(output + "/" + imagePath);
                }
                callack.result(0, thumbnailPaths);
                return null;
            }
        }
        MediaInfoAsyncTask task = new MediaInfoAsyncTask(videoPath, startPos, interval, number, callack);
        return task.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public AsyncTask mergeVideo(MergeParams params, ProcessResultCallack callack) {
        // A missing params object or an empty segment list yields code -1 with an empty path and
        // no task.
        if(params == null || params.segments == null || params.segments.isEmpty())
        {
            callack.result(-1, "");
            return null;
        }
        // A single segment with filter value 0, no background audio, no subtitles and no dubs
        // skips the engine. The callback gets progress 100, then code 0 with the segment's own
        // source path.
        if(params.segments.size()==1 && params.getAudio() == null && (params.subtitles == null || params.subtitles.size() == 0) && params.segments.get(0).getFilterEffect() == 0) {
            if (params.dubs == null || params.dubs.size() == 0) {
                callack.progress(100);
                callack.result(0, params.segments.get(0).getVideopath());
                return null;
            }
        }
        // Returns null without calling the callback when the application context has been
        // collected.
        if(contextRef != null && contextRef.get() != null) {
            MediaProcessAsyncTask task = new MediaProcessAsyncTask(contextRef.get(), params, callack);
            return task.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return null;
    }

    /**
     * Static nested class, so it holds no MediaProcess reference and takes its output folder from
     * the static videoCachePath.
     */
    private static class MediaProcessAsyncTask extends AsyncTask<Integer, Integer, String> {
        MediaMaterial [] materials;
        ArrayList<MediaEffect> effects = new ArrayList<>();
        MediaProduct product;
        private MediaMerger merger = new MediaMerger();
        private ProcessResultCallack callack;
        private WeakReference<Context> contextRef;
        /**
         * Cleared by the listener callbacks or by onCancelled. It is volatile so the polling loop
         * in doInBackground sees the change.
         */
        volatile boolean running = true;
        int resultCode = 0;
        /**
         * Sum of the material spans after division by 1000. It serves as the denominator for
         * progress percentages.
         */
        private long totalDuration = 0L;
        public MediaProcessAsyncTask(Context context, MergeParams params, ProcessResultCallack callack) {
            contextRef = new WeakReference<Context>(context);
            ArrayList<MediaEffect> mEffects = new ArrayList<>();
            ArrayList<MediaMaterial> mMaterials = new ArrayList<>();

            // Running position on the merged timeline. Each segment's span is added after its
            // filter effect is placed. For example, with segments 0–3000 and 1000–5000, a filter
            // on the second covers 3000 to 7000.
            long endPosition = 0L;
            for (VideoSegmentInfo segment:params.segments) {
                MediaMaterial material = new MediaMaterial();
                material.url = segment.getVideopath();
                material.media_material_type = 0;
                material.startPos = segment.getStart_pos();
                material.endPos = segment.getEnd_pos();
                material.speed = segment.getSpeed();
                mMaterials.add(material);

                long period = segment.getEnd_pos() - segment.getStart_pos();

                // A filter value of 0 adds no effect. Other values produce a type 6 effect
                // carrying params.backgroundUrl and the value as gpu_image_filter_type.
                if(segment.getFilterEffect() > 0)
                {
                    MediaEffect effect4 = new MediaEffect();
                    effect4.url = params.backgroundUrl;
                    effect4.media_effect_type = 6;
                    effect4.effect_in_pos = endPosition;
                    effect4.effect_out_pos = effect4.effect_in_pos + period;
                    effect4.gpu_image_filter_type = segment.getFilterEffect();
                    mEffects.add(effect4);
                }

                endPosition += period;
           }

            if(params.subtitles != null && params.subtitles.size() > 0) {

                // Scales subtitle coordinates by output width over display width. For example,
                // output width 720 on a 1080-pixel display gives 0.6667, so centerX 540 becomes
                // 360.
                float scale = 1.0f;
                int width = params.getWidth();
                if(contextRef != null && contextRef.get() != null) {
                    int widthPixels = contextRef.get().getResources().getDisplayMetrics().widthPixels;
                    scale = (float)width/widthPixels;
                }

                for (SubtitleInfo subtitle : params.subtitles) {
                    MediaEffect effect2 = new MediaEffect();
                    effect2.url = subtitle.imgUrl;
                    effect2.effect_in_pos = subtitle.startTimeMilliSeconds;
                    effect2.effect_out_pos = subtitle.endTimeMilliSeconds;
                    effect2.media_effect_type = 4;
                    effect2.x = (int)(subtitle.centerX * scale);
                    effect2.y = (int)(subtitle.centerY * scale);
                    // Scale is the length of the matrix's first column times the width factor, and
                    // rotation is atan2(MSKEW_X, MSCALE_X) in degrees, negated and rounded. A 30°
                    // rotation at scale 2 has MSCALE_X 1.732, MSKEW_Y 1 and MSKEW_X -1. That gives
                    // scale 2 times the factor and rotation 30. Without matrix values both keep
                    // MediaEffect's defaults.
                    if(subtitle.matrixValues != null) {
                        effect2.scale = (float)(Math.sqrt(subtitle.matrixValues[Matrix.MSCALE_X]*subtitle.matrixValues[Matrix.MSCALE_X] + subtitle.matrixValues[Matrix.MSKEW_Y]*subtitle.matrixValues[Matrix.MSKEW_Y])*scale);
                        effect2.rotation = -(int)(Math.round(Math.atan2(subtitle.matrixValues[Matrix.MSKEW_X], subtitle.matrixValues[Matrix.MSCALE_X])*(180/Math.PI)));
                    }
                    mEffects.add(effect2);
                }

            }

            MediaProduct product = new MediaProduct();
            product.media_product_type = 0;
            // The millisecond timestamp gives each merge its own file name in the video cache.
            product.url = MediaProcess.videoCachePath+"/output_cache_"+System.currentTimeMillis()+".mp4";
            product.hasVideo = true;
            product.videoWidth = params.getWidth();
            product.videoHeight = params.getHeight();
            product.hasAudio = true;
            product.bps = params.getBitrate();
            MediaMaterial[] mMaterials1 = mMaterials.toArray(new MediaMaterial[mMaterials.size()]);

            materials = mMaterials1;
            this.product = product;
            this.callack = callack;
            effects = mEffects;

            // Integer division drops the remainder. For example, spans 3000 and 4500 sum to 7500
            // and become 7.
            if(materials.length > 0) {
                totalDuration = 0;
                for(MediaMaterial material:materials)
                {
                    totalDuration += material.endPos - material.startPos;
                }
            }
            totalDuration = totalDuration / 1000;

            AudioInfo audioinfo = params.getAudio();
            // Background audio covers the output from 0 to totalDuration*1000, so 7 becomes 7000,
            // not the original 7500. Its start and end are multiplied by 1000, and its volume is
            // divided by 100, so 80 becomes 0.8.
            if(audioinfo!=null)
            {
                MediaEffect effect3 = new MediaEffect();
                effect3.url = audioinfo.getAudio_path();
                effect3.media_effect_type = 2;
                effect3.effect_in_pos = 0;
                effect3.effect_out_pos = totalDuration*1000;
                effect3.startPos = audioinfo.getStart_pos()*1000;
                effect3.endPos = audioinfo.getEnd_pos()*1000;
                effect3.volume = params.getAudioVolume()/100.f;
                effects.add(effect3);
            }

            if (params.dubs != null && params.dubs.size() > 0) {
                // Each dub plays from the start of its source for endPosition minus startPosition,
                // placed at startPosition on the output. For example, a dub at 2000–5000 plays its
                // first 3000.
                for (DubInfo dub: params.dubs) {
                    MediaEffect audioEffect = new MediaEffect();
                    audioEffect.url = dub.path;
                    audioEffect.media_effect_type = 2;
                    audioEffect.effect_in_pos = dub.startPosition;
                    audioEffect.effect_out_pos = dub.endPosition;
                    audioEffect.startPos = 0;
                    audioEffect.endPos = dub.endPosition - dub.startPosition;
                    audioEffect.volume = dub.volume / 100.f;
                    effects.add(audioEffect);
                }
            }
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(Integer... voids) {

            final String output = product.url;
            merger.setMediaProcesserListener(new MediaProcesserListener() {

                @Override
                public void onMediaProcesserError(int errorCode) {
                    // resultCode is written before the volatile flag is cleared, so the polling
                    // loop reads the final code. Progress reaches 100 even on error.
                    publishProgress(100);
                    resultCode = -1;
                    running = false;
                }

                @Override
                public void onMediaProcesserEnd() {
                    publishProgress(100);
                    resultCode = 0;
                    running = false;
                }

                @Override
                public void onMediaProcesserInfo(int infoType, int value) {
                    // info type 1 reports the current position in seconds
                    if(infoType == 1 && totalDuration > 0)
                    {
                        long progress = value * 100 / totalDuration;
                        publishProgress((int)progress);

                    }
                }

                @Override
                public void onMediaProcesserMediaDetailInfo(long duration, int videoWidth, int videoHeight) {

                }

                @Override
                public void onMediaProcesserMediaThumbnail(String imagePath) {

                }
            });

            publishProgress(0);

            // An empty effect list is passed to the engine as null rather than as an empty array.
            merger.Start(materials, effects.isEmpty()?null:effects.toArray(new MediaEffect[effects.size()]), 0, product);

            while(running)
            {
                SystemClock.sleep(100);
            }

            merger.Stop();
            merger.Release();

            if(resultCode == 0)
                return output;
            return "";
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            if(callack != null)
                callack.progress(progress[0]);
        }

        @Override
        protected void onPostExecute(String output) {
            if(callack != null)
                callack.result(resultCode, output);
        }

        /**
         * After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the callback
         * receives no result. Clearing the flag lets doInBackground stop and release the engine.
         */
        @Override
        protected void onCancelled() {
            running = false;
        }
    }

    /**
     * Inner, non-static class because its output folder comes from the enclosing instance's
     * hashName. The folder matches the one extractThumbnails checked.
     */
    private class MediaInfoAsyncTask extends AsyncTask<Integer, ArrayList<String>, ArrayList<String>> {

        volatile boolean running = true;
        int resultCode = 0;
        private String outputDir;
        private String sourcePath;
        private ThumbResultCallack callack;
        /**
         * The same list object is passed in every progress update, so the callback sees one
         * growing list rather than snapshots.
         */
        private ArrayList<String> thumbnailPaths = new ArrayList<>();
        private MediaInfo mediaInfo = new MediaInfo();
        int startPos;
        int thumbCount;
        int interval;
        public MediaInfoAsyncTask(String sourcePath, int startPos, int interval, int thumbCount, ThumbResultCallack callback) {
            this.sourcePath = sourcePath;
            this.startPos = startPos;
            this.interval = interval;
            this.thumbCount = thumbCount;
            this.outputDir = imageCachePath + "/thumb_" + hashName(sourcePath);
            this.callack = callback;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected ArrayList<String> doInBackground(Integer... voids) {

            mediaInfo.setMediaProcesserListener(new MediaProcesserListener() {
                @Override
                public void onMediaProcesserError(int errorCode) {
                    publishProgress(thumbnailPaths);
                    resultCode = -1;
                    running = false;
                }

                @Override
                public void onMediaProcesserEnd() {
                    publishProgress(thumbnailPaths);
                    resultCode = 0;
                    running = false;
                }

                @Override
                public void onMediaProcesserInfo(int infoType, int value) {
                }

                @Override
                public void onMediaProcesserMediaDetailInfo(long duration, int videoWidth, int videoHeight) {

                }

                @Override
                public void onMediaProcesserMediaThumbnail(String imagePath) {
                    thumbnailPaths.add(imagePath);
                    publishProgress(thumbnailPaths);
                    // Finishing once thumbCount paths have arrived does not wait for the engine's
                    // end event. With thumbCount 0 this never matches, and the task waits for end
                    // or error.
                    if(thumbCount == thumbnailPaths.size())
                    {
                        resultCode = 0;
                        running = false;
                    }

                }
            });
            publishProgress(thumbnailPaths);
            mediaInfo.start(sourcePath, outputDir, startPos, interval, thumbCount);

            while(running)
            {
                SystemClock.sleep(100);
            }
            // The engine is stopped and released whichever way the loop ended, including
            // cancellation.
            mediaInfo.stop();
            mediaInfo.release();

            // On error the partial list is still returned, and onPostExecute pairs it with code
            // -1.
            return thumbnailPaths;
        }

        @Override
        protected void onProgressUpdate(ArrayList<String>... progress) {
            if(callack != null)
                callack.progress(progress[0]);
        }

        @Override
        protected void onPostExecute(ArrayList<String> outputs) {
            if(callack != null)
                callack.result(resultCode, outputs);
        }

        @Override
        protected void onCancelled() {
            running = false;
        }
    }

}
