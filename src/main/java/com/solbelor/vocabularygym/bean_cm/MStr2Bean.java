/*
 * Pairs a String key with a String value through the MapBean holder.
 */
package com.solbelor.vocabularygym.bean_cm;

public class MStr2Bean extends MapBean<String,String> {
    public MStr2Bean(String k,String v){
        super(k,v);
    }
}
