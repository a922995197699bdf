package com.valtalio.mybledemo.ui;

import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import com.valtalio.callback.ZidingyiClickCallback;
import com.valtalio.mybledemo.adapter.B2000AGridViewAdapter;

/**
 * Screen with five grid adapters. Each update below marks at most one adapter per group with a
 * value and passes -1 to the others in that group.
 */
public class B2000AActivity extends AppCompatActivity implements View.OnClickListener, ZidingyiClickCallback {
    B2000AGridViewAdapter gridViewAdapter1, gridViewAdapter2, gridViewAdapter3, gridViewAdapter4, gridViewAdapter5;

    MoShi moShi = MoShi.NONE;
    int MoShi_SonType = 0;

    /**
     * Stays null until assigned, so it must be set before either method that commits sd is called,
     * or putInt's edit() call throws a NullPointerException.
     */
    SharedPreferences sharedPreferences = null;
    /**
     * Cached settings. sd works as a zero-based adapter index: 0 selects gridViewAdapter1, 1
     * selects gridViewAdapter2, and so on.
     */
    int current_sharedPreferences_cz, current_sharedPreferences_sd, current_sharedPreferences_sp, current_sharedPreferences_sj;

    /**
     * Sets combined data on two groups. sd picks one of adapters 1–3, and sp picks one of adapters
     * 3–5. Adapter 3 belongs to both groups. The chosen adapter gets cz - 1, so a cz of 1 becomes
     * 0, and a cz of 0 gives -1, the same value a cleared adapter gets. If sd or sp is out of
     * range, that group's adapters are left as they were.
     */
    private void setQianHuoQiuWEIZHI() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                 if (current_sharedPreferences_sd == 0) {
                    gridViewAdapter1.setZuHeData(current_sharedPreferences_cz - 1);
                    gridViewAdapter2.setZuHeData(-1);
                    // Adapter 3 is left alone when the sp block below is about to set it, so it is
                    // never cleared and then set again.
                    if (current_sharedPreferences_sp != 2) {
                        gridViewAdapter3.setZuHeData(-1);
                    }
                } else if (current_sharedPreferences_sd == 1) {
                    gridViewAdapter2.setZuHeData(current_sharedPreferences_cz - 1);
                    gridViewAdapter1.setZuHeData(-1);
                    if (current_sharedPreferences_sp != 2) {
                        gridViewAdapter3.setZuHeData(-1);
                    }
                } else if (current_sharedPreferences_sd == 2) {
                    gridViewAdapter3.setZuHeData(current_sharedPreferences_cz - 1);
                    gridViewAdapter2.setZuHeData(-1);
                    gridViewAdapter1.setZuHeData(-1);
                 }

