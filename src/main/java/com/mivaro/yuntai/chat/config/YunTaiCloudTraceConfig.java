/*
 * Holds tracking code strings as public static fields. Each value equals the part of its field
 * name after "traceCode".
 */
package com.mivaro.yuntai.chat.config;

/**
 * The fields are not final, so an assignment anywhere changes the code every later reader sees.
 * The class has no methods and nothing here reads the fields.
 */
public class YunTaiCloudTraceConfig {
	/**
	 * Every value has one shape, "YX" followed by nine digits read as three groups of three. This
	 * first block covers codes beginning YX002003, YX003 and YX004.
	 */
	public static String traceCodeYX002003003 = "YX002003003";
	public static String traceCodeYX002003004 = "YX002003004";
	public static String traceCodeYX002003005 = "YX002003005";
	public static String traceCodeYX002003006 = "YX002003006";
	public static String traceCodeYX002003007 = "YX002003007";
	public static String traceCodeYX002003008 = "YX002003008";
	public static String traceCodeYX002003009 = "YX002003009";
	public static String traceCodeYX002003010 = "YX002003010";
	public static String traceCodeYX002003011 = "YX002003011";
	public static String traceCodeYX003001001 = "YX003001001";
	public static String traceCodeYX003002001 = "YX003002001";
	public static String traceCodeYX003002002 = "YX003002002";
	public static String traceCodeYX003002003 = "YX003002003";
	public static String traceCodeYX003002004 = "YX003002004";
	public static String traceCodeYX003003001 = "YX003003001";
	public static String traceCodeYX003003002 = "YX003003002";
	public static String traceCodeYX003003003 = "YX003003003";
	public static String traceCodeYX003003004 = "YX003003004";
	public static String traceCodeYX003003005 = "YX003003005";
	public static String traceCodeYX003003006 = "YX003003006";
	public static String traceCodeYX004001001 = "YX004001001";
	public static String traceCodeYX004001002 = "YX004001002";
	public static String traceCodeYX004001003 = "YX004001003";
	public static String traceCodeYX004001004 = "YX004001004";
	public static String traceCodeYX004002001 = "YX004002001";
	public static String traceCodeYX004002002 = "YX004002002";

	/**
	 * This block alternates YX001 codes with codes from other groups, so declaration order is not
	 * numeric order. Look a code up by its field name rather than by its position.
	 */
	public static String traceCodeYX001001001 = "YX001001001";
	public static String traceCodeYX005001001 = "YX005001001";
	public static String traceCodeYX001001002 = "YX001001002";
	public static String traceCodeYX005001002 = "YX005001002";
	public static String traceCodeYX001001003 = "YX001001003";
	public static String traceCodeYX006001001 = "YX006001001";
	public static String traceCodeYX001001004 = "YX001001004";
	public static String traceCodeYX007001001 = "YX007001001";
	public static String traceCodeYX001002001 = "YX001002001";
	public static String traceCodeYX008001001 = "YX008001001";
	public static String traceCodeYX001002002 = "YX001002002";
	public static String traceCodeYX011001001 = "YX011001001";
	public static String traceCodeYX001002003 = "YX001002003";
	public static String traceCodeYX002001007 = "YX002001007";
	public static String traceCodeYX001002004 = "YX001002004";
	public static String traceCodeYX002003012 = "YX002003012";
	public static String traceCodeYX001003001 = "YX001003001";
	public static String traceCodeYX002003015 = "YX002003015";
	public static String traceCodeYX001003002 = "YX001003002";
	public static String traceCodeYX001004001 = "YX001004001";
	public static String traceCodeYX001004002 = "YX001004002";
	public static String traceCodeYX001005001 = "YX001005001";
	public static String traceCodeYX001006001 = "YX001006001";



	/**
	 * The YX002001, YX002002 and lowest YX002003 codes sit here, after the higher YX002003 codes
	 * declared at the top of the class.
	 */
	public static String traceCodeYX002001001 = "YX002001001";
	public static String traceCodeYX002001003 = "YX002001003";
	public static String traceCodeYX002001004 = "YX002001004";
	public static String traceCodeYX002001005 = "YX002001005";
	public static String traceCodeYX002001006 = "YX002001006";
	public static String traceCodeYX002002001 = "YX002002001";
	public static String traceCodeYX002002002 = "YX002002002";
	public static String traceCodeYX002002003 = "YX002002003";
	public static String traceCodeYX002002004 = "YX002002004";
	public static String traceCodeYX002002005 = "YX002002005";
	public static String traceCodeYX002003001 = "YX002003001";
	public static String traceCodeYX002003002 = "YX002003002";


}
