package cn.com.superLei.aoparms.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for aop-arms' permission annotation (see AopArms). The real library requests the named
 * runtime permissions around the annotated method; unwoven, the method just runs.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Permission {
    String[] value();

    String rationale() default "";

    int requestCode() default 0;
}
