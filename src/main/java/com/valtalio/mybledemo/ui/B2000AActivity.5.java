package com.valtalio.mybledemo.ui;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import com.valtalio.callback.ZidingyiClickCallback;
import com.valtalio.mybledemo.adapter.B2000AGridViewAdapter;

public class B2000AActivity extends AppCompatActivity implements View.OnClickListener, ZidingyiClickCallback {
    /**
     * In setJiaoChaQiuWeizhi, adapters 1 and 2 are reached only through sd, and adapters 4 and 5
     * only through sp. Adapter3 is reached by either one when its value is 2.
     */
    B2000AGridViewAdapter gridViewAdapter1;
    B2000AGridViewAdapter gridViewAdapter2;
    B2000AGridViewAdapter gridViewAdapter3;
    B2000AGridViewAdapter gridViewAdapter4;
    B2000AGridViewAdapter gridViewAdapter5;

    //神经类型选项
    int MoShi_SonType = 0;

    /**
     * cz is read only by setSuiJiQiuweizhi. It is expected in 0 to 4.
     */
    int current_sharedPreferences_cz;// 出现在那个列表
    /**
     * setJiaoChaQiuWeizhi acts only on 0 to 2 here, even though setSuiJiQiuweizhi can set it up to
     * 4.
     */
    int current_sharedPreferences_sd;// 上层的神经类别
    /**
     * Only 2, 3 and 4 select a lower adapter; setSuiJiQiuweizhi never changes it.
     */
    int current_sharedPreferences_sp; // ，下层的神经类别

    //设置随机页面的数据
    private void setSuiJiQiuweizhi() {
        // cz picks the adapter that receives all of 0 to 4, and sd ends as 4 - cz. For example, cz
        // 0 fills adapter5 and sets sd to 4, while cz 4 fills adapter1 and sets sd to 0. A cz
        // outside 0 to 4 matches no branch, so no adapter changes and sd keeps its old value.
        if (current_sharedPreferences_cz == 0) {

            gridViewAdapter1.setShuiPingData(-1);  // 第一层列表
            gridViewAdapter2.setShuiPingData(-1); // 第二层列表
            // The four adapters not chosen get -1 in every branch, so only one adapter holds
            // ShuiPing data after this call.
            gridViewAdapter5.setShuiPingData(0, 1, 2, 3, 4);
            gridViewAdapter4.setShuiPingData(-1);
            // The order of these calls does not matter. Each adapter is given exactly one value
            // per branch.
            gridViewAdapter3.setShuiPingData(-1); // 第三层的列表

            // setJiaoChaQiuWeizhi reads this value later, so this method should run first when
            // both are called.
            current_sharedPreferences_sd = 4; //上层的列表控制数据

        } else if (current_sharedPreferences_cz == 1) {

            gridViewAdapter1.setShuiPingData(-1); // 第一层列表
            gridViewAdapter2.setShuiPingData(-1); // 第二层列表
            gridViewAdapter4.setShuiPingData(0, 1, 2, 3, 4);
            gridViewAdapter3.setShuiPingData(-1); // 第三层的列表
            gridViewAdapter5.setShuiPingData(-1);

            current_sharedPreferences_sd = 3; //上层的列表控制数据

        } else if (current_sharedPreferences_cz == 2) {
            gridViewAdapter1.setShuiPingData(-1); // 第一层列表
            gridViewAdapter2.setShuiPingData(-1); // 第二层列表
            gridViewAdapter3.setShuiPingData(0, 1, 2, 3, 4);
            gridViewAdapter4.setShuiPingData(-1);
            gridViewAdapter5.setShuiPingData(-1);
            current_sharedPreferences_sd = 2; //上层的列表控制数据
        } else if (current_sharedPreferences_cz == 3) {
            gridViewAdapter1.setShuiPingData(-1); // 第一层列表
            gridViewAdapter3.setShuiPingData(-1); // 第三层的列表
            // cz 3 gives sd 1, the same number minus one as adapter2.
            gridViewAdapter2.setShuiPingData(0, 1, 2, 3, 4);
            gridViewAdapter4.setShuiPingData(-1);
            gridViewAdapter5.setShuiPingData(-1);
            current_sharedPreferences_sd = 1; //上层的列表控制数据
        } else if (current_sharedPreferences_cz == 4) {
            gridViewAdapter3.setShuiPingData(-1); // 第三层的列表
            gridViewAdapter2.setShuiPingData(-1); // 第二层列表
            gridViewAdapter1.setShuiPingData(0, 1, 2, 3, 4);
            gridViewAdapter4.setShuiPingData(-1);
            gridViewAdapter5.setShuiPingData(-1);
            current_sharedPreferences_sd = 0; //上层的列表控制数据
        }

    }


