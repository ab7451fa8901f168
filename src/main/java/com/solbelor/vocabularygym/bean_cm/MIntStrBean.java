/*
 * Pairs an int key with a String value through the generic MapBean holder.
 */
package com.solbelor.vocabularygym.bean_cm;

public class MIntStrBean extends MapBean<Integer,String> {
    public MIntStrBean(int k,String v){
        super(k,v);
    }
}
