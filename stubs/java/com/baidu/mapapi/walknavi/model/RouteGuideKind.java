// Stand-in for the Baidu walking-navigation SDK's RouteGuideKind; only the obfuscated overlay
// com.baidu.platform.comapi.wnplatform.h.a uses it (values()). Walking navigation is not part of
// this app, so there is no guide kind.
package com.baidu.mapapi.walknavi.model;

public enum RouteGuideKind {
}
