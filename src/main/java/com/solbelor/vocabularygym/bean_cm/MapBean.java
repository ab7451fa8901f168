/*
 * Holds one key-value pair in public fields and offers static helpers that treat a list of pairs
 * as a small ordered map, searched linearly by key.
 */
package com.solbelor.vocabularygym.bean_cm;

import com.solbelor.vocabularygym.util.ZUtil;

import java.util.ArrayList;
import java.util.List;

public class MapBean<K,V> {
    public K k;
    public V v;

    public MapBean(){

    }

    public MapBean(K k, V v) {
        this.k = k;
        this.v = v;
    }

    /**
     * Collects each pair's value in list order, keeping duplicates and null values as they are; an
     * empty input gives a new empty list.
     */
    public static <K,V> List<V> getLsV(List<MapBean<K,V>> lsHere){
        final List<V> lsR = new ArrayList<>();
        if (ZUtil.isEmpty(lsHere)) return lsR;
        for(MapBean<K,V> bean_iter : lsHere){
            lsR.add(bean_iter.v);
        }
        return lsR;
    }



    /**
     * Matches with k_.equals, so a null key never matches and gives -1; with keys [a,b,a], key a
     * gives index 0, the first match.
     */
    public static <K,V> int getIByKey(List<MapBean<K,V>> lsHere,K k_){
        if (ZUtil.isEmpty(lsHere) || k_==null) return -1;
        final int size = ZUtil.getSize(lsHere);
        for(int i=0;i<size;i++){
            if (k_.equals(lsHere.get(i).k)){
                return i;
            }
        }
        return -1;
    }

    public static <K,V> MapBean<K,V> getBeanByKey(List<MapBean<K,V>> lsHere,K k_){
        if (ZUtil.isEmpty(lsHere) || k_==null) return null;
        final int size = ZUtil.getSize(lsHere);
        for(int i=0;i<size;i++){
            final MapBean<K,V> bean_here = lsHere.get(i);
            if (k_.equals(bean_here.k)){
                return bean_here;
            }
        }
        return null;
    }

    /**
     * A null result means either no matching key or a matching pair whose value is null.
     */
    public static <K,V> V getVByK(List<MapBean<K,V>> lsHere,K k_){
        MapBean<K,V> bean = getBeanByKey(lsHere,k_);
        return bean!=null ? bean.v : null;
    }
}
