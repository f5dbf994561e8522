/*
 * Turns an XML stream into VideoEffect objects with a pull parser. Each module element starts a
 * new effect, known child elements set its fields, and the closing module tag adds it to the
 * result list; elements outside a module are ignored.
 */
package com.prirara.clip;

import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

class VideoEffectParser {

	/**
	 * The list is created at START_DOCUMENT, so it comes back empty rather than null when no
	 * module closes; malformed XML, or text elements holding child tags, raise parser exceptions
	 * to the caller.
	 */
	static List<VideoEffect> ReadXmlByPull(InputStream xml)throws Exception{
		XmlPullParser pullParser = Xml.newPullParser();
		pullParser.setInput(xml, "utf-8");

		int eventType = pullParser.getEventType();

		VideoEffect effect = null;
		List<VideoEffect> effects = null;

		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					effects = new ArrayList<VideoEffect>();
					break;
				case XmlPullParser.START_TAG:
					if ("module".equals(pullParser.getName())){
						// A module start inside an unfinished module replaces the open effect,
						// discarding it.
						effect = new VideoEffect();
					}else if (effect != null){
						if ("type".equals(pullParser.getName())){
							effect.setType(pullParser.nextText());
						}else if ("method".equals(pullParser.getName())){
							effect.setMethod(pullParser.nextText());
						}else if ("clsid".equals(pullParser.getName())){
							effect.setClsid(pullParser.nextText());
						}else if ("name".equals(pullParser.getName())){
							effect.setName(pullParser.nextText());
						}else if ("friendlyname".equals(pullParser.getName())){
							effect.setFriendlyName(pullParser.nextText());
						}else if ("description".equals(pullParser.getName())){
							effect.setDescription(pullParser.nextText());
						}else if ("framecount".equals(pullParser.getName())){
							// Numeric elements step to the text event and parse it; an empty
							// element leaves getText null and whitespace is not trimmed, so both
							// throw NumberFormatException out of the method.
							pullParser.next();
							effect.setFrameCount(Integer.parseInt(pullParser.getText()));
						}else if ("mincount".equals(pullParser.getName())){
							pullParser.next();
							effect.setMinCount(Integer.parseInt(pullParser.getText()));
						}else if ("fragment".equals(pullParser.getName())){
							effect.setFragmentShader(pullParser.nextText());
						}else if ("vertex".equals(pullParser.getName())){
							effect.setVertexShader(pullParser.nextText());
						}else if ("opaque".equals(pullParser.getName())){
							effect.setOpaque(pullParser.nextText());
						}else if ("key".equals(pullParser.getName())){
							pullParser.next();
							effect.setKey(Integer.parseInt(pullParser.getText()));
						}else if ("restype".equals(pullParser.getName())){
							pullParser.next();
							effect.setResType(Integer.parseInt(pullParser.getText()));
						}else if ("path".equals(pullParser.getName())){
							// Several path elements accumulate; setResPath skips repeats.
							effect.setResPath(pullParser.nextText());
						}else if ("source".equals(pullParser.getName())){
							effect.setSource(pullParser.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if ("module".equals(pullParser.getName()) && effect != null){
						effects.add(effect);
						// Clearing the effect stops later tags from changing a finished module.
						effect = null;
					}
					break;
            default:
                break;
			}
			eventType = pullParser.next();
		}
		return effects;
	}

}
