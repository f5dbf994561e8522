/*
 * Turns a JSON play-line payload into a DefinitionList. convertDefinitionList walks one named
 * array of lines, builds an Urls per line and a Definition per stream entry, and sorts each line's
 * entries by rateLevel. It also keeps the entries of the line that matches defaultLine, and copies
 * top-level keys such as isPtoP, p2pType, inbandwidth, defaultRateLevel, pushLiveStreamType and
 * defaultLine beside them. curDefinition is never set by the parser and is left for callers to
 * assign.
 */
package com.selterel.livenet.bean;

import android.text.TextUtils;

import com.selterel.utils.android.PluLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DefinitionList implements Serializable {
    /**
     * Stays -1 unless the payload carries an inbandwidth key, so -1 marks an absent value.
     */
    private double inbandwidth = -1;

    /**
     * One play line: its lineType, its playLiveStreamType and the Definition entries parsed from
     * its urls array, held sorted by rateLevel.
     */
    public static class Urls implements Serializable {
        private int lineType;
        private int playLiveStreamType;
        private List<Definition> list;

        public int getLineType() {
            return lineType;
        }

        public int getPlayLiveStreamType() {
            return playLiveStreamType;
        }

        public List<Definition> getList() {
            return list;
        }

        public void setList(List<Definition> list) {
            this.list = list;
        }

        public void setLineType(int lineType) {
            this.lineType = lineType;
        }

        public void setPlayLiveStreamType(int playLiveStreamType) {
            this.playLiveStreamType = playLiveStreamType;
        }
    }

    /**
     * One stream variant of a line; the parser fills url from securityUrl, format from resolution
     * and name from description.
     */
    public static class Definition implements Serializable {
        private String ext;
        private String format;
        private String name;
        private String url;
        /**
         * Left at 0 when an entry has no rateLevel key, so such entries sort before any entry with
         * a positive level.
         */
        private int rateLevel = 0;
        private String hint;
        /**
         * Copied from the owning Urls line during parsing, not read from the entry's own JSON.
         */
        private int playLiveStreamType;

        public String getExt() {
            return ext;
        }

        public String getFormat() {
            return format;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public int getRateLevel() {
            return rateLevel;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setRateLevel(int rateLevel) {
            this.rateLevel = rateLevel;
        }

        public String getHint() {
            return hint;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public int getPlayLiveStreamType() {
            return playLiveStreamType;
        }

        public void setPlayLiveStreamType(int playLiveStreamType) {
            this.playLiveStreamType = playLiveStreamType;
        }

        @Override
        public String toString() {
            return "Definition{" +
                    "ext='" + ext + '\'' +
                    ", format='" + format + '\'' +
                    ", name='" + name + '\'' +
                    ", url='" + url + '\'' +
                    ", rateLevel=" + rateLevel +
                    ", playLiveStreamType=" + playLiveStreamType +
                    '}';
        }
    }

    /**
     * Every parsed line that had a urls array, in payload order.
     */
    private List<Urls> definitions;
    /**
     * convertDefinitionList never sets this; it stays null until setCurDefinition is called.
     */
    private Definition curDefinition;

    public Definition getCurDefinition() {
        return curDefinition;
    }

    public void setCurDefinition(Definition curDefinition) {
        this.curDefinition = curDefinition;
    }

    private boolean isPtoP = false;

    public boolean isPtoP() {
        return isPtoP;
    }

    public void setPtoP(boolean ptoP) {
        isPtoP = ptoP;
    }

    public int getP2pType() {
        return p2pType;
    }

    public void setP2pType(int p2pType) {
        this.p2pType = p2pType;
    }

    private int p2pType;

    public double getInbandwidth() {
        return inbandwidth;
    }

    public void setInbandwidth(double inbandwidth) {
        this.inbandwidth = inbandwidth;
    }

    private int pushLiveStreamType;
    private int liveSourceType;
    private int defaultLine;
    private int defaultRateLevel;
    /**
     * The sorted entries of the line whose lineType equals defaultLine; null when no line matches,
     * and when several match the last one parsed wins.
     */
    private List<Definition> definition;
    /**
     * The exact source string, stored before parsing so it is kept even when the JSON is invalid.
     */
    private String rawData;

    public List<Urls> getDefinitions() {
        return definitions;
    }

    public int getPushLiveStreamType() {
        return pushLiveStreamType;
    }

    public int getLiveSourceType() {
        return liveSourceType;
    }

    public int getDefaultLine() {
        return defaultLine;
    }

    public void setDefaultLine(int defaultLine) {
        this.defaultLine = defaultLine;
    }

    public int getDefaultRateLevel() {
        return defaultRateLevel;
    }

    public void setDefaultRateLevel(int defaultRateLevel) {
        this.defaultRateLevel = defaultRateLevel;
    }

    public List<Definition> getDefinition() {
        return definition;
    }

    public void setDefinition(List<Definition> definition) {
        this.definition = definition;
    }

    public void setDefinitions(List<Urls> definitions) {
        this.definitions = definitions;
    }

    public void setPushLiveStreamType(int pushLiveStreamType) {
        this.pushLiveStreamType = pushLiveStreamType;
    }

    public void setLiveSourceType(int liveSourceType) {
        this.liveSourceType = liveSourceType;
    }

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    /**
     * Parses the regular play lines, read from the playLines key.
     */
    public static DefinitionList convertDefinitionList(String src) {
        return convertDefinitionList(src, "playLines");
    }


    /**
     * Same parse, but reads lines from the pkPlayLines key.
     */
    public static DefinitionList convertPkDefinitionList(String src) {
        return convertDefinitionList(src, "pkPlayLines");
    }

    /**
     * Never throws and never returns null: a parse error is logged and the partly filled model
     * comes back with the lines fully parsed before the failure. lines names the array key to
     * read.
     */
    public static DefinitionList convertDefinitionList(String src, String lines) {
        DefinitionList model = new DefinitionList();
        model.setRawData(src);
        List<Urls> definitions = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(src);
            // optBoolean and optInt give false and 0 when these keys are absent.
            model.setPtoP(object.optBoolean("isPtoP"));
            model.setP2pType(object.optInt("p2pType"));
            if (object.has("inbandwidth")) {
                model.setInbandwidth(object.optDouble("inbandwidth"));
            }
            if (object.has("defaultRateLevel")) {
                // Fallback level 3 is used when the value is empty or not an integer string, e.g.
                // "4" gives 4 but "high" or 2.5 stays 3; if the key is absent, defaultRateLevel
                // keeps 0.
                int temp = 3;
                // The value is turned into text first, so numbers and numeric strings both reach
                // Integer.valueOf; a JSON null becomes the text null and falls back to 3.
                String defR = String.valueOf(object.get("defaultRateLevel") == null ? "" : object.get("defaultRateLevel"));
                if (!TextUtils.isEmpty(defR)) {
                    try {
                        temp = Integer.valueOf(defR);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                model.setDefaultRateLevel(temp);
            }
            if (object.has("pushLiveStreamType")) {
                // getInt throws if the value is not a number or numeric string, which ends the
                // rest of the parse through the outer catch.
                model.setPushLiveStreamType(object.getInt("pushLiveStreamType"));
            }
            // Defaults to 0 when the payload names none; it decides which line's entries become
            // definition.
            int defaultLine = 0;
            if (object.has("defaultLine")) {
                defaultLine = object.getInt("defaultLine");
                model.setDefaultLine(defaultLine);
            }
            // A missing or null lines key leaves definitions empty rather than failing.
            if (object.has(lines) && !object.isNull(lines)) {
                JSONArray array = object.getJSONArray(lines);
                int len = array.length();
                for (int i = 0; i < len; i++) {
                    JSONObject lineObject = array.getJSONObject(i);
                    Urls urls = new Urls();
                    if (lineObject.has("lineType")) {
                        urls.setLineType(lineObject.getInt("lineType"));
                    }
                    if (lineObject.has("playLiveStreamType")) {
                        urls.setPlayLiveStreamType(lineObject.getInt("playLiveStreamType"));
                    }
                    // Lines without a urls array are dropped entirely, so definitions can hold
                    // fewer lines than the payload.
                    if (lineObject.has("urls")) {
                        List<Definition> definitionList = new ArrayList<>();
                        JSONArray item = lineObject.getJSONArray("urls");
                        int itemLen = item.length();
                        for (int j = 0; j < itemLen; j++) {
                            JSONObject lineItem = item.getJSONObject(j);
                            Definition definition = new Definition();
                            // Each field is read only if present, so absent keys leave the
                            // Definition defaults: null strings and rateLevel 0.
                            if (lineItem.has("ext")) {
                                definition.setExt(lineItem.getString("ext"));
                            }

                            if (lineItem.has("rateLevel")) {
                                definition.setRateLevel(lineItem.getInt("rateLevel"));
                            }
                            if (lineItem.has("securityUrl")) {
                                definition.setUrl(lineItem.getString("securityUrl"));
                            }

                            if (lineItem.has("resolution")) {
                                definition.setFormat(lineItem.getString("resolution"));
                            }

                            if (lineItem.has("description")) {
                                definition.setName(lineItem.optString("description"));
                            }
                            // Uses the line's value, which is 0 when the line has no
                            // playLiveStreamType.
                            definition.setPlayLiveStreamType(urls.getPlayLiveStreamType());
                            definitionList.add(definition);

                        }
                        // Sorting happens before the list is shared, so definition and the line's
                        // list are the same sorted object.
                        sortDefinitionList(definitionList);
                        if (defaultLine == urls.lineType) {
                            model.setDefinition(definitionList);
                        }
                        urls.setList(definitionList);
                        definitions.add(urls);
                    }
                }
            }

        } catch (Exception e) {
            // Any JSON error ends the walk here; fields set so far are kept.
            e.printStackTrace();
            PluLog.error("convertDefinitionList|" + e);
        }
        // Always set, so getDefinitions returns a list after parsing, possibly empty.
        model.setDefinitions(definitions);
        return model;
    }


    /**
     * Sorts in place in ascending rateLevel order; a null list is ignored. For levels 3, 1, 2 the
     * result is 1, 2, 3.
     */
    public static void sortDefinitionList(List<Definition> list) {
        if (null == list) return;
        Collections.sort(list, new Comparator<Definition>() {
            @Override
            public int compare(Definition o1, Definition o2) {
                Integer ratio1 = o1.getRateLevel();
                Integer ratio2 = o2.getRateLevel();
                return ratio1 < ratio2 ? -1 : 1;
            }
        });
    }


    /**
     * Omits isPtoP, p2pType, inbandwidth, curDefinition and rawData.
     */
    @Override
    public String toString() {
        return "DefinitionList{" +
                ", definitions=" + definitions +
                ", pushLiveStreamType=" + pushLiveStreamType +
                ", liveSourceType=" + liveSourceType +
                ", defaultLine=" + defaultLine +
                ", defaultRateLevel=" + defaultRateLevel +
                ", definition=" + definition +
                '}';
    }
}
