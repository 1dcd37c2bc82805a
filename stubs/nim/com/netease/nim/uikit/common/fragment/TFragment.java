// Plain stand-in for the NetEase IM UIKit's TFragment: a Fragment that knows the container it goes in.
package com.netease.nim.uikit.common.fragment;

import androidx.fragment.app.Fragment;

public class TFragment extends Fragment {
    private int containerId;

    public int getContainerId() { return containerId; }

    public void setContainerId(int containerId) { this.containerId = containerId; }
}