    /**
     * Sets JiaoCha data for the current MoShi_SonType on the adapters chosen by sd and sp.
     * Adapters that should carry nothing get -1, and adapter3 gets ZuHe data when both point at
     * it.
     */
    private void setJiaoChaQiuWeizhi() {
        // runOnUiThread runs the body at once when called on the UI thread and otherwise posts it.
        // So sd, sp and MoShi_SonType are read when the body runs, not when this method is called.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each mode gives the upper adapter (number sd + 1) one value and the lower
                // adapter (number sp + 1) another. Mode 3 uses 2 and 4, mode 2 uses 4 and 2, mode
                // 5 uses 0 and 4, mode 4 uses 4 and 0, mode 0 uses 2 and 0, and mode 1 uses 0 and
                // 2. Any other mode changes no adapter.
                if (MoShi_SonType == 3) {
                    // Only sd 0, 1 and 2 are handled. If sd is 3 or 4, as setSuiJiQiuweizhi can
                    // leave it, no upper adapter is touched, and adapters 1 and 2 keep whatever
                    // they were last given.
                    if (current_sharedPreferences_sd == 0) { // 在第一层即上层的话
                        gridViewAdapter1.setJiaoChaData(2);
                        gridViewAdapter2.setJiaoChaData(-1);
                        // When sp is 2, the lower block below writes adapter3 anyway, so clearing
                        // it here would only be undone.
                        if (current_sharedPreferences_sp != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                    } else if (current_sharedPreferences_sd == 1) {
                        gridViewAdapter2.setJiaoChaData(2);
                        gridViewAdapter1.setJiaoChaData(-1);
                        if (current_sharedPreferences_sp != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                    } else if (current_sharedPreferences_sd == 2) {
                        gridViewAdapter3.setJiaoChaData(2);
                        gridViewAdapter2.setJiaoChaData(-1);
                        gridViewAdapter1.setJiaoChaData(-1);
                    }
                    // Only sp 2, 3 and 4 are handled. Any other value leaves adapters 4 and 5
                    // unchanged, and adapter3 too unless sd is 2.
                    if (current_sharedPreferences_sp == 2) { // 在第三层，即下层
                        gridViewAdapter5.setJiaoChaData(-1);
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter3.setJiaoChaData(4);
                    } else if (current_sharedPreferences_sp == 3) {
                        // Skipped when sd is 2, because adapter3 then already holds the upper
                        // value set just above, and clearing it here would wipe that out. Every
                        // later mode uses the same guard for the same reason.
                        if (current_sharedPreferences_sd != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                        gridViewAdapter5.setJiaoChaData(-1);
                        gridViewAdapter4.setJiaoChaData(4);
                    } else if (current_sharedPreferences_sp == 4) {
                        if (current_sharedPreferences_sd != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter5.setJiaoChaData(4);
                    }
                    //如果出现在中间层
                    if (current_sharedPreferences_sd == 2 && current_sharedPreferences_sp == 2) {
                        gridViewAdapter1.setJiaoChaData(-1);
                        gridViewAdapter2.setJiaoChaData(-1);
                        // The first argument is the upper value and the second the lower one,
                        // matching the order of the single-layer calls above.
                        gridViewAdapter3.setZuHeData(2, 4);
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter5.setJiaoChaData(-1);
                    }
                } else if (MoShi_SonType == 2) {
                    if (current_sharedPreferences_sd == 0) { // 在第一层即上层的话
                        gridViewAdapter1.setJiaoChaData(4);
                        gridViewAdapter2.setJiaoChaData(-1);
                        if (current_sharedPreferences_sp != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                    } else if (current_sharedPreferences_sd == 1) {
                        gridViewAdapter2.setJiaoChaData(4);
                        gridViewAdapter1.setJiaoChaData(-1);
                        if (current_sharedPreferences_sp != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                    } else if (current_sharedPreferences_sd == 2) {
                        gridViewAdapter3.setJiaoChaData(4);
                        gridViewAdapter2.setJiaoChaData(-1);
                        gridViewAdapter1.setJiaoChaData(-1);
                    }
                    if (current_sharedPreferences_sp == 2) { // 在第三层，即下层
                        gridViewAdapter5.setJiaoChaData(-1);
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter3.setJiaoChaData(2);
                    } else if (current_sharedPreferences_sp == 3) {
                        if (current_sharedPreferences_sd != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                        gridViewAdapter5.setJiaoChaData(-1);
                        gridViewAdapter4.setJiaoChaData(2);
                    } else if (current_sharedPreferences_sp == 4) {
                        if (current_sharedPreferences_sd != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter5.setJiaoChaData(2);
                    }
                    //如果出现在中间层
                    if (current_sharedPreferences_sd == 2 && current_sharedPreferences_sp == 2) {
                        gridViewAdapter1.setJiaoChaData(-1);
                        gridViewAdapter2.setJiaoChaData(-1);
                        // The arguments are in the reverse order of mode 3 because this mode swaps
                        // the upper and lower values.
                        gridViewAdapter3.setZuHeData(4, 2);
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter5.setJiaoChaData(-1);
                    }
                } else if (MoShi_SonType == 5) {
                    if (current_sharedPreferences_sd == 0) { // 在第一层即上层的话
                        gridViewAdapter1.setJiaoChaData(0);
                        gridViewAdapter2.setJiaoChaData(-1);
                        if (current_sharedPreferences_sp != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                    } else if (current_sharedPreferences_sd == 1) {
                        gridViewAdapter2.setJiaoChaData(0);
                        gridViewAdapter1.setJiaoChaData(-1);
                        if (current_sharedPreferences_sp != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                    } else if (current_sharedPreferences_sd == 2) {
                        gridViewAdapter3.setJiaoChaData(0);
                        gridViewAdapter2.setJiaoChaData(-1);
                        gridViewAdapter1.setJiaoChaData(-1);
                    }
                    if (current_sharedPreferences_sp == 2) { // 在第三层，即下层
                        gridViewAdapter5.setJiaoChaData(-1);
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter3.setJiaoChaData(4);
                    } else if (current_sharedPreferences_sp == 3) {
                        if (current_sharedPreferences_sd != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                        gridViewAdapter5.setJiaoChaData(-1);
                        gridViewAdapter4.setJiaoChaData(4);
                    } else if (current_sharedPreferences_sp == 4) {
                        if (current_sharedPreferences_sd != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter5.setJiaoChaData(4);
                    }
                    //如果出现在中间层
                    if (current_sharedPreferences_sd == 2 && current_sharedPreferences_sp == 2) {
                        gridViewAdapter1.setJiaoChaData(-1);
                        gridViewAdapter2.setJiaoChaData(-1);
                        gridViewAdapter3.setZuHeData(0, 4);
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter5.setJiaoChaData(-1);
                    }
                } else if (MoShi_SonType == 4) {
                    if (current_sharedPreferences_sd == 0) { // 在第一层即上层的话
                        gridViewAdapter1.setJiaoChaData(4);
                        gridViewAdapter2.setJiaoChaData(-1);
                        if (current_sharedPreferences_sp != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                    } else if (current_sharedPreferences_sd == 1) {
                        gridViewAdapter2.setJiaoChaData(4);
                        gridViewAdapter1.setJiaoChaData(-1);
                        if (current_sharedPreferences_sp != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                    } else if (current_sharedPreferences_sd == 2) {
                        gridViewAdapter3.setJiaoChaData(4);
                        gridViewAdapter2.setJiaoChaData(-1);
                        gridViewAdapter1.setJiaoChaData(-1);
                    }
                    if (current_sharedPreferences_sp == 2) { // 在第三层，即下层
                        gridViewAdapter5.setJiaoChaData(-1);
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter3.setJiaoChaData(0);
                    } else if (current_sharedPreferences_sp == 3) {
                        if (current_sharedPreferences_sd != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                        gridViewAdapter5.setJiaoChaData(-1);
                        gridViewAdapter4.setJiaoChaData(0);
                    } else if (current_sharedPreferences_sp == 4) {
                        if (current_sharedPreferences_sd != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter5.setJiaoChaData(0);
                    }
                    //如果出现在中间层
                    if (current_sharedPreferences_sd == 2 && current_sharedPreferences_sp == 2) {
                        gridViewAdapter1.setJiaoChaData(-1);
                        gridViewAdapter2.setJiaoChaData(-1);
                        gridViewAdapter3.setZuHeData(4, 0);
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter5.setJiaoChaData(-1);
                    }
                } else if (MoShi_SonType == 0) {
                    if (current_sharedPreferences_sd == 0) { // 在第一层即上层的话
                        gridViewAdapter1.setJiaoChaData(2);
                        gridViewAdapter2.setJiaoChaData(-1);
                        if (current_sharedPreferences_sp != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                    } else if (current_sharedPreferences_sd == 1) {
                        gridViewAdapter2.setJiaoChaData(2);
                        gridViewAdapter1.setJiaoChaData(-1);
                        if (current_sharedPreferences_sp != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                    } else if (current_sharedPreferences_sd == 2) {
                        gridViewAdapter3.setJiaoChaData(2);
                        gridViewAdapter2.setJiaoChaData(-1);
                        gridViewAdapter1.setJiaoChaData(-1);
                    }
                    if (current_sharedPreferences_sp == 2) { // 在第三层，即下层
                        gridViewAdapter5.setJiaoChaData(-1);
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter3.setJiaoChaData(0);
                    } else if (current_sharedPreferences_sp == 3) {
                        if (current_sharedPreferences_sd != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                        gridViewAdapter5.setJiaoChaData(-1);
                        gridViewAdapter4.setJiaoChaData(0);
                    } else if (current_sharedPreferences_sp == 4) {
                        if (current_sharedPreferences_sd != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter5.setJiaoChaData(0);
                    }
                    //如果出现在中间层
                    if (current_sharedPreferences_sd == 2 && current_sharedPreferences_sp == 2) {
                        gridViewAdapter1.setJiaoChaData(-1);
                        gridViewAdapter2.setJiaoChaData(-1);
                        gridViewAdapter3.setZuHeData(2, 0);
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter5.setJiaoChaData(-1);
                    }
                } else if (MoShi_SonType == 1) {
                    if (current_sharedPreferences_sd == 0) { // 在第一层即上层的话
                        gridViewAdapter1.setJiaoChaData(0);
                        gridViewAdapter2.setJiaoChaData(-1);
                        if (current_sharedPreferences_sp != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                    } else if (current_sharedPreferences_sd == 1) {
                        gridViewAdapter2.setJiaoChaData(0);
                        gridViewAdapter1.setJiaoChaData(-1);
                        if (current_sharedPreferences_sp != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                    } else if (current_sharedPreferences_sd == 2) {
                        gridViewAdapter3.setJiaoChaData(0);
                        gridViewAdapter2.setJiaoChaData(-1);
                        gridViewAdapter1.setJiaoChaData(-1);
                    }
                    if (current_sharedPreferences_sp == 2) { // 在第三层，即下层
                        gridViewAdapter5.setJiaoChaData(-1);
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter3.setJiaoChaData(2);
                    } else if (current_sharedPreferences_sp == 3) {
                        if (current_sharedPreferences_sd != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                        gridViewAdapter5.setJiaoChaData(-1);
                        gridViewAdapter4.setJiaoChaData(2);
                    } else if (current_sharedPreferences_sp == 4) {
                        if (current_sharedPreferences_sd != 2) {
                            gridViewAdapter3.setJiaoChaData(-1);
                        }
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter5.setJiaoChaData(2);
                    }
                    //如果出现在中间层
                    if (current_sharedPreferences_sd == 2 && current_sharedPreferences_sp == 2) {
                        gridViewAdapter1.setJiaoChaData(-1);
                        gridViewAdapter2.setJiaoChaData(-1);
                        gridViewAdapter3.setZuHeData(0, 2);
                        gridViewAdapter4.setJiaoChaData(-1);
                        gridViewAdapter5.setJiaoChaData(-1);
                    }
                }

            }
        });

    }
}
