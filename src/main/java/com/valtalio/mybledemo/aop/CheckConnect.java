/*
 * Marks methods with an annotation kept at runtime, so code running in the app can find it on
 * those methods.
 */
package com.valtalio.mybledemo.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface CheckConnect {
}
