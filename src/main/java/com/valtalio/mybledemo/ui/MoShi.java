/*
 * A fixed set of thirteen constants, declared in this order with NONE last.
 */
package com.valtalio.mybledemo.ui;

public enum MoShi {
    DingDian,
    ShuiPing,
    ChuiZhi,
    SuiJi,
    JiaoCha,
    ZIDINGYIBianCheng,
    ZuHe,
    QianHuo,
    SanDian,
    ErDian,
    WuDian,
    QiDian,
    NONE
}
