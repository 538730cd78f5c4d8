package com.google.android.gms.ads.reward;

public interface c {

    void a(int errorCode);

    void a(a_2 reward);

    /**
     * Two overloads share the name a; the argument type selects which one runs.
     */
    void b();

    void e();

    void r_();

    void s_();

    void t_();
}
