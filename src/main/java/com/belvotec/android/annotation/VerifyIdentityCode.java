package com.belvotec.android.annotation;

//0:验证注册手机和接收短信手机成功
//1:验证注册手机和接收短信手机失败
//2:开放查询无此手机号
public @interface VerifyIdentityCode {
    //    验证注册手机和接收短信手机成功
    static final int VERIFY_IDENTITY_SUCCESS = 0;
    //    验证注册手机和接收短信手机失败
    static final int VERIFY_IDENTITY_FAIL = 1;
    //    开放查询无此手机号
    static final int VERIFY_IDENTIY_MIDLAND_OPEN = 2;
}
