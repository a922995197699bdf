/*
 * AspectJ around closure: when the advice proceeds, run unpacks the activity and the join point
 * from its state array and calls the requestPermission body.
 */
package com.valtalio.mybledemo.ui;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class B8025Activity$AjcClosure1 extends AroundClosure {
    public B8025Activity$AjcClosure1(Object[] os) {
        super(os);
    }

    public Object run(Object[] os) {
        Object[] state = this.state;
        B8025Activity.requestPermission_aroundBody0((B8025Activity)state[0], (JoinPoint)state[1]);
        // The wrapped body returns nothing, so null is returned.
        return null;
    }
}
