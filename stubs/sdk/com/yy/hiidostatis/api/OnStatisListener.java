// Stand-in for the Hiido analytics SDK's com.yy.hiidostatis.api.OnStatisListener (gives the uid for reports).
package com.yy.hiidostatis.api;

public interface OnStatisListener {

    long getCurrentUid();
}
