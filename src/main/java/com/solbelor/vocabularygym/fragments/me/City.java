/*
 * One city: the id that address lookups match, and its display name.
 */
package com.solbelor.vocabularygym.fragments.me;

public class City {
    public String id;//地址查询Id
    public String region_name;//地址名称

}
