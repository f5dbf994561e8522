/*
 * Checks a route path pattern: each segment starting with ':' must be a typed placeholder, and no
 * parameter name may repeat.
 */
package com.selterel.tga.router.pattern;

import com.selterel.tga.router.uri.UriParser;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 路径参数格式检查
 */

public class RoutePathValidator extends RouteRule {

    /**
     * 通过校验返回true, 没通过校验（格式不符或参数重复），返回false
     */
    @Deprecated
    public static boolean isValidPathPattern(String pathPattern) {
        // A placeholder is ':', an optional type letter from i, f, l, d or s, then a name of
        // letters and digits in braces, e.g. ":i{id}" or ":{name}"; ":x{id}" fails.
        Pattern replaceStringPattern = Pattern.compile(":[iflds]?\\{[a-zA-Z0-9]+\\}");
        List<String> pathSegments = UriParser.getPathSegments(pathPattern);
        List<String> paramStringList = new ArrayList<>();
        for (String pathSegment : pathSegments) {
            // Segments without a leading colon are literal and skipped, so "/user/:i{id}/:s{name}"
            // collects id and name and returns true.
            if (pathSegment.startsWith(":")) {
                Matcher replaceStringMatcher = replaceStringPattern.matcher(pathSegment);
                if (!replaceStringMatcher.matches()) {
                    return false;
                }
                // Duplicates compare parameter names, so ":i{id}" and ":s{id}" clash.
                String paramName = pathSegment.substring(pathSegment.indexOf('{') + 1, pathSegment.length() - 1);
                if (paramStringList.contains(paramName)) {
                    return false;
                }
                paramStringList.add(paramName);
            }
        }
        return true;
    }



}
