package com.lantatia.tvshowtime;

import com.squareup.otto.Bus;

import org.androidannotations.annotations.EBean;

/**
 * Singleton scope means every injection point gets the same bus, so posted events reach every
 * registered subscriber.
 */
@EBean(scope = EBean.Scope.Singleton)
public class OttoBus
        extends Bus {

}
