/*
 * Application subclass whose onCreate runs four steps in order: it publishes the instance through
 * a static field, initialises AopArms, configures and creates the Ble library, then starts Bugly
 * crash reporting. initBle depends on that order because it hands the static mApplication to
 * create, so the field must already be set. The supplied factory builds each device the library
 * reports as a BleRssiDevice, and the outcome of initialisation is only logged.
 */
package com.valtalio.mybledemo;

import android.app.Application;

import cn.com.superLei.aoparms.AopArms;

import com.valtalio.callback.BleReadRssiCallback;
import com.valtalio.model.BleFactory;
import com.valtalio.utils.Ble;
import com.valtalio.utils.BleLog;
import com.valtalio.utils.UuidUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.UUID;

public class MyApplication extends Application {
    /**
     * Null until onCreate runs; getInstance returns this reference.
     */
    private static MyApplication mApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before initBle, which passes this static field to create rather than using
        // this.
        mApplication=this;
        AopArms.init(this);
        initBle();
        CrashReport.initCrashReport(getApplicationContext()) ;
    }

    //初始化蓝牙（必须步骤）
    private void initBle() {
        // Every option is set on the builder before create is called. Each 16-bit id is widened to
        // a full UUID string by UuidUtils before UUID.fromString parses it.
        Ble.options()
                .setLogBleEnable(true)//设置是否输出打印蓝牙日志
                .setThrowBleException(true)//设置是否抛出蓝牙异常
                .setLogTAG("sts")//设置全局蓝牙操作日志TAG
                .setAutoConnect(false)//设置是否自动连接
                .setIgnoreRepeat(false)//设置是否过滤扫描到的设备(已扫描到的不会再次扫描到)
                .setConnectFailedRetryCount(3)//连接异常时（如蓝牙协议栈错误）,重试的次数
                .setConnectTimeout(10 * 1000)//设置连接超时时长
                .setScanPeriod(12 * 1000)//设置扫描时长
                .setMaxConnectNum(7)//最大连接数量
                .setUuidService(UUID.fromString(UuidUtils.uuid16To128("FF12")))//设置主服务的uuid
                .setUuidWriteCha(UUID.fromString(UuidUtils.uuid16To128("FF01")))//设置可写特征的uuid
                .setUuidNotifyCha(UUID.fromString(UuidUtils.uuid16To128("FF02")))//设置可通知特征的uuid
                .setFactory(new BleFactory<BleRssiDevice>() {
                    @Override
                    public BleRssiDevice create(String address, String name) {
                        return new BleRssiDevice(address, name);
                    }
                })//实现自己的BleDevice的子类
                .setBleWrapperCallback(new BleReadRssiCallback.MyBleWrapperCallback())
                .create(mApplication, new Ble.InitCallback() {

                    @Override
                    public void success() {
                        BleLog.e("MainApplication", "初始化成功");
                    }

                    @Override
                    public void failed(int failCode) {
                        // A failure is only logged: startup continues and no retry is made here.
                        BleLog.e("MainApplication", "初始化失败：" + failCode);
                    }

                });
    }

    public static MyApplication getInstance() {
        return mApplication;
    }
}
