/*
 * Lets JS show a remote image in a Fresco SimpleDraweeView under the name "RCTFrescoImage". Each
 * prop setter only records its value in a ReactImageData kept in the view's tag under
 * R.id.react_img_md. Nothing is drawn until onAfterUpdateTransaction, which runs after a batch of
 * props. It builds the rounding, placeholder and fade hierarchy from the recorded values, computes
 * a pixel resize target, and hands the url to ActionUtil. Because the values persist in the tag, a
 * prop set in an earlier batch stays in force for later ones.
 */
package cn.calvavel.sdk.react.views.view;

import android.graphics.Bitmap;
import android.graphics.Color;

import cn.calvavel.sdk.react.R;
import cn.calvavel.sdk.react.util.ActionUtil;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.selterel.utils.android.PluLog;
import com.selterel.utils.android.ScreenUtil;
import com.selterel.utils.android.StringUtil;

import javax.inject.Inject;

public class ReactImageView extends SimpleViewManager<SimpleDraweeView> {
    private static final String MODULE_NAME = "RCTFrescoImage";


    /**
     * Per-view state kept across prop batches; each field keeps its default until JS sets it.
     */
    private static class ReactImageData {
        /**
         * Passed to the hierarchy builder's setFadeDuration on every rebuild.
         */
        int fadeDuration = 300;

        String url;
        /**
         * Used both as the placeholder and as the failure image.
         */
        int PLACE_HOLDER_IMG = R.mipmap.round_default_image;

        //round imageview
        int roundBorderWidth = 0;
        //圖片是否設置爲圓形
        boolean roundType = false;
        float cornerRadius = 0f;
        int blurRadius;
        int imgWidth;
        int imgHeight;
        boolean autoPlay;
        String borderColor;
        /**
         * Set in createViewInstance and reused for every hierarchy rebuild, so settings made on it
         * carry over between transactions.
         */
        GenericDraweeHierarchyBuilder builder;
    }

    @Inject
    public ReactImageView() {
    }

    /**
     * Creates and attaches a new ReactImageData when the tag is empty, so a setter never gets null
     * back.
     */
    public ReactImageData getData(SimpleDraweeView draweeView) {
        ReactImageData ida = (ReactImageData) draweeView.getTag(R.id.react_img_md);
        if (ida == null) {
            ida = new ReactImageData();
            draweeView.setTag(R.id.react_img_md, ida);
        }
        return ida;
    }

    @ReactProp(name = "cornerRadius")
    public void setCornerRadius(SimpleDraweeView draweeView, int cornerRadius) {
        ReactImageData ida = getData(draweeView);
        // Converted to pixels here, whereas borderWidth is kept in dp and converted only in
        // onAfterUpdateTransaction.
        ida.cornerRadius = ScreenUtil.getInstance().dpToPx(cornerRadius);
    }

    @ReactProp(name = "roundType")
    public void setRoundImageType(SimpleDraweeView draweeView, boolean roundType) {
        ReactImageData ida = getData(draweeView);
        ida.roundType = roundType;
    }

    /**
     * 設置圓圈的邊界
     */
    @ReactProp(name = "borderWidth")
    public void setRoundBorderWidth(SimpleDraweeView draweeView, int width) {
        ReactImageData ida = getData(draweeView);
        ida.roundBorderWidth = width;
    }

    /**
     * 傳進來的url
     */
    @ReactProp(name = "url")
    public void setUrl(SimpleDraweeView draweeView, String url) {
        ReactImageData ida = getData(draweeView);
        ida.url = url;
    }

    @ReactProp(name = "fadeDuration")
    public void setFadeDuration(SimpleDraweeView draweeView, int duration) {
        ReactImageData ida = getData(draweeView);

        ida.fadeDuration = duration;
    }

    @ReactProp(name = "borderColor")
    public void setBorderColor(SimpleDraweeView draweeView, String borderColor) {
        ReactImageData ida = getData(draweeView);

        ida.borderColor = borderColor;
    }

    @ReactProp(name = "blurRadius")
    public void setBlurRadius(SimpleDraweeView draweeView, int blurRadius) {
        ReactImageData ida = getData(draweeView);

        ida.blurRadius = blurRadius;
    }

    @ReactProp(name = "imgWidth")
    public void setImgWidth(SimpleDraweeView draweeView, String imgWidth) {
        // Width and height arrive from JS as strings and are stored as int dp values.
        PluLog.info("imgWidth...." + imgWidth);
        ReactImageData ida = getData(draweeView);
        // A null prop reaches StringUtil.parseIntSafe as the text "null".
        ida.imgWidth = StringUtil.parseIntSafe(String.valueOf(imgWidth));
    }

