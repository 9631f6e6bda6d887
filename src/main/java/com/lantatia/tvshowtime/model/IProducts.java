/*
 * Describes a named group of RestProduct items together with an Integer product count.
 */
package com.lantatia.tvshowtime.model;

import java.util.List;

public interface IProducts {

    List<RestProduct> getProducts();
    String getName();
    Integer getNbProducts();
}
