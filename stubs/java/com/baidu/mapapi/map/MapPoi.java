// Stand-in for the Baidu map SDK's MapPoi (a labelled place tapped on the map). The MapView
// stand-in draws no places, so none is ever tapped; the type is only named by the app's listener.
package com.baidu.mapapi.map;

public class MapPoi {
}