                 // Runs after the sd block, so whatever sp chooses for adapter 3 overrides the sd
                 // block's result.
                 if (current_sharedPreferences_sp == 2) {
                    gridViewAdapter4.setZuHeData(-1);
                    gridViewAdapter5.setZuHeData(-1);
                    gridViewAdapter3.setZuHeData(current_sharedPreferences_cz - 1);
                } else if (current_sharedPreferences_sp == 3) {
                    // Skips clearing adapter 3 when the sd block above has just set it. Without
                    // this check, an sd of 2 combined with an sp of 3 or 4 would erase it.
                    if (current_sharedPreferences_sd != 2) {
                        gridViewAdapter3.setZuHeData(-1);
                    }
                    gridViewAdapter5.setZuHeData(-1);
                    gridViewAdapter4.setZuHeData(current_sharedPreferences_cz - 1);
                } else if (current_sharedPreferences_sp == 4) {
                    if (current_sharedPreferences_sd != 2) {
                        gridViewAdapter3.setZuHeData(-1);
                    }
                    gridViewAdapter4.setZuHeData(-1);
                    gridViewAdapter5.setZuHeData(current_sharedPreferences_cz - 1);
                }
            }
        });
    }

    /**
     * Marks horizontal positions on one adapter, chosen by cz, and then derives sd from cz and
     * saves it.
     */
    private void setShuiPingQiuWeizhi_withSD() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Sub-type picks the position pattern: 0 marks all of 0–4, 1 marks 0 and 4, 2
                // marks 1 and 3, and 3 marks 0, 2 and 4. Any other sub-type changes no adapter,
                // but sd is still saved below.
                if (MoShi_SonType == 0) {
                    // cz counts adapters in reverse: 0 selects adapter 5 and 4 selects adapter 1.
                    if (current_sharedPreferences_cz == 0) {
                        gridViewAdapter1.setShuiPingData(-1);
                        gridViewAdapter2.setShuiPingData(-1);
                        gridViewAdapter5.setShuiPingData(0, 1, 2, 3, 4);
                        gridViewAdapter4.setShuiPingData(-1);
                        gridViewAdapter3.setShuiPingData(-1);
                    } else if (current_sharedPreferences_cz == 1) {
                        gridViewAdapter1.setShuiPingData(-1);
                        gridViewAdapter2.setShuiPingData(-1);
                        gridViewAdapter4.setShuiPingData(0, 1, 2, 3, 4);
                        gridViewAdapter3.setShuiPingData(-1);
                        gridViewAdapter5.setShuiPingData(-1);
                    } else if (current_sharedPreferences_cz == 2) {
                        gridViewAdapter1.setShuiPingData(-1);
                        gridViewAdapter2.setShuiPingData(-1);
                        gridViewAdapter3.setShuiPingData(0, 1, 2, 3, 4);
                        gridViewAdapter4.setShuiPingData(-1);
                        gridViewAdapter5.setShuiPingData(-1);
                    } else if (current_sharedPreferences_cz == 3) {
                        gridViewAdapter1.setShuiPingData(-1);
                        gridViewAdapter3.setShuiPingData(-1);
                        gridViewAdapter2.setShuiPingData(0, 1, 2, 3, 4);
                        gridViewAdapter4.setShuiPingData(-1);
                        gridViewAdapter5.setShuiPingData(-1);
                    } else if (current_sharedPreferences_cz == 4) {
                        gridViewAdapter3.setShuiPingData(-1);
                        gridViewAdapter2.setShuiPingData(-1);
                        gridViewAdapter1.setShuiPingData(0, 1, 2, 3, 4);
                        gridViewAdapter4.setShuiPingData(-1);
                        gridViewAdapter5.setShuiPingData(-1);
                    }
                } else if (MoShi_SonType == 1) {

                    if (current_sharedPreferences_cz == 0) {
                        gridViewAdapter1.setShuiPingData(-1);
                        gridViewAdapter2.setShuiPingData(-1);
                        gridViewAdapter5.setShuiPingData(0, 4);
                        gridViewAdapter4.setShuiPingData(-1);
                        gridViewAdapter3.setShuiPingData(-1);
                    } else if (current_sharedPreferences_cz == 1) {
                        gridViewAdapter1.setShuiPingData(-1);
                        gridViewAdapter2.setShuiPingData(-1);
                        gridViewAdapter4.setShuiPingData(0, 4);
                        gridViewAdapter3.setShuiPingData(-1);
                        gridViewAdapter5.setShuiPingData(-1);
                    } else if (current_sharedPreferences_cz == 2) {
                        gridViewAdapter1.setShuiPingData(-1);
                        gridViewAdapter2.setShuiPingData(-1);
                        gridViewAdapter3.setShuiPingData(0, 4);
                        gridViewAdapter4.setShuiPingData(-1);
                        gridViewAdapter5.setShuiPingData(-1);
                    } else if (current_sharedPreferences_cz == 3) {
                        gridViewAdapter1.setShuiPingData(-1);
                        gridViewAdapter3.setShuiPingData(-1);
                        gridViewAdapter2.setShuiPingData(0, 4);
                        gridViewAdapter4.setShuiPingData(-1);
                        gridViewAdapter5.setShuiPingData(-1);
                    } else if (current_sharedPreferences_cz == 4) {
                        gridViewAdapter3.setShuiPingData(-1);
                        gridViewAdapter2.setShuiPingData(-1);
                        gridViewAdapter1.setShuiPingData(0, 4);
                        gridViewAdapter4.setShuiPingData(-1);
                        gridViewAdapter5.setShuiPingData(-1);
                    }
                } else if (MoShi_SonType == 2) {
                    if (current_sharedPreferences_cz == 0) {
                        gridViewAdapter1.setShuiPingData(-1);
                        gridViewAdapter2.setShuiPingData(-1);
                        gridViewAdapter5.setShuiPingData(1, 3);
                        gridViewAdapter4.setShuiPingData(-1);
                        gridViewAdapter3.setShuiPingData(-1);
                    } else if (current_sharedPreferences_cz == 1) {
                        gridViewAdapter1.setShuiPingData(-1);
                        gridViewAdapter2.setShuiPingData(-1);
                        gridViewAdapter4.setShuiPingData(1, 3);
                        gridViewAdapter3.setShuiPingData(-1);
                        gridViewAdapter5.setShuiPingData(-1);
                    } else if (current_sharedPreferences_cz == 2) {
                        gridViewAdapter1.setShuiPingData(-1);
                        gridViewAdapter2.setShuiPingData(-1);
                        gridViewAdapter3.setShuiPingData(1, 3);
                        gridViewAdapter4.setShuiPingData(-1);
                        gridViewAdapter5.setShuiPingData(-1);
                    } else if (current_sharedPreferences_cz == 3) {
                        gridViewAdapter1.setShuiPingData(-1);
                        gridViewAdapter3.setShuiPingData(-1);
                        gridViewAdapter2.setShuiPingData(1, 3);
                        gridViewAdapter4.setShuiPingData(-1);
                        gridViewAdapter5.setShuiPingData(-1);
                    } else if (current_sharedPreferences_cz == 4) {
                        gridViewAdapter3.setShuiPingData(-1);
                        gridViewAdapter2.setShuiPingData(-1);
                        gridViewAdapter1.setShuiPingData(1, 3);
                        gridViewAdapter4.setShuiPingData(-1);
                        gridViewAdapter5.setShuiPingData(-1);
                    }
                } else if (MoShi_SonType == 3) {

                    if (current_sharedPreferences_cz == 0) {
                        gridViewAdapter1.setShuiPingData(-1);
                        gridViewAdapter2.setShuiPingData(-1);
                        gridViewAdapter5.setShuiPingData(0, 2, 4);
                        gridViewAdapter4.setShuiPingData(-1);
                        gridViewAdapter3.setShuiPingData(-1);
                    } else if (current_sharedPreferences_cz == 1) {
                        gridViewAdapter1.setShuiPingData(-1);
                        gridViewAdapter2.setShuiPingData(-1);
                        gridViewAdapter4.setShuiPingData(0, 2, 4);
                        gridViewAdapter3.setShuiPingData(-1);
                        gridViewAdapter5.setShuiPingData(-1);
                    } else if (current_sharedPreferences_cz == 2) {
                        gridViewAdapter1.setShuiPingData(-1);
                        gridViewAdapter2.setShuiPingData(-1);
                        gridViewAdapter3.setShuiPingData(0, 2, 4);
                        gridViewAdapter4.setShuiPingData(-1);
                        gridViewAdapter5.setShuiPingData(-1);
                    } else if (current_sharedPreferences_cz == 3) {
                        gridViewAdapter1.setShuiPingData(-1);
                        gridViewAdapter3.setShuiPingData(-1);
                        gridViewAdapter2.setShuiPingData(0, 2, 4);
                        gridViewAdapter4.setShuiPingData(-1);
                        gridViewAdapter5.setShuiPingData(-1);
                    } else if (current_sharedPreferences_cz == 4) {
                        gridViewAdapter3.setShuiPingData(-1);
                        gridViewAdapter2.setShuiPingData(-1);
                        gridViewAdapter1.setShuiPingData(0, 2, 4);
                        gridViewAdapter4.setShuiPingData(-1);
                        gridViewAdapter5.setShuiPingData(-1);
                    }
                }


            }
        });
        // sd = 4 - cz, which is the zero-based index of the adapter chosen above. For example, a
        // cz of 1 selects adapter 4 and gives sd = 3. If cz is outside 0–4, sd keeps its old
        // value.
        if (current_sharedPreferences_cz == 0) {
            current_sharedPreferences_sd = 4;
        } else if (current_sharedPreferences_cz == 1) {
            current_sharedPreferences_sd = 3;
        } else if (current_sharedPreferences_cz == 2) {
            current_sharedPreferences_sd = 2;
        } else if (current_sharedPreferences_cz == 3) {
            current_sharedPreferences_sd = 1;
        } else if (current_sharedPreferences_cz == 4) {
            current_sharedPreferences_sd = 0;
        }
        // The key joins moShi, "sd" and the sub-type, so each mode and sub-type pair keeps its own
        // sd. commit() writes synchronously and returns only after the write.
        sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
    }

    /**
     * Marks the crossing position sp - 1 on the adapter chosen by cz, using the same reverse
     * mapping as above. It sets sd = 4 - cz and then saves it.
     */
    private void setDingDianSPQiuWeiZhi_andSD() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (current_sharedPreferences_cz == 0) {
                    gridViewAdapter1.setJiaoChaData(-1);
                    gridViewAdapter2.setJiaoChaData(-1);
                    gridViewAdapter3.setJiaoChaData(-1);
                    gridViewAdapter4.setJiaoChaData(-1);
                    // sd is assigned inside the runnable, unlike the method above, which assigns
                    // it after posting.
                    current_sharedPreferences_sd = 4;
                    gridViewAdapter5.setJiaoChaData(current_sharedPreferences_sp - 1);
                } else if (current_sharedPreferences_cz == 1) {
                    gridViewAdapter1.setJiaoChaData(-1);
                    gridViewAdapter2.setJiaoChaData(-1);
                    current_sharedPreferences_sd = 3;
                    gridViewAdapter3.setJiaoChaData(-1);
                    gridViewAdapter4.setJiaoChaData(current_sharedPreferences_sp - 1);
                    gridViewAdapter5.setJiaoChaData(-1);
                } else if (current_sharedPreferences_cz == 2) {
                    gridViewAdapter1.setJiaoChaData(-1);
                    gridViewAdapter2.setJiaoChaData(-1);
                    gridViewAdapter3.setJiaoChaData(current_sharedPreferences_sp - 1);
                    gridViewAdapter4.setJiaoChaData(-1);
                    current_sharedPreferences_sd = 2;
                    gridViewAdapter5.setJiaoChaData(-1);
                } else if (current_sharedPreferences_cz == 3) {
                    gridViewAdapter1.setJiaoChaData(-1);
                    gridViewAdapter2.setJiaoChaData(current_sharedPreferences_sp - 1);
                    gridViewAdapter3.setJiaoChaData(-1);
                    gridViewAdapter4.setJiaoChaData(-1);
                    current_sharedPreferences_sd = 1;
                    gridViewAdapter5.setJiaoChaData(-1);
                } else if (current_sharedPreferences_cz == 4) {
                    gridViewAdapter1.setJiaoChaData(current_sharedPreferences_sp - 1);
                    gridViewAdapter2.setJiaoChaData(-1);
                    gridViewAdapter3.setJiaoChaData(-1);
                    gridViewAdapter4.setJiaoChaData(-1);
                    current_sharedPreferences_sd = 0;
                    gridViewAdapter5.setJiaoChaData(-1);
                }
            }
        });
        // This reads sd on the calling thread. The value set inside the runnable is saved only if
        // that runnable has already run, which runOnUiThread guarantees only when the method is
        // called on the UI thread. Otherwise the previous sd is written.
        sharedPreferences.edit().putInt(moShi + "sd" + MoShi_SonType, current_sharedPreferences_sd).commit();
    }

    /**
     * Looks up cz from the sd and sj pair. For sj = 1, sd values 0 through 4 give 50, 40, 30, 60
     * and 60. For sj = 2, sd values 0 through 5 give 40, 30, 20, 10, 8 and 5. For example, an sd
     * of 3 with an sj of 2 gives a cz of 10. Any other pair leaves cz unchanged.
     */
    private void setCZwithSDSJ() {
        if (current_sharedPreferences_sd == 0) {
            if (current_sharedPreferences_sj == 1) {
                current_sharedPreferences_cz = 50;
            } else if (current_sharedPreferences_sj == 2) {
                current_sharedPreferences_cz = 40;
            }
        } else if (current_sharedPreferences_sd == 1) {
            if (current_sharedPreferences_sj == 1) {
                current_sharedPreferences_cz = 40;
            } else if (current_sharedPreferences_sj == 2) {
                current_sharedPreferences_cz = 30;
            }
        } else if (current_sharedPreferences_sd == 2) {
            if (current_sharedPreferences_sj == 1) {
                current_sharedPreferences_cz = 30;
            } else if (current_sharedPreferences_sj == 2) {
                current_sharedPreferences_cz = 20;
            }
        } else if (current_sharedPreferences_sd == 3) {
            if (current_sharedPreferences_sj == 1) {
                current_sharedPreferences_cz = 60;
            } else if (current_sharedPreferences_sj == 2) {
                current_sharedPreferences_cz = 10;
            }
        } else if (current_sharedPreferences_sd == 4) {
            if (current_sharedPreferences_sj == 1) {
                current_sharedPreferences_cz = 60;
            } else if (current_sharedPreferences_sj == 2) {
                current_sharedPreferences_cz = 8;
            }
        } else if (current_sharedPreferences_sd == 5) {
            if (current_sharedPreferences_sj == 2) {
                current_sharedPreferences_cz = 5;
            }
        }
    }

}
