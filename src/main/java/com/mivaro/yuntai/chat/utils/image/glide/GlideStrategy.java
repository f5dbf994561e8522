/*
 * Implements ILoaderStrategy with Glide by turning a LoaderOptions into a Glide request built from
 * the first source it carries, then adding placeholder, error image, thumbnail and size settings.
 * The request is either drawn straight into the target ImageView or decoded to a Bitmap and handed
 * to an ImageLoaderCallback. Both builders pick the source in the same order: source string, file,
 * max size, url, then a placeholder resource. Both return null when the options carry no context.
 */
package com.mivaro.yuntai.chat.utils.image.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.utils.image.ILoaderStrategy;
import com.mivaro.yuntai.chat.utils.image.ImageLoaderCallback;
import com.mivaro.yuntai.chat.utils.image.LoaderOptions;

public class GlideStrategy implements ILoaderStrategy
{

    public GlideStrategy()
    {
    }

    /**
     * Builds a drawable request. It returns null only when there is no context or Glide gives no
     * manager; otherwise the request is non-null because every branch of the chain below assigns
     * it.
     */
    @SuppressWarnings("resource")
    private DrawableTypeRequest<?> buildDrawableRequest(LoaderOptions option)
    {
        DrawableTypeRequest<?> request = null;

        if (option.getContext() == null)
        {
            return null;
        }

        RequestManager requestManager = Glide.with(option.getContext());
        if (requestManager == null)
        {
            return null;
        }

        // Only the first usable source is loaded. For example, options holding both a non-empty
        // source string and a url load the string and ignore the url.
        if (!TextUtils.isEmpty(option.getSource()))
        {
            request = requestManager.load(option.getSource());
        }
        else if (option.getFile() != null)
        {
            request = requestManager.load(option.getFile());
        }
        else if(option.getMaxSize() != 0)
        {
            // A nonzero max size goes through the same load(Integer) overload that the fallback
            // branch below uses for resource ids.
            request = requestManager.load(Integer.valueOf(option.getMaxSize()));
        }
        else if (option.getUrl() != null)
        {
            request = requestManager.load(option.getUrl());
        }
        else
        {
            // With no source at all the placeholder itself is loaded, or the default small
            // background when no placeholder is set, so the request always has a model.
            int placeId = option.getPlaceholder() != 0 ? option.getPlaceholder() : R.drawable.default_background_small;
            request = requestManager.load(Integer.valueOf(placeId));
        }

        // Zero means unset for each option below. Glide shows the placeholder while loading and
        // swaps in the error drawable if the load fails.
        if (option.getPlaceholder() != 0)
        {
            request.placeholder(option.getPlaceholder());
        }

        if (option.getFallback() != 0)
        {
            request.error(option.getFallback());
        }

        if (option.getScale() != 0)
        {
            request.thumbnail(option.getScale());
        }

        // The override applies only when both sides are set; a width of 200 with height 0 leaves
        // Glide's own sizing in place.
        if (option.getWidth() != 0 && option.getHeight() != 0)
        {
            request.override(option.getWidth(), option.getHeight());
        }

        return request;
    }

    /**
     * Uses the same source order and settings as buildDrawableRequest, but calls asBitmap() on
     * each source so the result decodes to a Bitmap for the callback path.
     */
    private BitmapTypeRequest<?> buildBitmapRequest(LoaderOptions option)
    {
        BitmapTypeRequest<?> request = null;

        if (option.getContext() == null)
        {
            return null;
        }

        RequestManager requestManager = Glide.with(option.getContext());
        if (requestManager == null)
        {
            return null;
        }

        if (!TextUtils.isEmpty(option.getSource()))
        {
            request = requestManager.load(option.getSource()).asBitmap();
        }
        else if (option.getFile() != null)
        {
            request = requestManager.load(option.getFile()).asBitmap();
        }
        else if(option.getMaxSize() != 0)
        {
            request = requestManager.load(Integer.valueOf(option.getMaxSize())).asBitmap();
        }
        else if (option.getUrl() != null)
        {
            request = requestManager.load(option.getUrl()).asBitmap();
        }
        else
        {
            int placeId = option.getPlaceholder() != 0 ? option.getPlaceholder() : R.drawable.default_background_small;
            request = requestManager.load(Integer.valueOf(placeId)).asBitmap();
        }

        if (option.getPlaceholder() != 0)
        {
            request.placeholder(option.getPlaceholder());
        }

        if (option.getFallback() != 0)
        {
            request.error(option.getFallback());
        }

        if (option.getScale() != 0)
        {
            request.thumbnail(option.getScale());
        }

        if (option.getWidth() != 0 && option.getHeight() != 0)
        {
            request.override(option.getWidth(), option.getHeight());
        }

        return request;
    }

    /**
     * Returns silently on null options, on a failed build or on a null target. The target must be
     * an ImageView, because it is cast without a check.
     */
    @SuppressWarnings({ "unchecked" })
    @Override
    public void loadImage(LoaderOptions option)
    {
        if (option == null)
        {
            return;
        }
        DrawableRequestBuilder<?> builder = buildDrawableRequest(option);
        if (builder == null)
        {
            return;
        }
        Object target = option.getTarget();
        if (target == null)
        {
            return;
        }
        builder.into((ImageView)target);
    }

    @Override
    public void loadImage(LoaderOptions option, final ImageLoaderCallback listener)
    {
        if (option == null)
        {
            return;
        }
        GenericRequestBuilder<?, ?, ?, Bitmap> builder = buildBitmapRequest(option);
        if (builder == null)
        {
            return;
        }

        // The anonymous SimpleTarget receives the decoded Bitmap instead of drawing into a view;
        // with a null listener both outcomes do nothing.
        builder.into(new SimpleTarget<Bitmap>()
        {
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable)
            {
                if (listener != null)
                {
                    listener.loadFail();
                }
            }

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation)
            {

                if (listener != null)
                {
                    // A null or already recycled bitmap is reported as a failure, so loadSuccess
                    // only ever receives a usable bitmap.
                    if (resource == null || resource.isRecycled())
                    {
                        listener.loadFail();
                    }
                    else
                    {
                        listener.loadSuccess(resource);
                    }

                }
            }
        });
    }

    @Override
    public void clearMemoryCache()
    {
        
    }

    @Override
    public void clearDiskCache()
    {
        
    }
}