    @ReactProp(name = "imgHeight")
    public void setImgHeight(SimpleDraweeView draweeView, String imgHeight) {
        PluLog.info("imgHeight...." + imgHeight);

        ReactImageData ida = getData(draweeView);
        // Parsed the same way as imgWidth, so a null prop becomes the text "null" before parsing.
        ida.imgHeight = StringUtil.parseIntSafe(String.valueOf(imgHeight));
    }

    @ReactProp(name = "autoPlay")
    public void setAutoPlay(SimpleDraweeView draweeView, boolean autoPlay) {
        PluLog.info("setAutoPlay...." + autoPlay);

        ReactImageData ida = getData(draweeView);
        ida.autoPlay = autoPlay;
    }


    @Override
    protected void onAfterUpdateTransaction(SimpleDraweeView draweeView) {
        super.onAfterUpdateTransaction(draweeView);
        ReactImageData ida = getData(draweeView);


        RoundingParams rp;

        // Circle rounding ignores cornerRadius; otherwise all four corners share one radius, e.g.
        // cornerRadius 8 gives four equal radii of dpToPx(8).
        if (ida.roundType) {
            rp = RoundingParams.asCircle();
        } else {
            rp = RoundingParams.fromCornersRadii(
                    ida.cornerRadius,
                    ida.cornerRadius,
                    ida.cornerRadius,
                    ida.cornerRadius);
        }

        // A border is drawn only for a nonzero width and is always white; borderColor plays no
        // part in it here.
        if (ida.roundBorderWidth != 0) {
            rp.setBorderWidth(ScreenUtil.getInstance().dpToPx(ida.roundBorderWidth));
            rp.setBorderColor(Color.WHITE);
        }



        // Rebuilt on every transaction from the shared builder; the placeholder and failure images
        // are both center-cropped.
        draweeView.setHierarchy(
                ida.builder.setFadeDuration(ida.fadeDuration)
                .setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setFailureImage(ida.PLACE_HOLDER_IMG)
                .setPlaceholderImage(ida.PLACE_HOLDER_IMG)
                .setRoundingParams(rp)
                .build());

        PluLog.info("reactImageView..." + ida.imgWidth + "----" + ida.imgHeight);

        // Math.abs makes a negative size positive before dp conversion, e.g. imgWidth -100 and 100
        // both give dpToPx(100); an unset size stays 0.
        int dw = ScreenUtil.dpToPxWithContext(draweeView.getContext(), Math.abs(ida.imgWidth));
        int dh = ScreenUtil.dpToPxWithContext(draweeView.getContext(), Math.abs(ida.imgHeight));

        PluLog.info("reactImageView...px...." + dw + "----" + dh);

        ResizeOptions resizeOptions = new ResizeOptions(dw, dh);

        // A positive blurRadius sends the load through ActionUtil.loadBitmap at the same pixel
        // size instead of through imageloadAction.
        if (ida.blurRadius > 0) {
            ActionUtil.loadBitmap(resizeOptions.width, resizeOptions.height, ida.url, new ActionUtil.ActionResult<Bitmap>() {
                @Override
                public void onActionSuccess(Bitmap bitmap) {
                    bitmap.copy(Bitmap.Config.ARGB_8888, false);
                }

                @Override
                public void onActionFail() {

                }
            });
        } else {
            // Exceptions from imageloadAction are logged with the url instead of being thrown, so
            // a failed load does not abort the prop update.
            try {
                // Only a borderColor of exactly "-1" passes 0 as the fifth argument; any other
                // value, including null, passes -1.
                if ("-1".equals(ida.borderColor)) {
                    ActionUtil.imageloadAction(draweeView, resizeOptions.width, resizeOptions.height, ida.url, 0, ida.autoPlay);
                } else {
                    ActionUtil.imageloadAction(draweeView, resizeOptions.width, resizeOptions.height, ida.url, -1, ida.autoPlay);
                }

            } catch (Exception e) {
                PluLog.error("imageloadAction failed for url " + ida.url + ": " + e);
            }
        }

    }

    @Override
    protected SimpleDraweeView createViewInstance(ThemedReactContext reactContext) {
        // The builder is created here from the context's resources and stored with the per-view
        // state before any prop arrives.
        SimpleDraweeView draweeView = new SimpleDraweeView(reactContext);
        ReactImageData ida = new ReactImageData();
        ida.builder = new GenericDraweeHierarchyBuilder(reactContext.getResources());
        draweeView.setTag(R.id.react_img_md, ida);
        return draweeView;
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }
}
