/*
 * Decorates chat message text with spans: clickable spans for web links and phone-like digit runs,
 * and image spans that draw emoticons over their text keys. buildSpansWithOptions is the main
 * path. It writes the raw text to the TextView, scans it with three patterns in turn, sets each
 * span on the caller's SpannableStringBuilder and returns the click spans it created; the builder
 * itself is not applied to the view here. Emoticon images come from maps that GifExpressionViewMgr
 * loads on each call. linkifyPhoneNumbers repeats only the phone step on a YXSpannableString, and
 * isGifExpression checks a single key against the larger-emoticon map.
 */
package com.mivaro.yuntai.chat.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.SparseArray;
import android.widget.TextView;

import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.callback.ChatUrlClickSpan;
import com.mivaro.yuntai.chat.common.text.YXSpannableString;
import com.mivaro.yuntai.chat.model.GifExpressionViewMgr;
import com.mivaro.yuntai.chat.model.GifResouseEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 此类主要用于处理消息体中的表情和链接字符，显示表情
 */
public class ExpressionUtil {

	/**
	 * Matches an emoticon key: an optional '[', an optional backslash, one to four ASCII or CJK
	 * letters and an optional ']'. group() is the whole match with brackets, so '[ab]' yields the
	 * key '[ab]' and plain 'ab' yields 'ab'.
	 */
	private static final Pattern expressionPattern = Pattern.compile(
			"\\[?\\\\?([a-zA-Z\u4e00-\u9fa5]{1,4})\\]?");

	private static final Pattern WEB_URL_PATTERN = Pattern.compile(
			"((http[s]{0,1})://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|"
					+ "([a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)");

