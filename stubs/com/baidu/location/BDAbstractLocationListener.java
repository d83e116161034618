// Stand-in for the Baidu location SDK's BDAbstractLocationListener: a listener class for LocationClient fixes.
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {
    @Override
    public abstract void onReceiveLocation(BDLocation location);
}
