// Plain stand-in for the Baidu Location SDK's BDLocationListener: receives location fixes.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