	/**
	 * Adds phone click spans to spannableString and returns it. A null context, empty text or null
	 * target leaves it unchanged, and an exception during matching is swallowed, so the spans set
	 * before it are kept.
	 */
	public static YXSpannableString linkifyPhoneNumbers(YunTaiChatBaseActivity context, YXSpannableString spannableString, String text, boolean isPlain) {
		try {
			if(context != null){
				if (!TextUtils.isEmpty(text) && spannableString != null) {
					Pattern p_phone = null;
					Matcher m_phone = null;

					// A digit followed by at least six digits, commas or hyphens, so seven
					// characters at minimum. Runs of 20 or more are skipped below: '138-1234-5678'
					// (13 characters) is linked, but a 20-digit number is not.
					p_phone= Pattern.compile("([0-9][0-9,-]{6,})");//增加是否是电话号码判断

					m_phone = p_phone.matcher(text);//电话
					while (m_phone.find()) //电话
					{
						if((m_phone.group()).length() < 20)	{
							int start = m_phone.start();
							int end = m_phone.end();
							spannableString.setSpan(new ChatUrlClickSpan(context, true, m_phone.group(), true, isPlain, true), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
						}
					}
			}
			}
		} catch (Exception e) {
		}
		return spannableString;
	}

	/**
	 * 为文本中的链接、电话号码和表情添加 span
	 * @param context
	 * @param text
	 *            要处理的文本
	 * @param spannableString
	 *            设置 span 的目标
	 * @return 链接和号码的点击 span 列表，文本为空时返回 null
	 */
	public static List<ChatUrlClickSpan> buildSpans(YunTaiChatBaseActivity context, HashMap<String, GifResouseEntity> SPEmotions, String text, TextView textView, SpannableStringBuilder spannableString, int START_IN_BITMAP) {
		// Same as buildSpansWithOptions with the non-plain click spans and no custom style.
		return buildSpansWithOptions(context, SPEmotions, text, textView, spannableString, START_IN_BITMAP, false, false);
	}

	/**
	 * 为文本中的链接、电话号码和表情添加 span
	 * @param context
	 * @param text
	 *            要处理的文本
	 * @param textView
	 *            显示文本的控件
	 * @return 链接和号码的点击 span 列表，文本为空时返回 null
	 */
	public static List<ChatUrlClickSpan> buildSpansWithOptions(YunTaiChatBaseActivity context, HashMap<String, GifResouseEntity> SPEmotions, String text, TextView textView, SpannableStringBuilder spannableString, int START_IN_BITMAP, boolean isPlain, boolean useCustomStyle) {
		if (TextUtils.isEmpty(text)) {
			return null;
		}
		// Match offsets in text are used directly as indices into spannableString, so the builder
		// must hold the same characters as text.
		textView.setText(text);


		List<ChatUrlClickSpan> list3 = new ArrayList<ChatUrlClickSpan>();
		Pattern p_url = null;// 增加是否是链接判断
		Matcher m_url = null;

		p_url = Pattern.compile("(http://|https://|www.){1}([a-zA-Z0-9\\\\.\\-~!@#$%^&*+?:_/=<>]*)+"); //基本的匹配规则  不能含有中文/括号

		m_url = p_url.matcher(text);// 链接
		while (m_url.find()) // 链接
		{
			int start = m_url.start();
			int end = m_url.end();

			ChatUrlClickSpan urlClickSpan;
			// isPlain picks the constructor that also takes useCustomStyle; otherwise the activity
			// is passed twice. Each form differs from its phone-branch counterpart only in the
			// boolean after the matched text.
			if (isPlain) {
				urlClickSpan = new ChatUrlClickSpan(context, true, m_url.group(), false, useCustomStyle, true);
			} else {
				urlClickSpan = new ChatUrlClickSpan(context, context, true, m_url.group(), false);
			}
			list3.add(urlClickSpan);
			spannableString.setSpan(urlClickSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

			// The custom movement method makes the spans respond to touches; clickable and
			// long-clickable are then turned off on the view itself.
			textView.setMovementMethod(EmojiTextView.ClickableMovementMethod
					.getInstance());// 关键代码
			textView.setClickable(false);
			textView.setLongClickable(false);
		}

		Pattern p_phone = null;
		Matcher m_phone = null;


		p_phone = Pattern.compile("([0-9][0-9,-]{6,})");// 增加是否是电话号码判断

		if(p_phone !=null)
		{
			m_phone = p_phone.matcher(text);// 电话
			if(m_phone !=null)
			{
				while (m_phone.find()) // 电话
				{
					// Uses the same length cap as linkifyPhoneNumbers. A digit run inside a link
					// found above also matches here, so both spans can cover the same characters.
					if ((m_phone.group()).length() < 20) {
						int start = m_phone.start();
						int end = m_phone.end();

						ChatUrlClickSpan urlClickSpan;
						if (isPlain) {
							urlClickSpan = new ChatUrlClickSpan(context, true, m_phone.group(), true, useCustomStyle, true);
						} else {
							urlClickSpan = new ChatUrlClickSpan(context,
									context, true, m_phone.group(), true);
						}
						list3.add(urlClickSpan);
						spannableString.setSpan(urlClickSpan, start, end,
								Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

						textView.setMovementMethod(EmojiTextView.ClickableMovementMethod
								.getInstance());// 关键代码
						textView.setClickable(false);
						textView.setLongClickable(false);
					}
				}
			}

		}

		// Fully transparent foreground color that is set over emoticon ranges together with their
		// images.
		ForegroundColorSpan customColor = new ForegroundColorSpan(Color.argb(0x00, 0x00, 0x00, 0x00));

		Bitmap bitmap = null;
		ImageSpan imageSpan = null;
		Matcher matcher = null;

		// Keys looked up below must be in gifresMapAndOld to get an image; being in gifresLionMap
		// as well selects the larger size.
		GifExpressionViewMgr.getAllGifAndOld();
		HashMap<String, GifResouseEntity> gifresMapAndOld =  GifExpressionViewMgr.getGifresMapAndOld();
		HashMap<String, GifResouseEntity> gifresLionMap =  GifExpressionViewMgr.getGifresLionMap();
		Pattern p_expression = expressionPattern;
		matcher = p_expression.matcher(text);
		SparseArray<Integer> Arrindexs =  new SparseArray<Integer>();

		while (matcher.find()) {
			String key = matcher.group();
			// On a full-key hit, the image resource is decoded and sized to a 50dp square for keys
			// in gifresLionMap or a 30dp square otherwise, and it covers the whole match. An error
			// skips only this match.
			if(gifresMapAndOld.get(key) !=null) {//找到整串表情包
				try {
					Resources res = context.getApplicationContext().getResources();
					int photo = gifresMapAndOld.get(key).getPhotoRes();
					bitmap = BitmapFactory.decodeResource(res, photo ,null );
					Drawable drawable  = new BitmapDrawable(context.getResources(), bitmap);

					int bigEm = gifresLionMap.get(key)!=null ? DimenUtils.dip2px(context, 50f) : DimenUtils.dip2px(context, 30f);
					drawable.setBounds(0, 0, bigEm, bigEm);

				    imageSpan = new ImageSpan(drawable);

					int end = matcher.start() + key.length();
					spannableString.setSpan(imageSpan, matcher.start(), end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					spannableString.setSpan(customColor, matcher.start(), end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				} catch (Exception e) {//增加异常处理
				}
			}
			else{//未找到整串表情包  拆分 x y
				// Without a full hit, prefixes are tried from the match start. The first two
				// characters come first; only if they miss are three characters tried (the key
				// must be longer than 3) and then four (longer than 4). If both the three- and
				// four-character prefixes exist, both images get spans at the same start offset.
				// Keys of one or two characters get nothing.
				try {
					if(key.length() > 2) {
						int endXY = 0;
						String keyX = key.substring(0, 2);
						if(gifresMapAndOld.get(keyX) !=null) {//found X
							Resources res = context.getApplicationContext().getResources();
							int photo = gifresMapAndOld.get(keyX).getPhotoRes();
							bitmap = BitmapFactory.decodeResource(res, photo ,null );
							Drawable drawableX  = new BitmapDrawable(context.getResources(), bitmap);
							int bigEmX = gifresLionMap.get(keyX)!=null ? DimenUtils.dip2px(context, 50f) : DimenUtils.dip2px(context, 30f);
							drawableX.setBounds(0, 0, bigEmX, bigEmX);
							imageSpan = new ImageSpan(drawableX);
							endXY = matcher.start() + keyX.length();
							spannableString.setSpan(imageSpan, matcher.start(), endXY, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
							spannableString.setSpan(customColor, matcher.start(), endXY, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						} else if(key.length() > 3) {
							String keyY = key.substring(0, 3);
							if(gifresMapAndOld.get(keyY) !=null) {//found Y
								Resources res = context.getApplicationContext().getResources();
								int photo = gifresMapAndOld.get(keyY).getPhotoRes();
								bitmap = BitmapFactory.decodeResource(res, photo ,null );
								Drawable drawableY  = new BitmapDrawable(context.getResources(), bitmap);
								int bigEmY = gifresLionMap.get(keyY)!=null ? DimenUtils.dip2px(context, 50f) : DimenUtils.dip2px(context, 30f);
								drawableY.setBounds(0, 0, bigEmY, bigEmY);
								imageSpan = new ImageSpan(drawableY);
								endXY = matcher.start() + keyY.length();
								spannableString.setSpan(imageSpan, matcher.start(), endXY, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
								spannableString.setSpan(customColor, matcher.start(), endXY, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
							}

							if (key.length() > 4) {//长度>4时再查找前四个字符
								String keyXY = key.substring(0, 4);
								if(gifresMapAndOld.get(keyXY) !=null) {//found XY
									Resources res = context.getApplicationContext().getResources();
									int photo = gifresMapAndOld.get(keyXY).getPhotoRes();
									bitmap = BitmapFactory.decodeResource(res, photo ,null );
									Drawable drawableY  = new BitmapDrawable(context.getResources(), bitmap);
									int bigEmY = gifresLionMap.get(keyXY)!=null ? DimenUtils.dip2px(context, 50f) : DimenUtils.dip2px(context, 30f);
									drawableY.setBounds(0, 0, bigEmY, bigEmY);
									imageSpan = new ImageSpan(drawableY);
									endXY = matcher.start() + keyXY.length();
									spannableString.setSpan(imageSpan, matcher.start(), endXY, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
									spannableString.setSpan(customColor, matcher.start(), endXY, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
								}
							}
						}
					}
				} catch (Exception e) {
				}
			}
		}
		return list3;
	}

	/**
	 * Returns true only when the whole key is one emoticon match that is in gifresLionMap. 'ab!'
	 * fails because its match 'ab' differs from the key. An empty or missing map gives false.
	 */
	public static boolean isGifExpression(String key) {
		HashMap<String, GifResouseEntity> gifresLionMap =  GifExpressionViewMgr.getGifresLionMap();
		if(gifresLionMap ==null || gifresLionMap.isEmpty()){
			return false;
		}

		Matcher matcher = null;
		matcher = expressionPattern.matcher(key);

		if (matcher.find()) {
			String trueKey = matcher.group();
			if(gifresLionMap.get(trueKey) !=null && trueKey.equals(key)) {
				return true;
			}
		}
		return false;
	}

}
