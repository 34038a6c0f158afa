package cn.melvirio.xihihibusiness.bean;

import java.io.Serializable;

/**
 * Flags and versions are strings, e.g. isupdate "1" and version "1.01". Compare versions part by
 * part as numbers, because plain text comparison ranks "1.10" below "1.9".
 */
public class XhhSysAndroidVersion implements Serializable {
	
	/**
	 * memberAndroidcontents : android-1533437791901
	 * memberAndroidfilepath : android-1533437791901
	 * memberAndroidisupdate : 1
	 * memberAndroidtitle : memberAndroidtitle
	 * memberAndroidupdtime : 2018-08-05 15:16:31
	 * memberAndroidversion : 1.01
	 * shifuAndroidcontents : android-1533437791901
	 * shifuAndroidfilepath : aandroid-1533437791901
	 * shifuAndroidisupdate : 1
	 * shifuAndroidtitle : android-1533437791901
	 * shifuAndroidupdtime : 2018-08-05 15:16:31
	 * shifuAndroidversion : 1.01
	 * shopAndroidcontents : android-1533437791901
	 * shopAndroidfilepath : android-1533437791901
	 * shopAndroidisupdate : 1
	 * shopAndroidtitle : android-1533437791901
	 * shopAndroidupdtime : 2018-08-05 15:16:31
	 * shopAndroidversion : 1.01
	 */
	
	public String memberAndroidcontents, memberAndroidfilepath, memberAndroidisupdate, memberAndroidtitle,
		memberAndroidupdtime, memberAndroidversion, shifuAndroidcontents, shifuAndroidfilepath,
		shifuAndroidisupdate, shifuAndroidtitle, shifuAndroidupdtime, shifuAndroidversion,
		shopAndroidcontents, shopAndroidfilepath, shopAndroidisupdate, shopAndroidtitle,
		shopAndroidupdtime, shopAndroidversion;
}
