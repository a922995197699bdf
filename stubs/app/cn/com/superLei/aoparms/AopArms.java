package cn.com.superLei.aoparms;

import android.app.Application;

/**
 * Stand-in for the aop-arms library, which no package registry serves. The real library weaves
 * its annotations into the app at build time (AspectJ); this build does no weaving, so an
 * annotated method simply runs its own body. init only keeps the application, as the real entry
 * point does.
 */
public final class AopArms {
    private static Application application;

    private AopArms() {
    }

    public static void init(Application app) {
        application = app;
    }
}
